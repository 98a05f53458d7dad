/*
 * Shows chat messages during a video call in two layouts chosen by view type. Type 1 rows use the
 * signed-in user's default head, and type 2 rows use the peer's default head plus a translation
 * area. Message type 4 shows an image loaded as a bitmap into a target object; other message types
 * show text. Translation takes three steps: a tap calls startTranslate, which marks the item
 * translating, shows the spinner and tells translateListener. The result comes back through
 * updateTranslation, which stores text or failure on the matching item and rebinds it, and
 * bindTranslateState then draws whatever state the item now holds.
 */
package com.obrirel.telnorix.ui.adapter.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.RoomMsgItem;
import com.obrirel.telnorix.model.TranslateTextResponse;
import com.obrirel.telnorix.model.UserInfoResponse;

import java.util.List;

import app.analytics.Analytics;
import app.ui.adapter.item.MessageImageTargetA;
import app.ui.adapter.item.MessageImageTargetB;
import app.ui.adapter.item.VideoChatClickThrottle;
import app.ui.adapter.item.VideoChatClickThrottleAlt;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.ui.util.ViewUtils;
import app.user.manager.UserManager;

public class VideoChatMsgAdapter extends BaseMultiItemQuickAdapter<RoomMsgItem, BaseViewHolder> {

    /**
     * The peer profile is used only for the type 2 placeholder; when it is null, the female
     * default is used.
     */
    public UserInfoResponse userInfo;
    /**
     * When true, bindTranslateState hides the entire translation area.
     */
    public boolean translateDisabled;
    public OnTranslateClickListener translateListener;

    public VideoChatMsgAdapter(List<RoomMsgItem> data) {
        super(data);
        // Registers one layout per view type. RoomMsgItem supplies the type, and only types 1 and
        // 2 have a layout here.
        addItemType(2, R.layout.item_video_chat_msg_lh);
        addItemType(1, R.layout.item_video_chat_msg);
    }

    /**
     * Static entry point that forwards to the instance startTranslate, for callers that hold the
     * adapter and the holder.
     */
    public static void startTranslate(VideoChatMsgAdapter adapter, BaseViewHolder helper, RoomMsgItem roomMsgItem) {
        adapter.startTranslate(helper, roomMsgItem);
    }

    @Override
    public void convert(BaseViewHolder helper, RoomMsgItem item) {
        // Image loads use mContext, so binding is skipped once the hosting Activity is finishing
        // or destroyed. The row then keeps whatever it showed before.
        if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())){
            return;
        }
        switch (helper.getItemViewType()) {
            case 1: {
                // For type 4, the image goes to MessageImageTargetA with this adapter, the item
                // and the holder, and this branch does not set the content text.
                if (item.getMsgType() == 4) {
                    ImageRequest.Builder giconBuilder = new ImageRequest.Builder();
                    giconBuilder.url(item.getGicon());
                    giconBuilder.asBitmap();
                    giconBuilder.target(new MessageImageTargetA(this, item, helper));
                    ImageLoader.getInstance().load(mContext, giconBuilder.build());
                } else {
                    // The text view id comes from the Material library's R class, so the layout
                    // must use that id.
                    helper.setText(com.google.android.material.R.id.content, item.getContent());
                }
                ImageRequest.Builder headBuilder = new ImageRequest.Builder();
                headBuilder.centerCrop();
                // The placeholder is based on the signed-in user's id and gender, not on the
                // message's sender.
                headBuilder.placeholderId(UserManager.getHeaderResId(UserManager.getManager().getUserId(), UserManager.getManager().getGender()));
                headBuilder.url(item.getHead());
                headBuilder.diskCacheStrategy(3);
                headBuilder.imageView((ImageView) helper.getView(R.id.ivUser));
                ImageLoader.getInstance().load(mContext, headBuilder.build());
                break;
            }
            case 2: {
                if (item.getMsgType() == 4) {
                    ImageRequest.Builder giconBuilder = new ImageRequest.Builder();
                    giconBuilder.url(item.getGicon());
                    giconBuilder.asBitmap();
                    giconBuilder.target(new MessageImageTargetB(this, item, helper));
                    ImageLoader.getInstance().load(mContext, giconBuilder.build());
                } else {
                    helper.setText(com.google.android.material.R.id.content, item.getContent());
                }
                ImageRequest.Builder headBuilder = new ImageRequest.Builder();
                headBuilder.centerCrop();
                // setUserInfo does not rebind, so rows already on screen keep the placeholder
                // chosen when they were last bound.
                headBuilder.placeholderId((userInfo==null? R.drawable.default_head_icon_female :
                        UserManager.getHeaderResId(userInfo.aid, userInfo.gender)));
                headBuilder.url(item.getHead());
                headBuilder.diskCacheStrategy(3);
                headBuilder.imageView((ImageView) helper.getView(R.id.ivUser));
                ImageLoader.getInstance().load(mContext, headBuilder.build());
                // Only type 2 rows get translation state.
                bindTranslateState(helper, item);
                break;
            }
        }
    }

    /**
     * Rebinds every row so that type 2 rows show or hide their translation area.
     */
    public void setTranslateDisabled(boolean translateDisabled) {
        this.translateDisabled = translateDisabled;
        notifyDataSetChanged();
    }

    public void setUserInfo(UserInfoResponse userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * First resets every translation view to hidden with default backgrounds, so a recycled holder
     * carries nothing over, then shows one state. The order of precedence is non-empty translated
     * text, then failure, then isTranslating, and otherwise the translate button. For example, an
     * item with both text and a failure flag shows the text.
     */
    public final void bindTranslateState(BaseViewHolder helper, RoomMsgItem item) {
        ViewUtils.setVisibility(helper.getView(R.id.translateLayout), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.translate), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.translating), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.translateFail), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.translateResult), View.GONE);
        ViewUtils.setBackgroundRes(helper.getView(R.id.translation), R.drawable.translation_border);
        ViewUtils.setBackgroundRes(helper.getView(R.id.msgContentLayout), R.color.translate_result_bg_lh);
        // When translation is disabled, everything stays hidden and no click handlers are
        // attached.
        if (translateDisabled) {
            return;
        }
        ViewUtils.setVisibility(helper.getView(R.id.translateLayout), View.VISIBLE);
        // Handlers are attached again on every bind so they hold this holder and item rather than
        // those of an earlier bind.
        ViewUtils.setClickListener(helper.getView(R.id.translate), new VideoChatClickThrottle(this, helper, item));
        ViewUtils.setClickListener(helper.getView(R.id.translateFail), new VideoChatClickThrottleAlt(this, helper, item));
        if (!TextUtils.isEmpty(item.getTranslateStr())) {
            // A stored result or failure clears the translating flag, so a later rebind does not
            // show the spinner.
            item.isTranslating = false;
            ViewUtils.setVisibility(helper.getView(R.id.translate), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.translating), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.translateFail), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.translateResult), View.VISIBLE);
            ViewUtils.setText((TextView) helper.getView(R.id.translateResult), item.getTranslateStr());
            ViewUtils.setBackgroundRes(helper.getView(R.id.translation), R.drawable.translation_border_white);
            ViewUtils.setBackgroundRes(helper.getView(R.id.msgContentLayout), R.drawable.translate_content_bg);
            return;
        } else if (item.isTranslateFail()) {
            item.isTranslating = false;
            ViewUtils.setVisibility(helper.getView(R.id.translate), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.translateFail), View.VISIBLE);
            ViewUtils.setVisibility(helper.getView(R.id.translating), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.translateResult), View.GONE);
            ViewUtils.setBackgroundRes(helper.getView(R.id.translation), R.drawable.translation_border_white);
            ViewUtils.setBackgroundRes(helper.getView(R.id.msgContentLayout), R.drawable.translate_content_bg);
            return;
        } else if (item.isTranslating) {
            ViewUtils.setVisibility(helper.getView(R.id.translate), View.GONE);
            ViewUtils.setVisibility(helper.getView(R.id.translating), View.VISIBLE);
            ViewUtils.setBackgroundRes(helper.getView(R.id.translation), R.drawable.translation_border_white);
            ViewUtils.setBackgroundRes(helper.getView(R.id.msgContentLayout), R.drawable.translate_content_bg);
        } else {
            ViewUtils.setVisibility(helper.getView(R.id.translate), View.VISIBLE);
            ViewUtils.setVisibility(helper.getView(R.id.translating), View.GONE);
            ViewUtils.setBackgroundRes(helper.getView(R.id.translation), R.drawable.translation_border);
            ViewUtils.setBackgroundRes(helper.getView(R.id.msgContentLayout), R.color.translate_result_bg_lh);
        }
        // The result and failure views stay hidden in the translating and idle states.
        ViewUtils.setVisibility(helper.getView(R.id.translateFail), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.translateResult), View.GONE);
    }

    public final void startTranslate(BaseViewHolder helper, RoomMsgItem roomMsgItem) {
        // The analytics event is logged before any state change.
        Analytics.getInstance().onEvent("click_to_translate_from_calling");
        // Setting the flag on the item means a rebind before the result arrives still shows the
        // spinner through bindTranslateState.
        roomMsgItem.isTranslating = true;
        // Updates the holder's views directly instead of notifying, matching what the translating
        // branch of bindTranslateState draws.
        ViewUtils.setVisibility(helper.getView(R.id.translate), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.translateFail), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.translating), View.VISIBLE);
        ViewUtils.setVisibility(helper.getView(R.id.translateResult), View.GONE);
        ViewUtils.setBackgroundRes(helper.getView(R.id.translation), R.drawable.translation_border_white);
        ViewUtils.setBackgroundRes(helper.getView(R.id.msgContentLayout), R.drawable.translate_content_bg);
        // With no listener set, nothing is notified, and the item stays marked translating.
        if (translateListener != null) {
            translateListener.onTranslateClick(roomMsgItem);
        }
    }

    public void setTranslateListener(OnTranslateClickListener listener) {
        translateListener = listener;
    }

    /**
     * Finds the item whose timestamp, turned into a string, equals msgId; a timestamp of 12345
     * matches "12345". Only the first match is updated and rebound through notifyItemChanged, and
     * no match changes nothing. When the row is redrawn, a non-empty translatedText takes
     * precedence over isFail.
     */
    public void updateTranslation(boolean isFail, TranslateTextResponse translateTextResponse) {
        List<RoomMsgItem> items = getData();
        for (int i = 0; i < items.size(); i++) {
            RoomMsgItem item = items.get(i);
            if (TextUtils.equals("" + item.getTimestamp(), translateTextResponse.msgId)) {
                item.setTranslateStr(translateTextResponse.translatedText);
                item.setTranslateFail(isFail);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public interface OnTranslateClickListener {
        void onTranslateClick(RoomMsgItem roomMsgItem);
    }
}
