package app.chat.client.ui.widget.country;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.CountryBean;

import java.util.List;

import app.list.adapter.BannerClickHost;
import app.list.adapter.BaseViewHolder2;
import app.ui.adapter.click.CountrySection;
import app.ui.adapter.widget.CountrySorter;

/**
 * The country picker's list: one row per country, in the sorter's order, with the section's
 * letter above the first country of each section.
 */
public class CountryAdapter extends BannerClickHost<CountryBean> {
    private final CountrySorter sorter;

    /** countries must already be sorted by sorter, which the sorter does when it is built. */
    public CountryAdapter(Context context, List<CountryBean> countries, CountrySorter sorter) {
        super(context, countries);
        this.sorter = sorter;
    }

    /** Reports the tapped country's position to listener. */
    public void setPickListener(BannerClickListener listener) {
        setItemClickListener(listener);
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CountryHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        super.onBindViewHolder(holder, position);
        int index = position - getHeaderCount();
        CountrySection section = sorter.getSectionForPosition(index);
        TextView sectionView = holder.itemView.findViewById(R.id.tv_country_section);
        // Only the first country of a section shows the section's letter.
        if (section != null && section.getIndex() == index) {
            sectionView.setVisibility(View.VISIBLE);
            sectionView.setText(section.getTitle());
        } else {
            sectionView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one country's name.
     */
    static class CountryHolder extends BaseViewHolder2<CountryBean> {
        private final TextView nameView;

        CountryHolder(ViewGroup parent) {
            super(parent, R.layout.item_country);
            nameView = findViewById(R.id.tv_country_name);
        }

        @Override
        public void setData(CountryBean data) {
            nameView.setText(data.getCountryName());
        }
    }
}
