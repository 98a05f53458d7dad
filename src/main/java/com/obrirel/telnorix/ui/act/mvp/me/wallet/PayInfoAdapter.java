/*
 * Binds each PayInfo row of a payment-method list. The name goes into tvType, and a detail line
 * appears only for url_type values other than 0 and 1. The icon is loaded from the pic URL through
 * ImageLoader, or comes from a built-in drawable chosen by url_type when pic is empty.
 */
package com.obrirel.telnorix.ui.act.mvp.me.wallet;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.PayInfo;

import java.util.List;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;

public class PayInfoAdapter extends BaseQuickAdapter<PayInfo, BaseViewHolder> {

    public PayInfoAdapter(List<PayInfo> payInfoList) {
        super(2131493151, payInfoList);
    }

    @Override
    public void convert(BaseViewHolder holder, PayInfo payInfo) {
        holder.setText(R.id.tvType, payInfo.name);
        // For any url_type other than 0 and 1, tvDetail is made visible. When bound is empty it
        // gets no new text and keeps whatever the recycled view last held.
        if (payInfo.url_type != 0 && payInfo.url_type != 1) {
            holder.getView(R.id.tvDetail).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(payInfo.bound)) {
                // bound holds two parts joined by '+'. For example "100+500" splits into "100" and
                // "500", which become the two format arguments, and the formatted string is parsed
                // as HTML.
                String[] bound = payInfo.bound.split("\\+");
                holder.setText(R.id.tvDetail, Html.fromHtml(mContext.getString(2131755274, String.valueOf(bound[0]), String.valueOf(bound[1]))));
            }
        } else {
            holder.getView(R.id.tvDetail).setVisibility(View.GONE);
        }

        holder.setText(R.id.tvType, payInfo.name);
        if (!TextUtils.isEmpty(payInfo.pic)) {
            ImageLoader.getInstance().load(mContext, new ImageRequest.Builder()
                    .url(payInfo.pic)
                    .imageView((ImageView) holder.getView(R.id.image))
                    .build());
        } else {
            // Without a pic URL, url_type 2 gets one drawable and every other type gets the other.
            holder.setImageResource(R.id.image, 2 == payInfo.url_type ? 2131231561 : 2131231646);
        }
    }

}
