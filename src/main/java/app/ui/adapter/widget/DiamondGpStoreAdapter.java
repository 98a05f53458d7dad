package app.ui.adapter.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.DiamondGPStoreListBean;

import java.util.List;

import app.list.adapter.BannerClickHost;

/**
 * The coin store's goods: coins with their bonus, the offer text and the price. The adapter
 * shows the caller's own list, so the store and the adapter read the same items.
 */
public class DiamondGpStoreAdapter extends RecyclerView.Adapter<DiamondGpStoreAdapter.DiamondStoreHolder> {
    private final List<DiamondGPStoreListBean> mData;
    private BannerClickHost.BannerClickListener listener;

    public DiamondGpStoreAdapter(List<DiamondGPStoreListBean> data) {
        this.mData = data;
    }

    public static BannerClickHost.BannerClickListener getListener(DiamondGpStoreAdapter adapter) {
        return adapter.listener;
    }

    public void setOnItemClickListener(BannerClickHost.BannerClickListener listener) {
        this.listener = listener;
    }

    public List<DiamondGPStoreListBean> getData() {
        return mData;
    }

    /** Replaces the shown goods with list, keeping the list object the caller passed in. */
    public void update(List<DiamondGPStoreListBean> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DiamondStoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DiamondStoreHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_store_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DiamondStoreHolder holder, int position) {
        DiamondGPStoreListBean bean = mData.get(position);
        // A bonus shows as "coins+bonus", e.g. 100 coins with 15 bonus read "100+15".
        if (bean.reward_gold > 0) {
            holder.goldView.setText(holder.itemView.getContext().getString(
                    R.string.adapter_goods_gold_bonus, bean.gold, bean.reward_gold));
        } else {
            holder.goldView.setText(String.valueOf(bean.gold));
        }
        holder.rewardView.setVisibility(TextUtils.isEmpty(bean.reward) ? View.GONE : View.VISIBLE);
        holder.rewardView.setText(bean.reward);
        holder.priceView.setText(bean.gpPrice);
        holder.itemView.setOnClickListener(new DiamondStoreClickListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The views of one goods row.
     */
    public static class DiamondStoreHolder extends RecyclerView.ViewHolder {
        final TextView goldView;
        final TextView rewardView;
        final TextView priceView;

        public DiamondStoreHolder(View itemView) {
            super(itemView);
            goldView = itemView.findViewById(R.id.tv_goods_gold);
            rewardView = itemView.findViewById(R.id.tv_goods_reward);
            priceView = itemView.findViewById(R.id.tv_goods_price);
        }
    }
}
