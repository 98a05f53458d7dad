/*
 * Binds one ranking entry per row: position, name, gold and avatar first, then a chain of icon
 * choices driven by mType, the entry's premium and VIP flags, the signed-in user from UserManager,
 * and the entry's status. Later steps overwrite earlier ones on the same badge and name views, so
 * the VIP block must stay after the premium block to take precedence.
 */
package com.obrirel.telnorix.ui.adapter.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.model.RankResponse;

import java.util.List;
import java.util.Locale;

import app.ui.util.ViewUtils;
import app.ui.helper.DrawableTextHelper;
import app.image.load.ImageRequest;
import app.image.load.ImageLoader;
import app.user.manager.UserManager;

public class RankingAdapter extends BaseQuickAdapter<RankResponse.RankBean, BaseViewHolder> {
    /**
     * Fixed when the adapter is built. Values 1, 2 and 3 each put a different drawable beside the
     * gold amount, and any other value leaves that drawable as the recycled row had it.
     */
    public final int mType;

    public RankingAdapter(List<RankResponse.RankBean> data, int type) {
        super(2131493188, data);
        mType = type;
    }

    @Override
    public void convert(BaseViewHolder helper, RankResponse.RankBean item) {
        // Formatting with Locale.US keeps the index digits the same whatever the device locale.
        helper.setText(2131297019, String.format(Locale.US, mContext.getString(2131755522), item.index));
        helper.setText(2131296964, item.username);
        helper.setText(2131296712, String.valueOf(item.gold));
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.head);
        builder.imageView((ImageView) helper.getView(2131296708));
        // The placeholder comes from the entry's aid and gender and is shown while head loads.
        builder.placeholderId(UserManager.getHeaderResId(item.aid, item.gender));
        builder.centerCrop();
        ImageLoader.getInstance().load(this.mContext, builder.build());
        if (mType == 2) {
            DrawableTextHelper.setDrawableStartWithPadding((TextView) helper.getView(2131296712), 2131231292, 4);
        } else if (mType == 1) {
            DrawableTextHelper.setDrawableStartWithPadding((TextView) helper.getView(2131296712), 2131231002, 4);
        } else if (mType == 3) {
            DrawableTextHelper.setDrawableStartWithPadding((TextView) helper.getView(2131296712), 2131231625, 4);
        }
        // The badge is visible for premium or VIP entries, and the two blocks below decide its
        // image.
        helper.setVisible(2131297045, item.isPremium || item.isVip);
        // Premium entries get the badge image and a drawable beside the name. Otherwise both are
        // cleared, with -1 passed for the name and 0 for the badge.
        if (item.isPremium) {
            DrawableTextHelper.setDrawableStartWithPadding((TextView) helper.getView(2131296964), 2131231432, 4);
            ViewUtils.setImageResource((ImageView) helper.getView(2131297045), 2131231406);
        } else {
            DrawableTextHelper.setDrawableStart((TextView) helper.getView(2131296964), -1);
            ViewUtils.setImageResource((ImageView) helper.getView(2131297045), 0);
        }

        // A male viewer, or a viewer looking at their own entry, sees VIP level 1 or 2 replace the
        // badge and the name drawable set just above. Because this block runs later, it wins when
        // an entry is both premium and VIP.
        if (UserManager.getManager().isMale() || TextUtils.equals(UserManager.getManager().getUserId(), item.aid)) {
            if (item.isVip && item.vipLevel == 1) {
                ViewUtils.setImageResource((ImageView) helper.getView(2131297045), 2131231492);
                DrawableTextHelper.setDrawableStartWithPadding((TextView) helper.getView(2131296964), 2131231432, 4);
            } else if (item.isVip && item.vipLevel == 2) {
                ViewUtils.setImageResource((ImageView) helper.getView(2131297045), 2131231184);
                DrawableTextHelper.setDrawableStartWithPadding((TextView) helper.getView(2131296964), 2131231235, 4);
            }
        }

        @DrawableRes
        int statusDrawableStart = 0;
        // Status values 1, 0 and 2 each choose a label and a drawable. Any other status leaves the
        // label as it was and passes drawable 0.
        switch (item.status) {
            case 1:
                statusDrawableStart = 2131231178;
                helper.setText(2131297228, mContext.getString(2131755551));
                break;
            case 0:
                statusDrawableStart = 2131231581;
                helper.setText(2131297228, mContext.getString(2131755596));
                break;
            case 2:
                statusDrawableStart = 2131231467;
                helper.setText(2131297228, mContext.getString(2131755378));
                break;
        }
        DrawableTextHelper.setDrawableStartWithPadding((TextView) helper.getView(2131297228), statusDrawableStart, 4);

        // The extra view appears only when all three hold: the viewer is male, the entry's gender
        // is not 2, and propertyType is 1.
        if (UserManager.getManager().isMale() && item.gender != 2 && item.propertyType == 1) {
            ViewUtils.setVisibility(helper.getView(2131296727), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(helper.getView(2131296727), View.GONE);
        }
    }
}
