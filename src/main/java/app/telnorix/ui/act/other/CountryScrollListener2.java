/*
 * Keeps the section index bar in step with the country list. After a scroll, it maps the first
 * fully visible row to its section and hands that section index to the scroller through ᦒ.
 */
package app.telnorix.ui.act.other;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.ui.act.other.TelnorixChooseCountry;

public class CountryScrollListener2 extends RecyclerView.OnScrollListener {
    public final TelnorixChooseCountry country;

    public CountryScrollListener2(TelnorixChooseCountry chooseCountry) {
        this.country = chooseCountry;
    }

    //索引条添加滚动时间监听,选择索引改变
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // One flagged scroll event is swallowed and the flag is reset before any index update, so
        // that event leaves the indicator unchanged.
        if (TelnorixChooseCountry.isScrolling(country)) {
            TelnorixChooseCountry.setScrolling(country, false);
            return;
        }

        int firstPosition = TelnorixChooseCountry.getLayoutManager(country).findFirstCompletelyVisibleItemPosition();

        TelnorixChooseCountry.getScroller(country)
                .ᦒ(TelnorixChooseCountry.getSectionAdapter(country).getSectionIndexForPosition(firstPosition));

    }
}
