package com.obrirel.telnorix.widgets.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.NearbyListResponse;

import java.util.Locale;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.user.manager.UserManager;

/**
 * People nearby: avatar, name, age, distance and country, with a greeting button that reports a
 * child click until the person has been greeted.
 */
public class NearbyListAdapter extends BaseQuickAdapter<NearbyListResponse.ListBean, BaseViewHolder> {

    public NearbyListAdapter() {
        super(R.layout.item_nearby_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyListResponse.ListBean item) {
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.getHead());
        builder.imageView((ImageView) helper.getView(R.id.iv_head));
        builder.placeholderId(UserManager.getHeaderResId(item.getUid(), item.getGender()));
        ImageLoader.getInstance().load(mContext, builder.build());
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_age, String.valueOf(item.getAge()));
        // The distance comes in metres and shows in kilometres with one decimal, e.g. 2350 as
        // "2.4 km".
        helper.setText(R.id.tv_distance, mContext.getString(R.string.adapter_nearby_distance,
                String.format(Locale.getDefault(), "%.1f", item.getDistance() / 1000.0)));
        helper.setText(R.id.tv_desc, item.getCountry());
        // A greeted person keeps the row but the button says so and is disabled.
        helper.setText(R.id.btnGreeting, item.isGreeted() ? R.string.adapter_nearby_greeted : R.string.layout_nearby_greet);
        helper.getView(R.id.btnGreeting).setEnabled(!item.isGreeted());
        helper.addOnClickListener(R.id.btnGreeting);
    }
}
