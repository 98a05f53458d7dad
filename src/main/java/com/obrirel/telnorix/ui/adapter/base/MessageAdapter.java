package com.obrirel.telnorix.ui.adapter.base;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.MessageListBean;

import q.rorbin.badgeview.QBadgeView;

import app.ui.helper2.BadgeFactory;
import app.ui.util.ViewUtils;
import app.ui.util.TextDrawableUtil;
import app.ui.util.DateFormatUtils;
import app.ui.util.LayoutUtils;
import app.image.load.ImageRequest;
import app.image.load.ImageLoader;
import app.user.manager.UserManager;

public class MessageAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {
    public MessageAdapter() {
        super(R.layout.messagelist_item);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageListBean item) {
        // The badge is cached as the view's tag, so a recycled row reuses it instead of creating
        // another.
        QBadgeView numberIndicatorBadge = (QBadgeView) helper.getView(com.google.android.material.R.id.filled).getTag();
        // && binds tighter than ||, so the sign shows for pinned chats, or for male viewers when
        // is_ios is 1 or -1.
        helper.setVisible(R.id.promo_sign, item.is_top == 1 || UserManager.getManager().isMale()
                && Math.abs(item.is_ios) == 1);
        if (numberIndicatorBadge == null) {
            numberIndicatorBadge = BadgeFactory.createDarkBadge(mContext, helper.getView(com.google.android.material.R.id.filled), null);
            helper.setTag(com.google.android.material.R.id.filled, numberIndicatorBadge);
        }

        if (1 == item.is_top) {
            helper.setImageResource(R.id.promo_sign, R.drawable.navigation);
            helper.setBackgroundRes(R.id.container, R.drawable.common_btn_press_normal);
        }else{
            if(UserManager.getManager().isMale()&&Math.abs(item.is_ios)==1){
                helper.setImageResource(R.id.promo_sign, R.drawable.ios_left_icon);
                // Both is_ios values show the icon, but only 1 gets the iOS background.
                helper.setBackgroundRes(R.id.container, item.is_ios==1?R.drawable.container_bg_ios:R.drawable.cover_bg);
            }else{
                helper.setBackgroundRes(R.id.container, R.drawable.cover_bg);
            }
        }
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.head);
        builder.imageView((ImageView) helper.getView(R.id.header_view));
        builder.centerCrop();
        builder.placeholderId(UserManager.getHeaderResId(item.aid, item.gender));
        builder.diskCacheStrategy(3);
        ImageLoader.getInstance().load(mContext, builder.build());
        if (item.unread == 0) {
            numberIndicatorBadge.setBadgeNumber(0);
        } else {
            numberIndicatorBadge.setBadgeNumber(item.unread);
        }
        helper.setText(R.id.name, item.name);
        helper.setText(R.id.time, item.msg == null ? "" : DateFormatUtils.formatTime(item.msg.timestamp));
        TextView nickView = helper.getView(R.id.name);
        nickView.setGravity(LayoutUtils.isRtl() ? Gravity.RIGHT : Gravity.LEFT);
        // Premium styling is set or cleared first so a recycled row does not keep it. The VIP
        // check below may then override it.
        helper.setVisible(R.id.vip_level, item.isPremium || item.isVip);
        if (item.isPremium) {
            TextDrawableUtil.setDrawableWithPadding((TextView) helper.getView(R.id.name), R.drawable.videovip_icon_on, 2);
            ViewUtils.setImageResource((ImageView) helper.getView(R.id.vip_level), R.drawable.vip_tag);
        }else{
            TextDrawableUtil.setDrawable((TextView) helper.getView(R.id.name),-1);
            ViewUtils.setImageResource((ImageView) helper.getView(R.id.vip_level),0);
        }
        // VIP level badges show only to male viewers or on the viewer's own row. Levels other than
        // 1 and 2 keep the premium styling.
        if (UserManager.getManager().isMale() || TextUtils.equals(UserManager.getManager().getUserId(), item.aid)) {
            if (item.isVip&&item.vipLevel==1) {
                ViewUtils.setImageResource((ImageView) helper.getView(R.id.vip_level), R.drawable.svip_tag);
                TextDrawableUtil.setDrawableWithPadding((TextView) helper.getView(R.id.name), R.drawable.svip_icon_on, 2);
            }else if (item.isVip&&item.vipLevel==2) {
                ViewUtils.setImageResource((ImageView) helper.getView(R.id.vip_level), R.drawable.mvp_vip_tag);
                TextDrawableUtil.setDrawableWithPadding((TextView) helper.getView(R.id.name), R.drawable.mvip_icon_on, 2);
            }
        }
        // With no last message, the preview is blanked and binding stops here.
        if (item.msg == null) {
            helper.setText(R.id.message, "");
            return;
        }
        switch (item.msg.msgType) {
            case 1:
                // Newlines become tabs so multi-line text reads as one line in the preview.
                helper.setText(R.id.message, item.msg.msg.replace("\n", "\t"));
                break;
            case 2:
                helper.setText(R.id.message, mContext.getString(R.string.picture));
                break;
            case 3:
                helper.setText(R.id.message, mContext.getString(R.string.voice_messages));
                break;
            case 4:
                helper.setText(R.id.message, mContext.getString(R.string.gift));
                break;
            case 10:
                helper.setText(R.id.message, item.msg.msg.replace("\n", "\t"));
                break;
            case 21:
                // Only the sender sees the text itself. The other side sees a generic string.
                if (TextUtils.equals(UserManager.getManager().getUserId(), item.msg.fromUid)) {
                    helper.setText(R.id.message, item.msg.msg);
                } else {
                    helper.setText(R.id.message, mContext.getString(R.string.message_it));
                }
                break;
            case 22:
                // call_type 0 is shown as an audio call, and any other value as a video call.
                helper.setText(R.id.message, mContext.getString(item.msg.msgInfo.call_type == 0 ? R.string.audio_call : R.string.video_call));
                break;
            default:
                helper.setText(R.id.message, "");
                break;
        }
        // The property-type marker is shown only to male viewers.
        if (UserManager.getManager().isMale()&&item.propertyType==1) {
            ViewUtils.setVisibility(helper.getView(R.id.typeImage),View.VISIBLE);
        }else{
            ViewUtils.setVisibility(helper.getView(R.id.typeImage),View.GONE);
        }

    }
}
