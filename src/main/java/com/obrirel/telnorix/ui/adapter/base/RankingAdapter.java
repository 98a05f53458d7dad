/*
 * Binds leaderboard rows: rank label, name, an amount with a currency icon picked by the list
 * type, an avatar with a gender-based placeholder, VIP badges, a status action label and an
 * optional type marker. Badges are set in order: the premium branch sets or clears the name icon
 * and the badge image. Then, for a male viewer or the viewer's own row, VIP levels 1 and 2
 * overwrite them. Several branches read the current user from UserManager, so the same data can
 * render differently per viewer.
 */
package com.obrirel.telnorix.ui.adapter.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.RankResponse;

import java.util.List;
import java.util.Locale;

import app.ui.util.ViewUtils;
import app.ui.util.TextDrawableUtil;
import app.image.load.ImageRequest;
import app.image.load.ImageLoader;
import app.user.manager.UserManager;

public class RankingAdapter extends BaseQuickAdapter<RankResponse.RankBean, BaseViewHolder> {

    /**
     * Picks the icon beside the amount: values 1, 2 and 3 each have one, and other values set
     * none.
     */
    public final int mType;

    public RankingAdapter(List<RankResponse.RankBean> data, int type) {
        super(R.layout.ranking_item, data);
        mType = type;
    }

    @Override
    public void convert(BaseViewHolder helper, RankResponse.RankBean item) {
        // Formats index with Locale.US so the digits do not follow the device locale.
        helper.setText(R.id.rank_tv, String.format(Locale.US, mContext.getString(R.string.rank_up), item.index));
        helper.setText(R.id.user_name_tv, item.username);
        helper.setText(R.id.money_result_tv, String.valueOf(item.gold));
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.head);
        builder.imageView((ImageView) helper.getView(R.id.header_iv));
        builder.placeholderId(UserManager.getHeaderResId(item.aid, item.gender));
        builder.centerCrop();
        ImageLoader.getInstance().load(mContext, builder.build());
        if (mType == 2) {
            TextDrawableUtil.setDrawableWithPadding(helper.getView(R.id.money_result_tv), R.drawable.call_ranking_diamond, 4);
        } else if (mType == 1) {
            TextDrawableUtil.setDrawableWithPadding(helper.getView(R.id.money_result_tv), R.drawable.ranking_coniron, 4);
        } else if (mType == 3) {
            TextDrawableUtil.setDrawableWithPadding(helper.getView(R.id.money_result_tv), R.drawable.ranking_wind_eraser, 4);
        }
        // The badge view is visible for premium or VIP rows, but a non-premium VIP row gets image
        // 0 here and shows nothing unless the viewer check below sets one.
        helper.setVisible(R.id.rank_vip_level, item.isPremium || item.isVip);
        if (item.isPremium) {
            TextDrawableUtil.setDrawableWithPadding((TextView) helper.getView(R.id.user_name_tv), R.drawable.videovip_icon_on, 4);
            ViewUtils.setImageResource((ImageView) helper.getView(R.id.rank_vip_level), R.drawable.vip_tag);
        } else {
            TextDrawableUtil.setDrawable((TextView) helper.getView(R.id.user_name_tv), -1);
            ViewUtils.setImageResource((ImageView) helper.getView(R.id.rank_vip_level), 0);
        }
        if (UserManager.getManager().isMale() || TextUtils.equals(UserManager.getManager().getUserId(), item.aid)) {
            if (item.isVip&&item.vipLevel==1) {
                ViewUtils.setImageResource((ImageView) helper.getView(R.id.rank_vip_level), R.drawable.svip_tag);
                TextDrawableUtil.setDrawableWithPadding((TextView) helper.getView(R.id.user_name_tv), R.drawable.svip_icon_on, 4);
            }else if (item.isVip&&item.vipLevel==2) {
                ViewUtils.setImageResource((ImageView) helper.getView(R.id.rank_vip_level), R.drawable.mvp_vip_tag);
                TextDrawableUtil.setDrawableWithPadding((TextView) helper.getView(R.id.user_name_tv), R.drawable.mvip_icon_on, 4);
            }
        }
        int resId = 0;
        // Statuses 0, 1 and 2 each set an icon and a label; any other status leaves the label text
        // unchanged and passes resId 0 for the icon.
        switch (item.status) {
            case 0:
                resId = R.drawable.checking;
                helper.setText(com.google.android.material.R.id.selected, mContext.getString(R.string.waitingCheck));
                break;
            case 1:
                resId = R.drawable.invited_call;
                helper.setText(com.google.android.material.R.id.selected, mContext.getString(R.string.call));
                break;
            case 2:
                resId = R.drawable.pre_practice;
                helper.setText(com.google.android.material.R.id.selected, mContext.getString(R.string.videoChat));
                break;
        }
        TextDrawableUtil.setDrawableWithPadding((TextView) helper.getView(com.google.android.material.R.id.selected), resId, 4);
        // The type marker shows only when the viewer is male, the row's gender is not 2 and
        // propertyType is 1.
        if (UserManager.getManager().isMale()&&item.gender!=2&&item.propertyType==1) {
            ViewUtils.setVisibility(helper.getView(R.id.typeImage),View.VISIBLE);
        }else{
            ViewUtils.setVisibility(helper.getView(R.id.typeImage),View.GONE);
        }
    }
}
