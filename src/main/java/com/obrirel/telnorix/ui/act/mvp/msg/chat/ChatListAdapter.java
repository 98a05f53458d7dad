/*
 * Binds chat history entries to five row layouts: own messages, partner messages, call records, a
 * warning row and system rows. convert picks a bind path by view type; the own and partner paths
 * first call resetItemViews to clear a recycled row, then bindMessageContent draws the time and
 * body by message type. Voice playback state lives in playPosition and each item's msgstatus,
 * which toggleVoicePlay, playVoice and the playback completion callback keep in step. Translation
 * state lives in each item's info object: translateMessage marks it as translating and calls the
 * listener, updateTranslation stores the result, and bindOtherItem draws whichever state it finds.
 */
package com.obrirel.telnorix.ui.act.mvp.msg.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.TranslateTextResponse;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.VoiceMsgInfo;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.widgets.widgetsa.AutoLinkStyleTextView;

import java.util.List;

import app.ui.util.ViewUtils;
import app.ui.helper.SoundPlayer;
import app.ui.helper.DrawableTextHelper;
import app.chat.base.util.misc.TimeFormatter;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.DeviceInfo;
import app.ui.helper2.ClickableTextHelper;
import app.module.im.net.message.ChatMsgType;
import app.chat.listeners.ChatListItemClickListener;
import app.chat.listeners.ChatItemClickListener;
import app.chat.listeners.ChatNameClickSpan;
import app.chat.listeners.ResendClickListener;
import app.chat.listeners.RankingClickListener;
import app.chat.listeners.ItemClickListener;
import app.image.load.ImageRequest;
import app.image.load.ImageLoader;
import app.user.manager.UserManager;
import app.analytics.Analytics;

/**
 * Row types come from each item's type value, and each type number registered in the constructor
 * selects one layout; mContext and mData are the base adapter's context and backing list.
 */
public class ChatListAdapter extends BaseMultiItemQuickAdapter<ChatHistoryResponse.HistoryList, ChatListAdapter.MyViewHolder> {
    /**
     * When true, bindOtherItem hides every translation control; change it through setEditMode so
     * that rows are redrawn.
     */
    public boolean isEditMode;
    /**
     * Adapter position of the row whose voice clip is playing, or -1 when nothing plays;
     * toggleVoicePlay reads it to stop the previous clip before starting another.
     */
    public int playPosition = -1;
    public boolean isPublicChat;
    /**
     * Partner profile, or null until setUserInfo is called; it picks the partner avatar
     * placeholder and decides whether the gift icon shows.
     */
    public UserInfoResponse partnerInfo;
    public TranslateListener translateListener;

    /**
     * Called by translateMessage after the row is switched to its translating state; the result
     * comes back into the adapter through updateTranslation.
     */
    public interface TranslateListener {
        void onTranslate(ChatHistoryResponse.HistoryList item);
    }

    /**
     * The type numbers registered here must match the values items report as their type. Type 5 is
     * drawn by bindOtherItem as well, so its layout must contain the view ids that method looks
     * up.
     */
    public ChatListAdapter(List<ChatHistoryResponse.HistoryList> data, boolean isPublic) {
        super(data);
        this.isPublicChat = isPublic;
        addItemType(1, R.layout.item_chatlist_self);
        addItemType(2, R.layout.item_chatlist_other);
        addItemType(3, R.layout.item_call_message);
        addItemType(4, R.layout.rc_warn_msg);
        addItemType(5, R.layout.item_system_msg);
    }

    /**
     * Static forwarders that take the adapter as an argument and pass the call or field straight
     * through; getAdapterContext and getContextOf both return the same mContext.
     */
    public static void callToggleVoicePlay(ChatListAdapter adapter, BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        adapter.toggleVoicePlay(helper, item);
    }

    public static Context getAdapterContext(ChatListAdapter adapter) {
        return adapter.mContext;
    }

    public static Context getContextOf(ChatListAdapter adapter) {
        return adapter.mContext;
    }

    public static void callTranslateMessage(ChatListAdapter adapter, BaseViewHolder helper, ChatHistoryResponse.HistoryList item) {
        adapter.translateMessage(helper, item);
    }

    /**
     * Rebinds every row, because the translation controls in bindOtherItem depend on this flag.
     */
    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
        notifyDataSetChanged();
    }

    public void setUserInfo(UserInfoResponse info) {
        this.partnerInfo = info;
    }

    public void setTranslateListener(TranslateListener listener) {
        this.translateListener = listener;
    }

    /**
     * Dispatches on the holder's view type: 1 goes to the own-message path, 2 and 5 go to the
     * partner path, 3 goes to the call/system path, and 4 is handled inline as a warning row. Any
     * other type binds nothing.
     */
    @Override
    public void convert(MyViewHolder helper, final ChatHistoryResponse.HistoryList item) {
        if (helper.getItemViewType() == 1) {
            bindSelfItem(helper, item);
        } else if (helper.getItemViewType() == 2 ||
                helper.getItemViewType() == 5) {
            bindOtherItem(helper, item);
        } else if (helper.getItemViewType() == 4) {
            // In a public chat the warning row shows ll_public_layout with a clickable sentence
            // and hides the status line. In a private chat it does the reverse.
            if (isPublicChat) {
                helper.setGone(R.id.tv_public_slotstatus, false);
                helper.setGone(R.id.ll_public_layout, true);
                TextView publicWarnTv = helper.getView(R.id.tv_public_content);
                ClickableTextHelper.setClickableText(publicWarnTv,
                        mContext.getString(R.string.public_chat_leave_warn),
                        mContext.getString(R.string.a_moment),
                        mContext.getString(R.string.click_here),
                        new ChatNameClickSpan(this, helper, publicWarnTv));
                helper.addOnClickListener(R.id.tv_public_prepare);
                helper.addOnClickListener(R.id.tv_private_shield);
            } else {
                helper.setGone(R.id.tv_public_slotstatus, true);
                helper.setGone(R.id.ll_public_layout, false);
                // Both branches set the same text. Only a user for whom isMale() is false and
                // isNotMember() is true also gets the click callback, which registers
                // tv_public_slotstatus as a child-click view.
                if (UserManager.getManager().isMale()
                        || !UserManager.getManager().isNotMember()) {
                    ((AutoLinkStyleTextView) helper.getView(R.id.tv_public_slotstatus)).setText(R.string.token_insufficient_warn);
                } else {
                    ((AutoLinkStyleTextView) helper.getView(R.id.tv_public_slotstatus)).setText(R.string.token_insufficient_warn);
                    ((AutoLinkStyleTextView) helper.getView(R.id.tv_public_slotstatus))
                            .setOnClickCallBack(() -> helper.addOnClickListener(R.id.tv_public_slotstatus));
                }

            }
        } else if (helper.getItemViewType() == 3) {
            bindCallMessage(helper, item);
        }
    }

    /**
     * Finds the first item whose mid equals res.msgId, stores the translated text and the failure
     * flag, and rebinds only that row. If nothing matches, nothing changes. The index i is used
     * directly as the position to notify.
     */
    public void updateTranslation(boolean isTranslateFail, TranslateTextResponse res) {
        List<ChatHistoryResponse.HistoryList> items = getData();
        for (int i = 0; i < items.size(); i++) {
            ChatHistoryResponse.HistoryList item = items.get(i);
            if (TextUtils.equals(item.mid, res.msgId)) {
                // 找到消息后更新语音信息
                if (item.info == null) {
                    item.info = new VoiceMsgInfo("");
                }
                item.info.translateStr = res.translatedText;
                item.info.isTranslateFail = isTranslateFail;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Partner rows show the avatar URL stored under the preference key current_chat_head. The
     * placeholder is the generic user_icon until partnerInfo is set, and after that it is derived
     * from the partner's aid and gender.
     */
    public final void bindOtherItem(BaseViewHolder helper, final ChatHistoryResponse.HistoryList item) {
        resetItemViews(helper);
        String url = PrefsUtil.getString(mContext, "current_chat_head", "");
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(url);
        builder.centerCrop();
        builder.placeholderId(partnerInfo == null ? R.drawable.user_icon
                : UserManager.getHeaderResId(partnerInfo.aid, partnerInfo.gender));
        builder.imageView((ImageView) helper.getView(R.id.sdv_head));
        builder.diskCacheStrategy(3);
        ImageLoader.getInstance().load(mContext, builder.build());
        // resetItemViews runs first so that everything toggled by an earlier bind of this recycled
        // row starts hidden or reset.
        helper.addOnClickListener(R.id.tv_content);

        bindMessageContent(true, helper, item);
        // The gift icon shows only when the current user is male and the known partner has
        // propertyType 1. A null partnerInfo always hides it.
        if (UserManager.getManager().isMale()
                && partnerInfo != null
                && partnerInfo.propertyType == 1
        ) {
            ViewUtils.setVisibility(helper.getView(R.id.iv_gift_msg), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(helper.getView(R.id.iv_gift_msg), View.GONE);
        }

        // translate  view
        ViewUtils.setVisibility(helper.getView(R.id.ll_translate_layout), View.GONE);
        // Every translation view is hidden first, so only TEXT and VOICE messages outside edit
        // mode ever show one.
        ViewUtils.setVisibility(helper.getView(R.id.tv_translate), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.rl_translating), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.ll_translate_fail), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.tv_result), View.GONE);
        // 是文本或音频才需设置翻译信息
        if (item.msgType == ChatMsgType.MsgType.TEXT.getValue()
                || item.msgType == ChatMsgType.MsgType.VOICE.getValue()) {
            // The branches below are checked in order: failed, finished, in progress, idle. A
            // failure flag, or a stored text equal to the literal &null;, wins even when a
            // translation string is present.
            if (!isEditMode) {
                ViewUtils.setVisibility(helper.getView(R.id.ll_translate_layout), View.VISIBLE);
                // Tapping the idle label and tapping the failure area both go through listener
                // classes that take this adapter, the holder and the item.
                ViewUtils.setOnClick(helper.getView(R.id.tv_translate), new ChatItemClickListener(this, helper, item));
                ViewUtils.setOnClick(helper.getView(R.id.ll_translate_fail), new ChatListItemClickListener(this, helper, item));
                if (item.info != null && (item.info.isTranslateFail
                        || TextUtils.equals("&null;", item.info.translateStr))) {
                    //翻译出错
                    item.info.isTranslating = false;
                    ViewUtils.setVisibility(helper.getView(R.id.tv_translate), View.GONE);
                    ViewUtils.setVisibility(helper.getView(R.id.rl_translating), View.GONE);
                    ViewUtils.setVisibility(helper.getView(R.id.tv_result), View.GONE);
                    ViewUtils.setVisibility(helper.getView(R.id.ll_translate_fail), View.VISIBLE);
                    ViewUtils.setImageRes(helper.getView(R.id.ll_translate_layout), R.drawable.up_arrow_icon);
                    // Returns early, because the tail of the method would hide the failure view
                    // again.
                    return;
                } else if (item.info != null && !TextUtils.isEmpty(item.info.translateStr)) {
                    //翻译成功
                    item.info.isTranslating = false;
                    ViewUtils.setVisibility(helper.getView(R.id.tv_translate), View.GONE);
                    ViewUtils.setVisibility(helper.getView(R.id.rl_translating), View.GONE);
                    ViewUtils.setVisibility(helper.getView(R.id.ll_translate_fail), View.GONE);
                    ViewUtils.setVisibility(helper.getView(R.id.tv_result), View.VISIBLE);
                    ViewUtils.setImageRes(helper.getView(R.id.ll_translate_layout), R.drawable.up_arrow_icon);
                    ViewUtils.setText((TextView) helper.getView(R.id.tv_result), item.info.translateStr);
                    return;
                } else if (item.info != null && item.info.isTranslating) {
                    // 开始翻译
                    ViewUtils.setVisibility(helper.getView(R.id.tv_translate), View.GONE);
                    ViewUtils.setVisibility(helper.getView(R.id.rl_translating), View.VISIBLE);
                    ViewUtils.setImageRes(helper.getView(R.id.ll_translate_layout), R.drawable.up_arrow_icon);
                } else {
                    // 没有翻译数据显示 “点击翻译”文字
                    ViewUtils.setVisibility(helper.getView(R.id.tv_translate), View.VISIBLE);
                    ViewUtils.setVisibility(helper.getView(R.id.rl_translating), View.GONE);
                }
                // Reached only in the in-progress and idle states; neither state shows a result or
                // a failure.
                ViewUtils.setVisibility(helper.getView(R.id.tv_result), View.GONE);
                ViewUtils.setVisibility(helper.getView(R.id.ll_translate_fail), View.GONE);
            }
        }
    }

    /**
     * 初始化自己或别人消息界面（不包含聊天内容）
     *
     * @param helper
     */
    public final void resetItemViews(BaseViewHolder helper) {
        // Views hidden here are shown again only by the message-type branch that needs them, so a
        // row recycled from an image or gift message does not keep those views.
        helper.getView(R.id.iv_img).setVisibility(View.GONE);
        helper.getView(R.id.iv_play).setVisibility(View.GONE);
        helper.getView(R.id.start_point).setVisibility(View.GONE);
        // ll_gift can be absent from the inflated layout; getView then returns null and the gift
        // reset is skipped.
        View gift = helper.getView(R.id.ll_gift);
        if (gift != null) {
            helper.getView(R.id.ll_gift).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_gift_title)).setGravity(DeviceInfo.isRtl() ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
            ((TextView) helper.getView(R.id.tv_gift_title)).setGravity(DeviceInfo.isRtl() ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        ((TextView) helper.getView(R.id.tv_content)).setGravity(DeviceInfo.isRtl() ?
                Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Dips are converted to pixels with rounding. At density 2.75, px20 = (int)(55.0 + 0.5) =
        // 55 and px24 = (int)(66.0 + 0.5) = 66.
        float density = mContext.getResources().getDisplayMetrics().density;
        int px20 = (int) (20 * density + 0.5f);
        int px24 = (int) (24 * density + 0.5f);
        // Only the last data row gets the extra bottom padding; every other row is reset to zero
        // bottom padding, because the padding would otherwise persist on a recycled row.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.getView(R.id.llContainer).setPadding(px20, 0, px20, px24);
        } else {
            helper.getView(R.id.llContainer).setPadding(px20, 0, px20, 0);
        }
        ((AutoLinkStyleTextView) helper.getView(R.id.tv_public_slotstatus))
                .setOnClickCallBack(() -> helper.addOnClickListener(R.id.tv_public_slotstatus));
        ((AutoLinkStyleTextView) helper.getView(R.id.tv_public_slotstatus)).setText(R.string.token_insufficient_warn);
        // 重置界面为聊天消息
        helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
        // Restores the normal message layout in case this view previously showed the warning
        // layout.
        helper.getView(R.id.sdv_head).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_content).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_public_slotstatus).setVisibility(View.GONE);
        helper.getView(R.id.ll_public_layout).setVisibility(View.GONE);

        // 设置点击监听器
        helper.addOnClickListener(R.id.sdv_head);
        helper.addOnClickListener(R.id.iv_img);// 点击 item 气泡
        helper.addOnLongClickListener(R.id.iv_img);// 长按 item 气泡
        helper.addOnLongClickListener(R.id.sdv_anim);// 长按 item 气泡
        helper.addOnLongClickListener(R.id.tv_content);// 长按 item 气泡

        // The menu click is rebound on every bind and carries only the adapter, not the row.
        ViewUtils.setOnClick(helper.getView(R.id.tv_my_warn_menu), new RankingClickListener(ChatListAdapter.this));
    }

    /**
     * Own-message rows reflect the send status: 1 shows a tappable icon, 2 shows the sending
     * progress bar, and 0 hides both. Other values leave these views as an earlier bind left them.
     */
    public final void bindSelfItem(BaseViewHolder helper, final ChatHistoryResponse.HistoryList item) {
        resetItemViews(helper);
        // 设置消息状态
        if (item.msgstatus == 1) {
            helper.getView(R.id.iv_content_icon).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.iv_content_icon);
        } else if (item.msgstatus == 0) {
            helper.getView(R.id.iv_content_icon).setVisibility(View.GONE);
            helper.getView(R.id.pb_sending).setVisibility(View.GONE);
        } else if (item.msgstatus == 2) {
            helper.getView(R.id.iv_content_icon).setVisibility(View.GONE);
            helper.getView(R.id.pb_sending).setVisibility(View.VISIBLE);
        }

        UserManager manager = UserManager.getManager();
        String url = manager.getHeadUrl();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(url);
        builder.centerCrop();
        // Own avatar comes from the user manager, with a placeholder derived from the user's own
        // id and gender.
        builder.placeholderId(UserManager.getHeaderResId(manager.getUserId(), manager.getGender()));
        builder.imageView((ImageView) helper.getView(R.id.sdv_head));
        builder.diskCacheStrategy(3);
        ImageLoader.getInstance().load(mContext, builder.build());
        // 设置消息内容

        bindMessageContent(false, helper, item);
    }

    /**
     * isOther only matters for gift messages, where it picks which views to hide, the background
     * side and the title string. Every other type draws identically for both sides.
     */
    public final void bindMessageContent(boolean isOther, BaseViewHolder helper, final ChatHistoryResponse.HistoryList item) {
        // 设置时间
        if (item.stime == 0) {
            helper.setGone(R.id.tv_time, false);
        } else {
            helper.setGone(R.id.tv_time, true);
            helper.setText(R.id.tv_time, TimeFormatter.formatTimestamp(item.stime));
        }
        // 设置消息内容
        if (item.msgType == ChatMsgType.MsgType.TEXT.getValue()) {//文字
            helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.sdv_anim).setVisibility(View.GONE);
            helper.setText(R.id.tv_content, item.msg);
            helper.getView(R.id.rl_video).setVisibility(View.GONE);
            helper.getView(R.id.start_point).setVisibility(View.GONE);
            helper.getView(R.id.iv_play).setVisibility(View.GONE);

        } else if (item.msgType == ChatMsgType.MsgType.VOICE.getValue()) {//语音
            helper.getView(R.id.tv_content).setVisibility(View.GONE);
            helper.getView(R.id.rl_video).setVisibility(View.GONE);
            helper.getView(R.id.sdv_anim).setVisibility(View.VISIBLE);
            // Bubble width grows linearly with clip length, from a minimum of 78 dp up to
            // tv_content's max width. Example: density 2 gives a minimum of 156 px; with maxWidth
            // 636 the step is (636-156)/60 = 8 px per second, so a 30-second clip is 156 + 240 =
            // 396 px wide, and anything over 60 seconds gets the full 636.
            int minWidth = (int) (78 * DeviceInfo.density);
            if (item.info != null) {
                // Drops the final character when the stored time contains the seconds mark, so
                // "12″" becomes "12". The stored value is changed in place, and start_point adds
                // the mark back for display.
                if (!TextUtils.isEmpty(item.info.time) && item.info.time.contains("″")) {
                    item.info.time = item.info.time.substring(0, item.info.time.length() - 1);
                }
                int voiceTime = 0;
                try {
                    // A time that does not parse leaves voiceTime at 0, which gives the minimum
                    // width.
                    voiceTime = Integer.valueOf(item.info.time);
                } catch (NumberFormatException e) {
                }

                RelativeLayout.LayoutParams lp
                        = (RelativeLayout.LayoutParams) helper.getView(R.id.sdv_anim).getLayoutParams();
                int maxWidth = ((TextView) helper.getView(R.id.tv_content)).getMaxWidth();
                int seconds;
                if (voiceTime <= 60) {
                    // Integer division truncates the per-second step before multiplying, so the
                    // widest bubble below the cap can fall a few pixels short of maxWidth.
                    seconds = (maxWidth - minWidth) / 60;
                    seconds *= voiceTime;
                } else {
                    seconds = maxWidth - minWidth;
                }
                lp.width = minWidth + seconds;
                helper.getView(R.id.sdv_anim).setLayoutParams(lp);

                // Own voice messages with a status other than 0 (sending, failed or playing) hide
                // the duration label; partner messages and finished own messages show it.
                if (helper.getItemViewType() == 1 && item.msgstatus != 0) {
                    helper.setGone(R.id.start_point, false);
                } else {
                    helper.setGone(R.id.start_point, true);
                    helper.setText(R.id.start_point, item.info.time + "″");
                }
            }

            // Status 3 is the value playVoice sets while a clip plays, so a rebind during playback
            // restarts the animated drawable. Any other status shows the static play button.
            if (item.msgstatus == 3) {
                if (helper.getItemViewType() == 1) {
                    helper.setImageResource(R.id.iv_play, R.drawable.voice_play_right);
                } else {
                    helper.setImageResource(R.id.iv_play, R.drawable.voice_play_left);
                }

                // The cast assumes both playing drawables are animation lists.
                AnimationDrawable mAnimationDrawable = (AnimationDrawable) ((ImageView) helper.getView(R.id.iv_play)).getDrawable();
                mAnimationDrawable.start();
            } else {
                if (helper.getItemViewType() == 1) {
                    helper.setImageResource(R.id.iv_play, R.drawable.voiceplay_btn_blue);
                } else {
                    helper.setImageResource(R.id.iv_play, R.drawable.voiceplay_btn);
                }
            }
            helper.setGone(R.id.iv_play, true);

            helper.setText(R.id.sdv_anim, "");
            // Taps on the voice bubble go to a listener that holds this adapter, the holder and
            // the item.
            helper.getView(R.id.sdv_anim).setOnClickListener(new ItemClickListener(this, helper, item));

        } else if (item.msgType == ChatMsgType.MsgType.IMAGE.getValue()) {//图片
            helper.getView(R.id.tv_content).setVisibility(View.GONE);
            helper.getView(R.id.sdv_anim).setVisibility(View.GONE);
            helper.getView(R.id.rl_video).setVisibility(View.GONE);
            helper.getView(R.id.iv_img).setVisibility(View.VISIBLE);
            // 加载图片
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.url(item.msg);
            builder.placeholderId(R.drawable.img_placeholder);
            builder.imageView((ImageView) helper.getView(R.id.iv_img));
            builder.diskCacheStrategy(3);
            ImageLoader.getInstance().load(mContext, builder.build());
            // Image and video bodies get a transparent bubble background.
            ViewUtils.setBackgroundColor(helper.getView(R.id.rl_content),
                    ContextCompat.getColor(mContext, R.color.transparent));
        } else if (item.msgType == ChatMsgType.MsgType.VIDEO.getValue()) { // 视频
            helper.getView(R.id.tv_content).setVisibility(View.GONE);
            helper.getView(R.id.sdv_anim).setVisibility(View.GONE);
            helper.getView(R.id.iv_img).setVisibility(View.GONE);
            helper.getView(R.id.rl_video).setVisibility(View.VISIBLE);
            // The play button of a video row receives a listener built from this adapter and the
            // item.
            helper.setOnClickListener(R.id.iv_video_play, new ResendClickListener(this, item));
            ViewUtils.setBackgroundColor(helper.getView(R.id.rl_content),
                    ContextCompat.getColor(mContext, R.color.transparent));
        } else if (item.msgType == ChatMsgType.MsgType.THANKS_MSG.getValue()) {//感谢信
            helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.sdv_anim).setVisibility(View.GONE);
            String message = item.msg;
            // Only the first occurrence of highLightStr is coloured. If it does not occur in msg,
            // nothing is coloured.
            if (message != null && item.info != null && item.info.highLightStr != null) {
                // Colours only the first match of highLightStr. For example, in "Thank you Alice"
                // with highLightStr "Alice", the offset is 10 and the span covers 10 to 15; a
                // highlight that is not found leaves the text uncoloured.
                SpannableStringBuilder spannable = new SpannableStringBuilder(message);
                int offset = item.msg.indexOf(item.info.highLightStr);
                if (offset >= 0) {
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_lightly_aubergine)),
                            offset, item.info.highLightStr.length() + offset,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                helper.setText(R.id.tv_content, spannable);
            } else {
                helper.setText(R.id.tv_content, item.msg);
            }
            helper.getView(R.id.rl_video).setVisibility(View.GONE);
            helper.getView(R.id.start_point).setVisibility(View.GONE);
            helper.getView(R.id.iv_play).setVisibility(View.GONE);
        } else if (item.msgType == ChatMsgType.MsgType.GIFT.getValue()) { //礼物
            // A partner gift hides the whole bubble, while an own gift hides only the text,
            // keeping the container visible.
            if (isOther) {
                helper.getView(R.id.rl_content).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_content).setVisibility(View.GONE);
            }

            helper.getView(R.id.sdv_anim).setVisibility(View.GONE);
            helper.getView(R.id.rl_video).setVisibility(View.GONE);
            helper.getView(R.id.start_point).setVisibility(View.GONE);
            helper.getView(R.id.iv_play).setVisibility(View.GONE);
            helper.setVisible(R.id.ll_gift, true);
            if (isOther) {
                // The is_ar preference mirrors the gift background: a partner gift uses the left
                // drawable when the flag is false, and an own gift uses the right one when the
                // flag is false.
                helper.setBackgroundRes(R.id.ll_gift,
                        !PrefsUtil.getBoolean("is_ar", false) ?
                                R.drawable.drawable_gift_left : R.drawable.drawable_gift_right);
            } else {
                helper.setBackgroundRes(R.id.ll_gift,
                        PrefsUtil.getBoolean("is_ar", false) ?
                                R.drawable.drawable_gift_left : R.drawable.drawable_gift_right);
            }

            // Gift rows need non-null info. The title uses info.name when it is non-empty, and
            // otherwise info.gname.
            helper.setText(R.id.tv_gift_title,
                    isOther ? mContext.getString(R.string.gift_tip, (!TextUtils.isEmpty(item.info.name) ? item.info.name : item.info.gname))
                            : mContext.getString(R.string.gift_my_tip, (!TextUtils.isEmpty(item.info.name) ? item.info.name : item.info.gname)));
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.url(item.info.gicon);
            builder.placeholderId(R.drawable.default_gift);
            builder.imageView((ImageView) helper.getView(R.id.sdv_gift));
            builder.diskCacheStrategy(3);
            ImageLoader.getInstance().load(mContext, builder.build());
            helper.addOnClickListener(R.id.ll_gift);
        } else { //其他都默认为文字
            // Any unrecognised message type shows a fixed not-supported string instead of its raw
            // payload.
            helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.sdv_anim).setVisibility(View.GONE);
            helper.setText(R.id.tv_content, mContext.getString(R.string.msg_not_supported));
            helper.getView(R.id.rl_video).setVisibility(View.GONE);
            helper.getView(R.id.start_point).setVisibility(View.GONE);
            helper.getView(R.id.iv_play).setVisibility(View.GONE);
        }
    }

    /**
     * Records this row as playing, sets status 3 and starts the animation before handing item.msg
     * to the shared player. The bind path reads status 3 to draw the animated icon.
     */
    public final void playVoice(BaseViewHolder helper, final ChatHistoryResponse.HistoryList item) {
        playPosition = helper.getAdapterPosition();
        item.msgstatus = 3;
        helper.setBackgroundRes(R.id.iv_play, 0);
        if (helper.getItemViewType() == 1) {
            helper.setImageResource(R.id.iv_play, R.drawable.voice_play_right);
        } else {
            helper.setImageResource(R.id.iv_play, R.drawable.voice_play_left);
        }
        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) helper.getView(R.id.iv_play)).getDrawable();
        drawable.start();
        SoundPlayer.getInstance().play(item.msg, (SoundPlayer.OnPlayCompleteListener)
                mediaPlayer -> {
                    item.msgstatus = 0;
                    drawable.stop();
                    playPosition = -1;
                    notifyDataSetChanged();
                });
    }

    /**
     * Tapping the row that is already playing stops playback. Tapping another row first resets the
     * previous row's status to 0, stops the player only if it is still playing that row's clip,
     * and redraws that row before starting the new clip.
     */
    public final void toggleVoicePlay(BaseViewHolder helper, final ChatHistoryResponse.HistoryList item) {
        if (playPosition == helper.getAdapterPosition()) {
            playPosition = -1;
            item.msgstatus = 0;
            SoundPlayer.getInstance().stop();
            notifyDataSetChanged();
        } else {
            // The bounds check skips the reset when nothing plays (-1), or when the stored
            // position is past the end of the current data.
            if (playPosition >= 0 && playPosition < mData.size()) {
                ChatHistoryResponse.HistoryList chatMsg = mData.get(playPosition);
                chatMsg.msgstatus = 0;
                if (SoundPlayer.getInstance().isPlaying(chatMsg.msg)) {
                    SoundPlayer.getInstance().stop();
                }
                notifyItemChanged(playPosition);
            }
            playVoice(helper, item);
            // The rebind redraws the row from the status 3 that playVoice just set.
            notifyItemChanged(helper.getAdapterPosition());

        }
    }

    /**
     * Type 3 rows first reset the background and call setDrawableStart with -1, so non-call system
     * rows end up with that setting rather than a call icon or background from an earlier bind.
     */
    public final void bindCallMessage(MyViewHolder helper, final ChatHistoryResponse.HistoryList item) {
        helper.setVisible(R.id.sys_msg_tv, true);
        helper.setBackgroundRes(R.id.sys_msg_tv, 0);
        DrawableTextHelper.setDrawableStart(((TextView) helper.getView(R.id.sys_msg_tv)), -1);
        if (item.msgType == ChatMsgType.MsgType.CALL.getValue()) {
            // 设置背景
            helper.setBackgroundRes(R.id.sys_msg_tv, R.drawable.chat_notify_message_bg);
            // A call_type of 0 selects the incoming icons and the audio label; any other value
            // selects the outgoing icons and the video label.
            boolean isCallIn = item.info.call_type == 0;
            int iconRes = 0;
            // The missed icon is used when the status is non-zero and no time was connected.
            // Example: cstatus 1 with duration 0 shows the missed icon with the cancel text, while
            // cstatus 0 always shows the success icon.
            if (item.info.cstatus != 0 && item.info.duration <= 0) {
                iconRes = isCallIn ? R.drawable.call_missed_in : R.drawable.call_missed_out;
            } else {
                iconRes = isCallIn ? R.drawable.call_success_in : R.drawable.call_success_out;
            }
            // 设置文本消息
            switch (item.info.cstatus) {
                case 0:
                    item.msg = mContext.getString(R.string.call_over_connected_msg,
                            mContext.getString(isCallIn ? R.string.audio : R.string.video),
                            TimeFormatter.formatDuration(item.info.duration),
                            TimeFormatter.formatTime(Integer.parseInt(item.info.time)));
                    break;
                case 1:
                    item.msg = mContext.getString(R.string.call_cancel_msg,
                            mContext.getString(isCallIn ? R.string.audio : R.string.video),
                            TimeFormatter.formatTime(Integer.parseInt(item.info.time)));
                    break;
                case 2:
                    item.msg = mContext.getString(R.string.call_reject_msg,
                            mContext.getString(isCallIn ? R.string.audio : R.string.video),
                            TimeFormatter.formatTime(Integer.parseInt(item.info.time)));
                    break;
                case 3:
                    item.msg = mContext.getString(R.string.call_missed_msg,
                            mContext.getString(isCallIn ? R.string.audio : R.string.video),
                            TimeFormatter.formatTime(Integer.parseInt(item.info.time)));
                    break;
                // Unknown statuses fall back on duration: a positive duration gives the connected
                // sentence, and zero or less gives the unconnected one.
                default:
                    if (item.info.duration > 0) {
                        item.msg = mContext.getString(R.string.call_over_connected_msg,
                                mContext.getString(isCallIn ? R.string.audio : R.string.video),
                                TimeFormatter.formatDuration(item.info.duration),
                                TimeFormatter.formatTime(Integer.parseInt(item.info.time)));
                    } else {
                        item.msg = mContext.getString(R.string.call_unconnected_msg,
                                mContext.getString(isCallIn ? R.string.audio : R.string.video),
                                TimeFormatter.formatTime(Integer.parseInt(item.info.time)));
                    }

            }
            // Text and icon are set only when the formatted sentence is non-empty.
            if (!TextUtils.isEmpty(item.msg)) {
                helper.setText(R.id.sys_msg_tv, item.msg);
                DrawableTextHelper.setDrawableStart(((TextView) helper.getView(R.id.sys_msg_tv)), iconRes);
            }
        } else {
            // 其他系统消息，直接显示
            helper.setText(R.id.sys_msg_tv, item.msg);
        }
    }

    /**
     * Logs the click, marks the item as translating, and switches the visible views to the spinner
     * at once, without waiting for a rebind. Then it asks the listener for the translation; with
     * no listener set, the row stays in the translating state.
     */
    public final void translateMessage(BaseViewHolder helper, final ChatHistoryResponse.HistoryList item) {
        Analytics.getInstance().onEvent("click_to_translate_from_message");
        if (item.info == null) {
            item.info = new VoiceMsgInfo("");
        }
        item.info.isTranslating = true;
        ViewUtils.setVisibility(helper.getView(R.id.rl_translating), View.VISIBLE);
        ViewUtils.setVisibility(helper.getView(R.id.tv_translate), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.ll_translate_fail), View.GONE);
        ViewUtils.setVisibility(helper.getView(R.id.tv_result), View.GONE);
        ViewUtils.setImageRes(helper.getView(R.id.ll_translate_layout), R.drawable.up_arrow_icon);
        TranslateListener listener = translateListener;
        if (listener != null) {
            listener.onTranslate(item);
        }
    }

    public class MyViewHolder extends BaseViewHolder {

        public MyViewHolder(View view) {
            super(view);
        }

        /**
         * Reports a child click to the adapter's child-click listener with the header-adjusted
         * position; it does nothing when no listener is registered.
         */
        public void dispatchChildClick(View view) {
            if (getOnItemChildClickListener() != null) {
                getOnItemChildClickListener().onItemChildClick(ChatListAdapter.this, view, getChildPosition());
            }
        }

        /**
         * 在 {@link #dispatchChildClick(View)} 中使用此方法
         *
         * @return 剔除 header后 最终的 position
         */
        public int getChildPosition() {
            // Subtracts header rows from the layout position. With one header, layout position 3
            // gives 2, and any position inside the header range gives 0.
            if (getLayoutPosition() >= getHeaderLayoutCount()) {
                return getLayoutPosition() - getHeaderLayoutCount();
            } else {
                return 0;
            }
        }

        /**
         * Adds the id to the library's set of child-click view ids and returns this holder, so
         * calls can be chained.
         */
        public MyViewHolder addChildClickViewId(@IdRes int id) {
            getChildClickViewIds().add(id);
            return this;
        }
    }
}
