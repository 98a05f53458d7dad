package com.obrirel.telnorix.ui.adapter.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.model.response.MessageListBean;

import q.rorbin.badgeview.QBadgeView;

import app.ui.util.ViewUtils;
import app.ui.helper.DrawableTextHelper;
import app.chat.base.util.misc.TimeFormatter;
import app.ui.helper2.BadgeFactory;
import app.ui.helper2.DeviceInfo;
import app.image.load.ImageRequest;
import app.image.load.ImageLoader;
import app.user.manager.UserManager;

/**
 * Binds one row of the conversation list: avatar, unread badge, name, time, VIP or premium marks
 * and a one-line preview of the last message.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {

    public MessageAdapter() {
        super(2131493090);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageListBean item) {
        View view = helper.getView(2131296663);
        // The badge is cached as the tag of the avatar view, so a recycled row reuses its badge
        // instead of adding another one.
        QBadgeView tag = (QBadgeView) view.getTag();
        // Must match the branches below. Both 1 and -1 in is_ios count, because of Math.abs.
        helper.setVisible(2131296678, item.is_top == 1 || (UserManager.getManager().isMale() && Math.abs(item.is_ios) == 1));
        if (null == tag) {
            tag = BadgeFactory.createDarkBadge(this.mContext, helper.getView(2131296663), null);
            helper.setTag(2131296663, tag);
        }
        // Pinned rows win over the is_ios mark when both apply.
        if (1 == item.is_top) {
            helper.setImageResource(2131296678, 2131231609);
            helper.setBackgroundRes(2131297138, 2131231649);
        } else if (UserManager.getManager().isMale() && Math.abs(item.is_ios) == 1) {
            helper.setImageResource(2131296678, 2131231482);
        } else {
            helper.setBackgroundRes(2131297138, 2131231175);
        }
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.head);
        builder.imageView((ImageView) helper.getView(2131296757));
        builder.centerCrop();
        builder.placeholderId(UserManager.getHeaderResId(item.aid, item.gender));
        builder.diskCacheStrategy(3);
        ImageLoader.getInstance().load(this.mContext, builder.build());

        // An unread count of 0 is passed through as well, so a recycled row does not keep the
        // previous conversation's count.
        if (item.unread == 0) {
            tag.㦄(0);
        } else {
            tag.㦄(item.unread);
        }
        helper.setText(2131297405, item.name);
        // With no last message, the time is set to empty so a recycled row does not show a stale
        // time.
        helper.setText(2131297406, item.msg != null ? TimeFormatter.formatTimestamp(item.msg.timestamp) : "");
        TextView nameTV = helper.getView(2131297405);
        nameTV.setGravity(DeviceInfo.isRtl() ? Gravity.RIGHT : Gravity.LEFT);
        helper.setVisible(2131296758, item.isPremium || item.isVip);
        if (item.isPremium) {
            DrawableTextHelper.setDrawableStartWithPadding((TextView) helper.getView(2131297405), 2131231432, 2);
            ViewUtils.setImageResource((ImageView) helper.getView(2131296758), 2131231406);
        } else {
            DrawableTextHelper.setDrawableStart((TextView) helper.getView(2131297405), -1);
            ViewUtils.setImageResource((ImageView) helper.getView(2131296758), 0);
        }
        // VIP marks are shown only to male viewers, or on the user's own row. They run after the
        // premium branch and replace its badge image and name icon.
        if (UserManager.getManager().isMale() || TextUtils.equals(UserManager.getManager().getUserId(), item.aid)) {
            if (item.isVip && item.vipLevel == 1) {
                ViewUtils.setImageResource((ImageView) helper.getView(2131296758), 2131231492);
                DrawableTextHelper.setDrawableStartWithPadding((TextView) helper.getView(2131297405), 2131231432, 2);
            } else if (item.isVip && item.vipLevel == 2) {
                ViewUtils.setImageResource((ImageView) helper.getView(2131296758), 2131231184);
                DrawableTextHelper.setDrawableStartWithPadding((TextView) helper.getView(2131297405), 2131231235, 2);
            }
        }
        MessageListBean.Message msg = item.msg;
        // A row without a last message gets an empty preview and skips the rest, including the
        // propertyType mark.
        if (msg == null) {
            helper.setText(2131297404, "");
            return;
        }
        switch (msg.msgType) {
            case 1:
                // Newlines become tabs so the preview stays on one line. msg.msg must be non-null
                // here and in case 10.
                helper.setText(2131297404, item.msg.msg.replace("\n", "\t"));
                break;
            case 2:
                helper.setText(2131297404, this.mContext.getString(2131755344));
                break;
            case 3:
                helper.setText(2131297404, this.mContext.getString(2131755692));
                break;
            case 4:
                helper.setText(2131297404, this.mContext.getString(2131755775));
                break;
            case 10:
                helper.setText(2131297404, item.msg.msg.replace("\n", "\t"));
                break;
            case 21:
                // Only the sender sees the text itself. Everyone else sees a fixed string.
                if (TextUtils.equals(UserManager.getManager().getUserId(), item.msg.fromUid)) {
                    helper.setText(2131297404, item.msg.msg);
                } else {
                    helper.setText(2131297404, this.mContext.getString(2131755560));
                }
                break;
            case 22:
                // msgInfo must be non-null for type 22. A call_type of 0 picks the first string,
                // and any other value picks the second.
                helper.setText(2131297404, this.mContext.getString(item.msg.msgInfo.call_type == 0 ? 2131755798 : 2131755662));
                break;
            default:
                helper.setText(2131297404, "");
                break;
        }
        if (UserManager.getManager().isMale() && item.propertyType == 1) {
            ViewUtils.setVisibility(helper.getView(2131296727), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(helper.getView(2131296727), View.GONE);
        }
    }
}
