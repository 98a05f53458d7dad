/*
 * Static helpers that inflate dialog and popup layouts, fill them from arguments, user state and
 * stored preferences, attach click listeners, and then either show the dialog directly or wrap it
 * in a DialogFragment. The fragment route runs showAsFragment, then showAsFragmentWithTag, then
 * showFragmentWithListener, which hands the dialog to the DialogManager singleton; when no tag is
 * given, the calling activity's local class name is used as the tag. Several dialogs read or write
 * PrefsUtil keys and UserManager flags, so what they show depends on state kept outside this
 * class. Many dialogs also log Analytics events when shown or tapped. Results reach callers
 * through the small listener interfaces nested in the class.
 */
package app.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.event.UpdateAppMessage;
import app.aspect.SingleClick;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.dialog.CustomDialogFragment;
import app.dialog.DialogListener;
import app.ui.decoration.SpaceItemDecoration;
import app.user.manager.UserManager;
import app.ui.util.ViewUtils;
import app.ui.helper.ChannelUtils;
import app.ui.helper2.AppStoreOpener;
import app.ui.util.DensityUtils;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.Toaster;

import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.PrizeWheelResponse;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.bean.GiftSystemBean;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.model.response.MatchHostResponse;
import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeGclidDialog;
import com.obrirel.telnorix.ui.adapter.base.SignDialogAdapter;
import com.obrirel.telnorix.widgets.PageIndicator;
import com.obrirel.telnorix.widgets.TableLayout;
import com.obrirel.telnorix.widgets.WaveView;
import com.obrirel.telnorix.widgets.widgetsa.CircleImageView;
import com.obrirel.telnorix.widgets.widgetsa.GridViewPager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.stringcare.library.SC;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.danmaku.ijk.media.exo.R;

public class DialogHelper {

    /**
     * Receives the call type picked in showCallTypeDialog: 0 when the video row is selected and 1
     * when the voice row is selected.
     */
    public interface CallTypeListener {
        boolean isVideoCall();

        void setCallType(int callType);
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface LoginRequiredListener {
        void onLoginRequired();
    }

    public interface MatchResultListener {
        void onMatchResult(boolean isSuccess);
    }

    /**
     * In both showOptionList and showOptionPopup, each option view is tagged with its 0-based
     * index in the title array, so positions follow the order of that array.
     */
    public interface OptionListener {
        void onOptionSelected(int position);
    }

    public interface ReportListener {
        void onReport(String reason);
    }

    public interface StringResultListener {
        void onResult(String value);
    }

    public interface VideoTipListener {
        void onRecordVideo();
    }

    /**
     * Builds a non-cancelable loading dialog without showing it: the caller shows and dismisses
     * the same fragment around each request.
     */
    public static DialogFragment createLoadingDialog(FragmentActivity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(0);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        // The flag is set on both the dialog and the fragment because a DialogFragment applies its
        // own cancelable setting to the dialog it hosts; setting only the dialog would not be
        // enough.
        CustomDialogFragment fragment = CustomDialogFragment.newInstance(dialog, null);
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * Unlike createLoadingDialog, this shows the dialog at once through showAsFragment as
     * non-cancelable. A null or empty message falls back to the msg_loading string.
     */
    public static DialogFragment showProgressDialog(FragmentActivity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(0);
        String message2 = TextUtils.isEmpty(message) ? activity.getResources().getString(R.string.msg_loading) : message;
        dialog.setMessage(message2);
        dialog.setCancelable(false);
        return showAsFragment(activity, dialog, false);
    }

    /**
     * The cancelable flag reaches both the ProgressDialog and the hosting fragment. No dismiss
     * listener is attached.
     */
    public static DialogFragment showLoadingDialog(final FragmentActivity activity, boolean cancelable) {
        return showLoadingDialogWithListener(activity, cancelable, null);
    }

    /**
     * The content view's context must be an Activity, because it is cast to find that activity's
     * content root to show over; any other context throws ClassCastException. The popup is created
     * focusable, so it takes key input while it is open.
     */
    public static PopupWindow showPopupAtBottom(View contentView) {
        PopupWindow popup = new PopupWindow(contentView, -1, -2, true);
        Activity act = (Activity) contentView.getContext();
        popup.showAtLocation((View) act.findViewById(android.R.id.content), 80, 0, 0);
        return popup;
    }

    /**
     * The text is always msg_loading. The tag is the activity's local class name, so every loading
     * dialog from one activity shares a tag inside DialogManager.
     */
    public static DialogFragment showLoadingDialogWithListener(final FragmentActivity activity, boolean cancelable, final DialogListener dismissListener) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(0);
        String message = activity.getResources().getString(R.string.msg_loading);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return showFragmentWithListener(activity, dialog, cancelable, activity.getLocalClassName(), dismissListener);
    }

    /**
     * Every fragment-based show in this class ends here, except showButtonDialogWithTag. The
     * dialog, cancel flag, tag and an optional dismiss listener go to
     * DialogManager.showDialogWithAdapter, and the fragment it returns is passed back unchanged.
     */
    public static DialogFragment showFragmentWithListener(final FragmentActivity activity, Dialog dialog, boolean cancelable, String tag, DialogListener dismissListener) {
        return DialogManager.getInstance().showDialogWithAdapter(activity, dismissListener, dialog, cancelable, tag);
    }

    /**
     * Non-cancelable loading dialog with no dismiss listener, the same as
     * showLoadingDialog(activity, false).
     */
    public static DialogFragment showDefaultLoading(FragmentActivity activity) {
        return showLoadingDialogWithListener(activity, false, null);
    }

    /**
     * The sign of status chooses between member and non-member wording, and its magnitude chooses
     * the tier. For example, status -2 gives a non-member with the vip_2 image and name and a
     * recharge button, while status 1 gives a member with the vip_1 image and the show-figure
     * button.
     */
    public static void showVipDialog(Context context, final int status) {
        Analytics.getInstance().onEvent("show_vip_dialog");
        final boolean isVip = status > 0;
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_vip_layout, (ViewGroup) null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(true).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(17170445);
        }
        String vip = context.getString(R.string.vip_1);
        // Only a magnitude of 1 or 2 changes the image. Any other status, 0 included, keeps the
        // layout's default image and the vip_1 name.
        if (status == 1 || status == -1) {
            ViewUtils.setImageResource((ImageView) layout.findViewById(R.id.tv_image_des), R.drawable.ic_vip1);
        } else if (status == 2 || status == -2) {
            ViewUtils.setImageResource((ImageView) layout.findViewById(R.id.tv_image_des), R.drawable.ic_vip2);
            vip = context.getString(R.string.vip_2);
        }
        // The member string and the hint string both take the tier name as a format argument, so
        // the name can be found in des below.
        String des = isVip ? context.getString(R.string.vip_hint_information_des, vip) : context.getString(R.string.vip_hint_des, vip);
        if (isVip) {
            ViewUtils.setText((TextView) layout.findViewById(R.id.tv_dialog_confirm), context.getString(R.string.vip_hint_show_figure));
        } else {
            ViewUtils.setText((TextView) layout.findViewById(R.id.tv_dialog_confirm), context.getString(R.string.recharge));
        }
        if (!TextUtils.isEmpty(des)) {
            SpannableStringBuilder style = new SpannableStringBuilder(des);
            // The colour span covers only the first place where the tier name appears in the
            // message.
            int start = des.indexOf(vip);
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff0080)), start, start + vip.length(), 33);
            ViewUtils.setText((TextView) layout.findViewById(R.id.tv_message), style);
        }
        ViewUtils.setOnClick(layout.findViewById(R.id.tv_dialog_confirm), new VipDialogClickListener(isVip, context, dialog));
        ViewUtils.setOnClick(layout.findViewById(R.id.iv_close), new VipCloseListener(dialog));
        dialog.setOnDismissListener(new VipDialogDismissListener());
        dialog.show();
    }

    public static void showUpdateDialog(Activity activity, UpdateAppMessage updateMessage) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.msg_had_new_version)).setMessage(updateMessage.desc).create();
        // Only force == 1 makes the update mandatory: the dialog then cannot be cancelled by back
        // or an outside touch, and its only choices are upgrading or exiting. Any other value
        // gives an optional dialog with a next-time button.
        if (updateMessage.force == 1) {
            dialog.setButton(-1, activity.getString(R.string.button_upgrade_now), new DialogConfirmListener(activity, updateMessage));
            dialog.setButton(-2, activity.getString(R.string.exit_anyway), new DismissAndFinishListener(activity));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            // Only the optional-update path writes is_force, and it writes it before the dialog is
            // shown.
            PrefsUtil.putBoolean("is_force", false);
            dialog.setButton(-1, activity.getString(R.string.button_upgrade_now), new ActivityConfirmListener(activity, updateMessage));
            dialog.setButton(-2, activity.getString(R.string.next_time), new DismissOnClickListener());
        }
        dialog.show();
        // Written after show on both paths, so the flag is set whether or not the update is
        // forced.
        PrefsUtil.putBoolean("is_show_update", true);
    }

    /**
     * Thin public wrapper; the whole store, market or Custom Tab choice is made in
     * launchUpdateLink.
     */
    public static void openUpdate(Activity activity, UpdateAppMessage updateMessage) {
        launchUpdateLink(activity, updateMessage);
    }

    public static void showAutoReplyDialog(Context context) {
        // Shown directly, not through a DialogFragment, so DialogManager does not track it and no
        // tag applies.
        Analytics.getInstance().onEvent("show_auto_reply_dialog");
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_dialog_auto_reply, (ViewGroup) null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(true).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(17170445);
        }
        layout.findViewById(R.id.tv_auto_reply_confirm).setOnClickListener(new DialogHelper$12(context, dialog));
        layout.findViewById(R.id.tv_auto_reply_cancel).setOnClickListener(new CancelAutoReplyListener(dialog));
        dialog.show();
    }

    /**
     * The call-type dialog's video choice, as ToggleClickListener calls it: the same as a tap on
     * the dialog's video row. Video is selected only when isVideoCall is true.
     */
    public static void chooseVideoCallType(boolean isVideoCall, ImageView ivVideo, TextView tvVideo, Context context, boolean fromGold, ImageView ivVoice, TextView tvVoice, CallTypeListener callTypeListener, View v) {
        // Even when video is disabled, the analytics event is still logged, but nothing else
        // changes. The voice row is reset to its default look only when fromGold is true, because
        // otherwise it stays greyed out as unavailable.
        Analytics.getInstance().onEvent("call_type_dialog_choose_video");
        if (isVideoCall) {
            ViewUtils.setImageResource(ivVideo, R.drawable.ic_call_type_video);
            ViewUtils.setTextColor(tvVideo, ContextCompat.getColor(context, R.color.color_ffaa33));
            if (fromGold) {
                ViewUtils.setImageResource(ivVoice, R.drawable.ic_call_type_voice_default);
                ViewUtils.setTextColor(tvVoice, ContextCompat.getColor(context, R.color.color_text_666666));
            }
            if (callTypeListener != null) {
                callTypeListener.setCallType(0);
            }
        }
    }

    /**
     * Video can be picked only when isVideoCall is true, and voice only when fromGold is true.
     * Picking one row resets the other to its default look only if that other row is enabled. The
     * callTag is appended to a second show event, so a tag of chat logs
     * call_type_dialog_show_chat. The dialog is already shown when it is returned.
     */
    public static BottomSheetDialog showCallTypeDialog(final Context context, @NonNull final boolean isVideoCall, final boolean fromGold, final CallTypeListener callTypeListener, final String callTag) {
        Analytics.getInstance().onEvent("call_type_dialog_show");
        Analytics.getInstance().onEvent(String.format("%s_%s", "call_type_dialog_show", callTag));
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_call_type, (ViewGroup) null);
        final View layoutVideo = layout.findViewById(R.id.layout_video_person);
        final View layoutVoice = layout.findViewById(R.id.layout_voice_person);
        final ImageView ivVideo = (ImageView) layout.findViewById(R.id.iv_video_person);
        final TextView tvVideo = (TextView) layout.findViewById(R.id.tv_video_person);
        final TextView tvVideoMoney = (TextView) layout.findViewById(R.id.tv_video_money);
        final ImageView ivVoice = (ImageView) layout.findViewById(R.id.iv_voice_person);
        final TextView tvVoice = (TextView) layout.findViewById(R.id.tv_voice_person);
        final TextView tvVoiceMoney = (TextView) layout.findViewById(R.id.tv_voice_money);
        // The close button's listener gets both the call-type listener and the dialog.
        layout.findViewById(R.id.btn_close).setOnClickListener(new ChatDismissClickListener(callTypeListener, dialog));
        RelativeLayout layoutCount = (RelativeLayout) layout.findViewById(R.id.layout_count);
        ((TextView) layout.findViewById(R.id.tv_count)).setText(Html.fromHtml(SC.ẹ(R.string.call_type_tip)));
        // Same logic as chooseVideoCallType, written inline. It reports type 0 only when video is
        // enabled.
        layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().onEvent("call_type_dialog_choose_video");
                if (isVideoCall) {
                    ViewUtils.setImageResource(ivVideo, R.drawable.ic_call_type_video);
                    ViewUtils.setTextColor(tvVideo, ContextCompat.getColor(context, R.color.color_ffaa33));
                    if (fromGold) {
                        ViewUtils.setImageResource(ivVoice, R.drawable.ic_call_type_voice_default);
                        ViewUtils.setTextColor(tvVoice, ContextCompat.getColor(context, R.color.color_text_666666));
                    }
                    if (callTypeListener != null) {
                        callTypeListener.setCallType(0);
                    }
                }
            }
        });
        // Mirror of the video row. It reports type 1 only when fromGold enables voice, and resets
        // the video row's look only when video is enabled.
        layoutVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().onEvent("call_type_dialog_choose_voice");
                if (fromGold) {
                    ViewUtils.setImageResource(ivVoice, R.drawable.ic_call_type_voice);
                    ViewUtils.setTextColor(tvVoice, ContextCompat.getColor(context, R.color.color_call_voice));
                    if (isVideoCall) {
                        ViewUtils.setImageResource(ivVideo, R.drawable.ic_call_type_video_default);
                        ViewUtils.setTextColor(tvVideo, ContextCompat.getColor(context, R.color.color_text_222222));
                    }
                    if (callTypeListener != null) {
                        callTypeListener.setCallType(1);
                    }
                }
            }
        });
        // Calling callOnClick runs the row listeners, so the starting choice also logs a choose
        // event and calls setCallType. Video wins when both rows are enabled. Example: isVideoCall
        // false and fromGold true selects voice and reports 1. With both false, no row is selected
        // and setCallType is never called.
        if (isVideoCall) {
            layoutVideo.callOnClick();
        } else if (fromGold) {
            layoutVoice.callOnClick();
        }
        // Greying runs after the starting click but never conflicts with it: a row is greyed only
        // when it is disabled, and a disabled row is never clicked above.
        if (!isVideoCall) {
            ViewUtils.setImageResource(ivVideo, R.drawable.ic_call_type_video_gray);
            ViewUtils.setTextColor(tvVideo, ContextCompat.getColor(context, R.color.color_text_999999));
        }
        if (!fromGold) {
            ViewUtils.setImageResource(ivVoice, R.drawable.ic_call_type_voice_gray);
            ViewUtils.setTextColor(tvVoice, ContextCompat.getColor(context, R.color.color_text_999999));
        }
        // Premium users see per-call prices (62 for video, 10 for voice), the same figures shown
        // in showGoldNotEnoughDialogWithCount. Everyone else has both price labels hidden.
        if (UserManager.getManager().isPremium()) {
            ViewUtils.setVisibility(tvVideoMoney, 0);
            ViewUtils.setVisibility(tvVoiceMoney, 0);
            tvVideoMoney.setText(SC.ଦ(R.string.gold_cost_format, "62"));
            tvVoiceMoney.setText(SC.ଦ(R.string.gold_cost_format, "10"));
        } else {
            ViewUtils.setVisibility(tvVideoMoney, 8);
            ViewUtils.setVisibility(tvVoiceMoney, 8);
        }
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * The confirm view gets the caller's listener together with the dialog, and the cancel view
     * gets a dismiss-only listener. The fragment is cancelable and tagged is_block.
     */
    public static DialogFragment showBlockDialog(FragmentActivity activity, @NonNull View.OnClickListener listener) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_blocked_person, (ViewGroup) null);
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) layout.findViewById(R.id.tv_sure);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
        tvConfirm.setOnClickListener(new DialogDismissDelegateListener(dialog, listener));
        tvCancel.setOnClickListener(new DismissAlertListener(dialog));
        return showAsFragmentWithTag(activity, dialog, true, "is_block");
    }

    /**
     * The context must be a FragmentActivity, because it is cast when the dialog is handed to
     * showAsFragment at the end.
     */
    public static void showChatDialog(Context context, ChatHistoryResponse.HistoryList chatInfo, UserInfoResponse myInfo) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_chat_dialog, (ViewGroup) null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.bg_transparent);
            window.setLayout(-1, -1);
        }
        ImageView ivBg = (ImageView) layout.findViewById(R.id.ivBg);
        ImageView tvChatHead = (ImageView) layout.findViewById(R.id.head_img);
        TextView tvChatName = (TextView) layout.findViewById(R.id.tv_found_match_name);
        ImageLoader loader = ImageLoader.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(chatInfo.info.gicon);
        builder.imageView(ivBg);
        builder.placeholderId(R.drawable.chat_bg_placeholder);
        builder.diskCacheStrategy(3);
        loader.load(context, builder.build());
        ImageLoader loader2 = ImageLoader.getInstance();
        ImageRequest.Builder builder2 = new ImageRequest.Builder();
        // The head image URL and the name shown come from the current_chat_head and
        // current_chat_name preferences, not from chatInfo. Both default to null when unset.
        builder2.url(PrefsUtil.getString("current_chat_head", null));
        builder2.imageView(tvChatHead);
        builder2.centerCrop();
        // With no myInfo, the generic default head is the placeholder. Otherwise UserManager picks
        // a placeholder from that user's aid and gender.
        builder2.placeholderId(myInfo == null ? R.drawable.default_head : UserManager.getHeaderResId(myInfo.aid, myInfo.gender));
        builder2.diskCacheStrategy(3);
        loader2.load(context, builder2.build());
        tvChatName.setText(PrefsUtil.getString("current_chat_name", null));
        layout.findViewById(R.id.tv_confirm).setOnClickListener(new DismissDialogListener2(dialog));
        showAsFragment((FragmentActivity) context, dialog, true);
    }

    /**
     * The menu is built in code as a vertical LinearLayout with one inflated row per title, and
     * shown as a cancelable fragment.
     */
    public static DialogFragment showOptionList(FragmentActivity activity, String[] title, OptionListener listener) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        LinearLayout menuLayout = new LinearLayout(activity);
        menuLayout.setOrientation(1);
        // Converts 10dp to pixels, rounding to nearest: at density 2.75, 27.5 + 0.5 = 28.0 gives
        // 28px of top and bottom padding.
        int pad = (int) ((10.0f * scale) + 0.5f);
        menuLayout.setPadding(0, pad, 0, pad);
        menuLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(menuLayout).create();
        for (int i = 0; i < title.length; i++) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_message_item_view, (ViewGroup) null);
            TextView tvOption = (TextView) itemView.findViewById(R.id.tv_option);
            tvOption.setText(title[i]);
            // The index tag is how a tapped row maps back to its title position. An empty title
            // array gives a dialog with only padding.
            tvOption.setTag(Integer.valueOf(i));
            itemView.findViewById(R.id.layout_item).setOnClickListener(new DialogHelper$9(listener, tvOption, dialog));
            menuLayout.addView(itemView);
        }
        return showAsFragment(activity, dialog, true);
    }

    public static PopupWindow showOptionPopup(View view, String[] title, OptionListener listener) {
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        View contentView = inflater.inflate(R.layout.layout_message_list_view, (ViewGroup) null);
        AnimatedPopupWindow popup = new AnimatedPopupWindow(contentView);
        popup.setWidth(-2);
        popup.setHeight(-2);
        // popPosition stays 2 unless the anchor's top edge is at least 100dp below the window top,
        // in which case it becomes 1. For example, an anchor at y = 40dp keeps 2.
        int popPosition = 2;
        int[] location = new int[2];
        // getLocationInWindow fills [x, y]; only the y value is used to pick the position.
        view.getLocationInWindow(location);
        int y = location[1];
        if (y >= DensityUtils.dpToPx(100.0f)) {
            popPosition = 1;
        }
        LinearLayout layout = contentView.findViewById(R.id.layout_message_list);
        for (int i = 0; i < title.length; i++) {
            TextView text = (TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.layout_message_text_view, (ViewGroup) null);
            text.setText(title[i]);
            text.setTag(Integer.valueOf(i));
            text.setOnClickListener(new DialogHelper$10(listener, popup));
            layout.addView(text);
        }
        // The popup is shown anchored to the given view with the position chosen above and an
        // offset of 0.
        popup.showAnchored(view, popPosition, 0, true);
        return popup;
    }

    /**
     * Passes an image count of 0, which only dialog type 2 displays.
     */
    public static void showGoldNotEnoughDialog(FragmentActivity activity, int from, boolean finishOnClose) {
        showGoldNotEnoughDialogWithCount(activity, from, finishOnClose, 0);
    }

    /**
     * Dialog type 0 shows the video price, 1 the voice price, and 2 the image-count message. Any
     * other type keeps the layout's default texts.
     */
    public static void showGoldNotEnoughDialogWithCount(final FragmentActivity activity, int dialogType, final boolean finishOnClose, int imageCount) {
        Analytics.getInstance().onEvent("chat_gold_not_enough");
        View dialogView = View.inflate(activity, R.layout.ac_chat_not_enough_gold, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        final AlertDialog goldDialog = builder.create();
        Window window = goldDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(17170445);
        }
        // The dialog is shown before its texts and listeners are filled in; the changes still
        // appear because they act on the inflated view. It is made non-cancelable right after
        // show.
        goldDialog.show();
        goldDialog.setCancelable(false);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_not_enough);
        TextView tv_recharge = (TextView) dialogView.findViewById(R.id.tv_recharge);
        if (dialogType == 0) {
            tv_title.setText(activity.getString(R.string.gold_cost_format, new Object[]{"62"}));
            tv_recharge.setText(activity.getString(R.string.msg_activity_chat_view_video));
        } else if (dialogType == 1) {
            tv_title.setText(activity.getString(R.string.gold_cost_format, new Object[]{"10"}));
            tv_recharge.setText(activity.getString(R.string.call));
        } else if (dialogType == 2) {
            tv_title.setText(activity.getString(R.string.chat_image_not_enough, new Object[]{"" + imageCount}));
            tv_recharge.setText(activity.getString(R.string.let_go));
            // For type 2 the title gets the count text but is then hidden, so only the recharge
            // label changes visibly.
            tv_title.setVisibility(8);
        }
        View tv_wantedVip = dialogView.findViewById(R.id.tv_wantedVip);
        tv_wantedVip.setOnClickListener(new DialogHelper$1(goldDialog, activity, finishOnClose));
        dialogView.findViewById(R.id.btn_recharge).setOnClickListener(new DialogHelper$7(goldDialog, activity, finishOnClose));
        TextView btn_recharge = (TextView) dialogView.findViewById(R.id.btn_recharge);
        btn_recharge.setText(Html.fromHtml(activity.getString(R.string.gclid_btn_text).replace("\n", "<br />")));
        // The recharge button replaces the VIP link only for a user with the gclid flag, not past
        // the 24-hour check, and whose recharged total is under 2000, the same threshold as
        // showGclidRechargeDialog. The hidden view is made invisible, so it still keeps its space
        // in the layout.
        if (UserManager.getManager().isGclid() && !UserManager.getManager().isOver24() && UserManager.getManager().getRechargedTotal() < 2000) {
            btn_recharge.setVisibility(View.VISIBLE);
            tv_wantedVip.setVisibility(View.INVISIBLE);
        } else {
            btn_recharge.setVisibility(View.INVISIBLE);
            tv_wantedVip.setVisibility(View.VISIBLE);
        }
        // Cancel always dismisses and logs an event, and finishes the activity only when
        // finishOnClose was passed as true.
        dialogView.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goldDialog.dismiss();
                Analytics.getInstance().onEvent("recharge_dialog_click_cancel");
                if (finishOnClose) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Returns the AlertDialog without showing it, so the caller must show it. The wave animation
     * starts only when that happens.
     */
    public static AlertDialog showMatchFoundDialog(FragmentActivity activity, MatchHostResponse host, MatchResultListener listener, View.OnClickListener chatListener) {
        View matchFoundView = LayoutInflater.from(activity).inflate(R.layout.miss_found_dialog, (ViewGroup) null);
        ((TextView) matchFoundView.findViewById(com.google.android.material.R.id.content)).setText(activity.getString(UserManager.getManager().isMale() ? R.string.match_it_said_hi : R.string.match_said_hi));
        ImageView tvNo = (ImageView) matchFoundView.findViewById(R.id.tv_dialog_no);
        ImageView tvYes = (ImageView) matchFoundView.findViewById(R.id.tv_dialog_yes);
        ImageView tvChat = (ImageView) matchFoundView.findViewById(R.id.tv_dialog_chat);
        CircleImageView tvLady = (CircleImageView) matchFoundView.findViewById(R.id.head_img);
        WaveView ivIcon = (WaveView) matchFoundView.findViewById(R.id.wal_hand);
        TextView tvName = (TextView) matchFoundView.findViewById(R.id.tv_found_match_name);
        // The wave expands from a 50dp to a 65dp radius, converted to pixels.
        ivIcon.setMaxRadius(DensityUtils.dpToPx(65.0f));
        ivIcon.setInitialRadius(DensityUtils.dpToPx(50.0f));
        tvName.setText(host.name);
        ImageLoader loader = ImageLoader.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(host.head);
        builder.centerCrop();
        builder.placeholderId(UserManager.getHeaderResId(host.aid, host.gender));
        builder.imageView(tvLady);
        loader.load(activity, builder.build());
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(matchFoundView).create();
        // getWindow is used without a null check here, unlike several other builders in this
        // class.
        dialog.getWindow().setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = -1;
        layoutParams.height = -1;
        dialog.getWindow().setAttributes(layoutParams);
        final WaveView waveView = ivIcon;
        // No gets a negative-result listener and chat gets a positive-result listener, both with
        // the MatchResultListener; yes instead gets the separate chatListener. All three listeners
        // also receive the wave view.
        tvNo.setOnClickListener(new WaveDismissNegativeListener(dialog, waveView, listener));
        tvChat.setOnClickListener(new WaveDismissPositiveListener(dialog, waveView, listener));
        // The wave starts in the show callback rather than straight away, so it runs only once the
        // dialog is on screen.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            @SingleClick
            public void onShow(DialogInterface dialog2) {
                waveView.start();
            }
        });
        tvYes.setOnClickListener(new WaveDismissDelegateListener(dialog, waveView, chatListener));
        return dialog;
    }

    /**
     * Fills a table from two parallel string arrays and shows a cancelable fragment with the
     * activity's tag.
     */
    public static DialogFragment showAppInfoDialog(FragmentActivity activity) {
        int i;
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.app_info_layout, (ViewGroup) null);
        TableLayout table = (TableLayout) dialogView.findViewById(R.id.table);
        Map<Integer, String[]> map = new ArrayMap<>();
        String[] alises = activity.getResources().getStringArray(R.array.banara_keywords);
        String[] values = activity.getResources().getStringArray(R.array.banara_values);
        // The map key is the row index, pairing each keyword with the value at the same index.
        // banara_values must have at least as many entries as banara_keywords, or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i2 = 0; i2 < alises.length; i2++) {
            map.put(Integer.valueOf(i2), new String[]{alises[i2], values[i2]});
        }
        table.setAdapter(new MapTableSource(map));
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        View tv_dialog_confirm = dialogView.findViewById(R.id.tv_dialog_confirm);
        ((TextView) dialogView.findViewById(R.id.banara12)).setText(activity.getString(R.string.more_banara2, activity.getString(R.string.app_name)));
        ((TextView) dialogView.findViewById(R.id.tv_thanks_tip)).setText(activity.getString(R.string.thanks_gift, activity.getString(R.string.app_name)));
        ((TextView) dialogView.findViewById(R.id.tv_version)).setText(activity.getString(R.string.version, activity.getString(R.string.app_name)));
        tv_dialog_confirm.setOnClickListener(new DialogDismissOnlyListener(dialog));
        // VIP users get the pink confirm background; everyone else gets the default selector.
        if (UserManager.getManager().isVip()) {
            i = R.drawable.ic_dialog_pink_confirm;
        } else {
            i = R.drawable.ic_dialog_button_selector;
        }
        tv_dialog_confirm.setBackgroundResource(i);
        return showAsFragment(activity, dialog, true);
    }

    /**
     * Shown directly as a plain Dialog with DialogStyle, not through DialogManager.
     */
    public static void showImageDialog(FragmentActivity activity, String head) {
        View view = View.inflate(activity, R.layout.dialog_head_layout, null);
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.setContentView(view);
        dialog.show();
        // The window size is set after show, so the size applies to the dialog window that already
        // exists.
        dialog.getWindow().setLayout(-1, -1);
        view.findViewById(R.id.goCall).setOnClickListener(new DialogHelper$15(activity));
        ImageLoader loader = ImageLoader.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.centerCrop();
        // The placeholder is UserManager's header picked with a null id and gender 0. The image
        // fades in over 1000 ms as set on the request.
        builder.placeholderId(UserManager.getHeaderResId(null, 0));
        builder.setDuration(1000);
        builder.url(head);
        builder.imageView((ImageView) view.findViewById(R.id.head_img));
        loader.load(activity, builder.build());
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Gifts are paged in a grid with a dot indicator per page, and the dialog is shown as a
     * cancelable fragment tagged showbox.
     */
    public static DialogFragment showGiftBoxDialog(FragmentActivity activity, List<GiftSystemBean> giftSystemBeans) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_gift_box_layout, (ViewGroup) null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.getWindow().addFlags(1024);
        dialog.getWindow().setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Makes the whole dialog window 80% opaque and sets the dim behind it to its maximum of
        // 1.0.
        lp.alpha = 0.8f;
        lp.dimAmount = 1.0f;
        dialog.getWindow().setAttributes(lp);
        view.findViewById(R.id.tv_get_now).setOnClickListener(new ThrottledDismissListener(dialog));
        GridViewPager gridViewPager = (GridViewPager) view.findViewById(R.id.viewPager);
        gridViewPager.setGridViewPagerDataAdapter(new GiftPagerAdapter(giftSystemBeans, 3, 1, activity));
        PageIndicator indicator = (PageIndicator) view.findViewById(R.id.pageIndicator);
        indicator.setIndicatorVisible(true);
        ArrayList<PageIndicator.IndicatorItem> items = new ArrayList<>();
        // One indicator item per page, built after the adapter is set so that getPageCount
        // reflects the gift list.
        for (int i = 0; i < gridViewPager.getPageCount(); i++) {
            items.add(new PageIndicator.IndicatorItem(R.drawable.wallpager_ic_indicator_circle, R.drawable.wallpager_ic_indicator_selected_circle));
        }
        indicator.setItems(items, true, true);
        indicator.setActiveMarker(0);
        // Only a page count of exactly one hides the indicator. Zero pages leaves it visible with
        // no items.
        indicator.setVisibility(gridViewPager.getPageCount() == 1 ? 8 : 0);
        // The page-change listener keeps the active marker in step with the current page.
        gridViewPager.addOnPageChangeListener(new PagerIndicatorListener(indicator));
        return showAsFragmentWithTag(activity, dialog, true, "showbox");
    }

    /**
     * The layout depends on whether the response has gifts. Without gifts, the prize text decides
     * which image and message appear.
     */
    public static DialogFragment showPrizeDialog(FragmentActivity activity, final PrizeWheelResponse response, int day) {
        int layout;
        String prize = response.prize;
        List<GiftSystemBean> mGiftSystemBeans = response.mGiftSystemBeans;
        final boolean hasGift = mGiftSystemBeans != null && !mGiftSystemBeans.isEmpty();
        if (hasGift) {
            layout = R.layout.prize_layout;
        } else {
            layout = R.layout.layout_prize_congratulation;
        }
        View view = LayoutInflater.from(activity).inflate(layout, (ViewGroup) null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.getWindow().addFlags(1024);
        dialog.getWindow().setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        ImageView ivPrize = (ImageView) view.findViewById(R.id.iv_prize);
        TextView tvPrize = (TextView) view.findViewById(R.id.tv_prize_congratulation2);
        // response.prize must be non-null, since toLowerCase is called on it. Lowercasing makes
        // the kiss, sign and days checks case-insensitive.
        String prize2 = prize.toLowerCase();
        boolean isKisses = TextUtils.equals(prize2, "kiss");
        boolean isSign = TextUtils.equals(prize2, "sign");
        boolean isDays = prize2.endsWith("days");
        // Checks run in a fixed order: any gift, then kiss, then sign, then a days suffix, and
        // finally a plain integer amount of gold.
        if (hasGift) {
            view.findViewById(R.id.tv_get_now).setOnClickListener(new PrizeClaimListener(dialog, activity, response));
        } else if (isKisses) {
            ivPrize.setImageResource(R.drawable.ic_get_kiss);
            // A day of 0 picks the new-user message; any other day picks the general
            // congratulation.
            tvPrize.setText(day == 0 ? R.string.new_user_message_line_2 : R.string.prize_congratulation2);
            Resources resources = activity.getResources();
            tvPrize.setTextColor(resources.getColor(R.color.color_ffffff));
        } else if (isSign) {
            ivPrize.setImageResource(R.drawable.ic_get_sign);
            tvPrize.setText(R.string.prize_sign_days);
            Resources resources2 = activity.getResources();
            tvPrize.setTextColor(resources2.getColor(R.color.color_ffffff));
        } else if (isDays) {
            ivPrize.setImageResource(R.drawable.ic_get_vip_day);
            // The number is taken by removing days: 7days becomes 7, and the formatted string is
            // trimmed.
            tvPrize.setText(activity.getString(R.string.vip_days, prize2.replace("days", "")).trim());
            Resources resources3 = activity.getResources();
            tvPrize.setTextColor(resources3.getColor(R.color.color_ff8846));
        } else {
            ivPrize.setImageResource(R.drawable.ic_get_gold);
            // Any prize that matches none of the checks above must be an integer. For example, 100
            // shows 100 gold, while text such as bonus makes Integer.parseInt throw
            // NumberFormatException.
            tvPrize.setText(activity.getString(R.string.gold, Integer.valueOf(Integer.parseInt(prize2))));
            Resources resources4 = activity.getResources();
            tvPrize.setTextColor(resources4.getColor(R.color.color_ff8846));
        }
        // Without gifts, any touch on the content dismisses the dialog. Returning false leaves the
        // touch unconsumed either way. With gifts, only the get-now button acts.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SingleClick
            public boolean onTouch(View v, MotionEvent event) {
                if (!hasGift) {
                    dialog.dismiss();
                    return false;
                }
                return false;
            }
        });
        // The prize image grows from 1.0 to 1.2 scale and fades from full to 0.3 alpha over 500
        // ms, accelerating. It keeps its final state, and ScaleFadeListener receives the image for
        // the end of the animation.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f));
        animationSet.addAnimation(new AlphaAnimation(1.0f, 0.3f));
        animationSet.setDuration(500L);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new ScaleFadeListener(ivPrize));
        ivPrize.startAnimation(animationSet);
        // Cancelable only when there are no gifts, so a gift prize must be claimed through the
        // get-now button.
        return showAsFragmentWithTag(activity, dialog, !hasGift, "showkiss");
    }

    public static DialogFragment showPaytmDialog(FragmentActivity activity) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_paytm_dialog, (ViewGroup) null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        View ivPaytm = dialogView.findViewById(R.id.iv_paytm);
        View iv_send = dialogView.findViewById(R.id.iv_send);
        TextView tv_paytm_message = (TextView) dialogView.findViewById(R.id.tv_paytm_message);
        // The is_paytm preference decides between the handling message, with both images shown,
        // and the maintenance message, with both images hidden.
        if (PrefsUtil.getBoolean("is_paytm", false)) {
            ViewUtils.setVisibility(ivPaytm, 0);
            ViewUtils.setVisibility(iv_send, 0);
            ViewUtils.setText(tv_paytm_message, activity.getString(R.string.developer_is_handling_it));
        } else {
            ViewUtils.setVisibility(ivPaytm, 8);
            ViewUtils.setVisibility(iv_send, 8);
            ViewUtils.setText(tv_paytm_message, activity.getString(R.string.msg_system_maintenance));
        }
        dialogView.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new DialogHelper$4(dialog));
        return showAsFragment(activity, dialog, true);
    }

    public static DialogFragment showFormattedDialog(FragmentActivity activity) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_formatted_dialog, (ViewGroup) null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.bg_transparent);
        }
        TextView tvFirst = (TextView) dialogView.findViewById(R.id.tv_dialog_first);
        TextView tv_dialog_third = (TextView) dialogView.findViewById(R.id.tv_get_now);
        TextView tv_dialog_second = (TextView) dialogView.findViewById(R.id.tv_dialog_second);
        TextView tv_dialog_yuusapite = (TextView) dialogView.findViewById(R.id.tv_dialog_yuusapite);
        TextView tv_dialog_end_without = (TextView) dialogView.findViewById(R.id.tv_dialog_end_without);
        // Each of the five texts already in the layout is re-set with the hanging indent from
        // indentText.
        SpannableString firstSpan = indentText(tvFirst.getText());
        tvFirst.setText(firstSpan);
        SpannableString thirdSpan = indentText(tv_dialog_third.getText());
        tv_dialog_third.setText(thirdSpan);
        SpannableString secondSpan = indentText(tv_dialog_second.getText());
        tv_dialog_second.setText(secondSpan);
        SpannableString yuusapiteSpan = indentText(tv_dialog_yuusapite.getText());
        tv_dialog_yuusapite.setText(yuusapiteSpan);
        SpannableString withoutSpan = indentText(tv_dialog_end_without.getText());
        tv_dialog_end_without.setText(withoutSpan);
        ViewUtils.setOnClick(dialogView.findViewById(R.id.tv_dialog_confirm), new DismissDialogListener(dialog));
        return showAsFragment(activity, dialog, true);
    }

    // Indents every line after the first by 18dp (hanging indent).
    public static SpannableString indentText(CharSequence text) {
        // The span is set over the whole text, and the indent applies per paragraph: after each
        // newline the first line starts at the edge again, and the later wrapped lines are pushed
        // in by 18dp.
        SpannableString spannableString = new SpannableString(text);
        LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(0, DensityUtils.dpToPx(18.0f));
        spannableString.setSpan(leadingMarginSpan, 0, spannableString.length(), 18);
        return spannableString;
    }

    public static void showGiftConfirmDialog(Context context, String giftName, ConfirmListener confirmListener) {
        Analytics.getInstance().onEvent("show_gift_confirm_dialog");
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_dialog_gift_confirm, (ViewGroup) null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(true).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(17170445);
        }
        // The gift name is inserted into the send_gift_tip format string.
        ViewUtils.setText((TextView) layout.findViewById(com.google.android.material.R.id.content), context.getString(R.string.send_gift_tip, giftName));
        layout.findViewById(R.id.tv_sure).setOnClickListener(new DialogHelper$13(confirmListener, dialog));
        layout.findViewById(R.id.tv_cancel).setOnClickListener(new SendGiftCancelListener(dialog));
        dialog.show();
    }

    public static void showRecordVideoTipDialog(Context context, int price, VideoTipListener tipListener) {
        Analytics.getInstance().onEvent("dialog_show_record_video_tip");
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_gclid_recording_dialog, (ViewGroup) null);
        // Not cancelable, so only the confirm button or the close icon ends it. The dismiss
        // listener receives the context for whatever runs after closing.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
        dialog.getWindow().setBackgroundDrawableResource(17170445);
        TextView btnConfirm = (TextView) layout.findViewById(R.id.tv_confirm);
        // The price is turned into a string and used both in the button label and in the HTML body
        // text.
        btnConfirm.setText(context.getString(R.string.record_video, "" + price));
        btnConfirm.setOnClickListener(new DialogHelper$14(dialog, tipListener));
        layout.findViewById(R.id.iv_close).setOnClickListener(new DialogDismissListener(dialog));
        TextView tvContent = (TextView) layout.findViewById(R.id.tv_record_content);
        tvContent.setText(Html.fromHtml(context.getString(R.string.content_record_video, "" + price)));
        dialog.setOnDismissListener(new RecordTipDismissListener(context));
        dialog.show();
    }

    public static DialogFragment showReportDialog(FragmentActivity activity, ReportListener listener) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_report_dialog, (ViewGroup) null);
        TextView tvOk = (TextView) layout.findViewById(R.id.tv_ok);
        CheckBox cb1 = (CheckBox) layout.findViewById(R.id.report_option_1);
        CheckBox cb2 = (CheckBox) layout.findViewById(R.id.report_option_2);
        CheckBox cb3 = (CheckBox) layout.findViewById(R.id.report_option_3);
        CheckBox cb4 = (CheckBox) layout.findViewById(R.id.report_option_4);
        CheckBox cb5 = (CheckBox) layout.findViewById(R.id.report_option_5);
        CheckBox cb6 = (CheckBox) layout.findViewById(R.id.report_option_6);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(17170445);
        }
        // The confirm listener gets all six checkboxes, the activity, the dialog and the report
        // listener, so it can read every selection when OK is tapped.
        tvOk.setOnClickListener(new MultiChoiceConfirmListener(cb1, cb2, cb3, cb4, cb5, cb6, activity, dialog, listener));
        return showAsFragmentWithTag(activity, dialog, true, "report_dialog");
    }

    /**
     * Reuses one status layout for success or failure, changing the title, body text and icon.
     */
    public static DialogFragment showUploadRecordVideoDialog(FragmentActivity activity, boolean success) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_gclid_chat_item1, (ViewGroup) null);
        ImageView ivStatus = (ImageView) layout.findViewById(R.id.iv_status);
        TextView tvTitle = (TextView) layout.findViewById(com.facebook.R.id.title);
        TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
        View tvConfirm = layout.findViewById(R.id.btn_confirm);
        if (success) {
            ViewUtils.setText(tvTitle, activity.getString(R.string.msg_upload));
            ViewUtils.setVisibility(tvContent, 0);
            ViewUtils.setText(tvContent, activity.getString(R.string.thank1));
            ViewUtils.setImageResource(ivStatus, R.drawable.icon_image_upload_s);
        } else {
            ViewUtils.setText(tvTitle, activity.getString(R.string.upload_failed));
            ViewUtils.setVisibility(tvContent, 0);
            ViewUtils.setText(tvContent, activity.getString(R.string.please_try_again));
            ViewUtils.setImageResource(ivStatus, R.drawable.live_fail_icon);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.bg_transparent);
        }
        // The fragment is created before the confirm listener because that listener dismisses the
        // fragment itself rather than the raw dialog.
        DialogFragment dialogFragment = showAsFragmentWithTag(activity, dialog, true, "on_upload_record_video");
        ViewUtils.setOnClick(tvConfirm, new DismissFragmentListener(dialogFragment));
        return dialogFragment;
    }

    public static DialogFragment showUpdateCommentsDialog(FragmentActivity activity, boolean success, DialogListener listener) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_gclid_chat_item1, (ViewGroup) null);
        ImageView ivStatus = (ImageView) layout.findViewById(R.id.iv_status);
        TextView tvTitle = (TextView) layout.findViewById(com.facebook.R.id.title);
        TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
        // On success the body text is hidden; on failure it shows a network-check hint.
        if (success) {
            ViewUtils.setText(tvTitle, activity.getString(R.string.comments_update));
            ViewUtils.setVisibility(tvContent, 8);
            ViewUtils.setImageResource(ivStatus, R.drawable.icon_image_upload_s);
        } else {
            ViewUtils.setText(tvTitle, activity.getString(R.string.comments_update_fail));
            ViewUtils.setVisibility(tvContent, 0);
            ViewUtils.setText(tvContent, activity.getString(R.string.please_check_your_http));
            ViewUtils.setImageResource(ivStatus, R.drawable.live_fail_icon);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.bg_transparent);
        }
        // Unlike the upload dialog, this passes the caller's DialogListener through to
        // DialogManager.
        return showFragmentWithListener(activity, dialog, true, "on_update_comments", listener);
    }

    /**
     * Uses the activity's local class name as the DialogManager tag.
     */
    public static DialogFragment showAsFragment(final FragmentActivity activity, Dialog dialog, boolean isCancelable) {
        return showAsFragmentWithTag(activity, dialog, isCancelable, activity.getLocalClassName());
    }

    /**
     * Same as showFragmentWithListener but with no dismiss listener.
     */
    public static DialogFragment showAsFragmentWithTag(final FragmentActivity activity, Dialog dialog, boolean isCancelable, String tag) {
        return showFragmentWithListener(activity, dialog, isCancelable, tag, null);
    }

    public static void showSignDialog(Context context, int days, boolean isVip) {
        // VIP and regular users get different week layouts; both use the same grid setup and
        // listeners.
        View layout = LayoutInflater.from(context).inflate(isVip ? R.layout.view_vip_week_dialog : R.layout.view_week_dialog, (ViewGroup) null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
        dialog.getWindow().setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = -1;
        params.height = -1;
        dialog.getWindow().setAttributes(params);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.btn_max);
        // Seven columns with 1dp spacing give one row per week.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(1.0f)));
        SignDialogAdapter adapter = new SignDialogAdapter(context, 8, isVip);
        recyclerView.setAdapter(adapter);
        // The total day count is passed to the adapter after it is attached.
        adapter.setTotalDay(days);
        layout.findViewById(R.id.tv_confirm).setOnClickListener(new DialogHelper$11(dialog, context));
        layout.findViewById(R.id.iv_close).setOnClickListener(new DismissDialogClickListener(dialog));
        ((TextView) layout.findViewById(R.id.tv_day)).setText(context.getString(R.string.day_sign, Integer.valueOf((days % 7) + 1)));
        // The day label set just before shows (days % 7) + 1, a position from 1 to 7 for
        // non-negative days. Example: days 9 gives day 3, and days 7 wraps to day 1.
        dialog.show();
    }

    public static void showGclidRechargeDialog(final TelnorixRechargeGclidDialog context, int rechargeTotal) {
        // Totals of 2000 or more switch to the second hint text and cap the progress at 100%.
        boolean maxRecharge = rechargeTotal >= 2000;
        Analytics.getInstance().onEvent("chat_gold_not_enough");
        View view = View.inflate(context, R.layout.activity_chat_alert_recharge_gclid, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_dialog_content);
        tv_content.setText(Html.fromHtml(context.getString(maxRecharge ? R.string.hint_desc2 : R.string.hint_desc1).replace("\n", "<br />")));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        final AlertDialog goldDialog = builder.create();
        WindowManager.LayoutParams layoutParams = goldDialog.getWindow().getAttributes();
        goldDialog.getWindow().setBackgroundDrawableResource(R.color.bg_transparent);
        layoutParams.width = -1;
        layoutParams.height = -1;
        goldDialog.getWindow().setAttributes(layoutParams);
        // Shown before the cancel settings: back can close it, but a touch outside cannot.
        goldDialog.show();
        goldDialog.setCancelable(true);
        goldDialog.setCanceledOnTouchOutside(false);
        TextView tv_rechargedTotal = (TextView) view.findViewById(R.id.tv_rechargedTotal);
        // The label shows the raw total, not capped at 2000.
        tv_rechargedTotal.setText(String.valueOf(rechargeTotal));
        ProgressBar pb_rechargeTotal = (ProgressBar) view.findViewById(R.id.pb_rechargeTotal);
        // Integer percentage of 2000: a total of 500 gives 500 * 100 / 2000 = 25, 1999 gives 99
        // because the division truncates, and 2500 is capped to 2000 and gives 100.
        int target = (maxRecharge ? 2000 : rechargeTotal) * 100 / 2000;
        pb_rechargeTotal.setProgress(target);
        TextView progress = (TextView) view.findViewById(R.id.progress);
        // Locale.ENGLISH keeps the formatted digits the same on any device locale.
        progress.setText(String.format(Locale.ENGLISH, context.getString(R.string.progress), String.valueOf(target)));
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progress.getLayoutParams();
        // The runnable is queued on the progress bar's UI thread rather than run now. It receives
        // the label's layout params, the bar, the percentage and the label.
        pb_rechargeTotal.post(new ProgressUpdateRunnable(params, pb_rechargeTotal, target, progress));
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                goldDialog.dismiss();
            }
        });
    }

    /**
     * Builds the policy text with clickable terms and privacy spans, and shows it as a
     * non-cancelable fragment tagged policy whose only way out is the agree button.
     */
    public static void showPolicyDialog(FragmentActivity activity, ConfirmListener confirmListener) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_privacy_dialog, (ViewGroup) null);
        ViewUtils.setText((TextView) layout.findViewById(com.facebook.R.id.title), activity.getString(R.string.policy_title, activity.getString(R.string.app_name)));
        TextView textView = (TextView) layout.findViewById(com.google.android.material.R.id.content);
        TextView tvAgree = (TextView) layout.findViewById(R.id.tv_agree);
        String appName = activity.getString(R.string.app_name);
        String termsOfService = activity.getString(R.string.terms_of_service);
        String privacyPolicy = activity.getString(R.string.privacy_policy);
        String policyText = activity.getString(R.string.dialog_policy_content, appName, termsOfService, privacyPolicy);
        SpannableStringBuilder style = new SpannableStringBuilder(policyText);
        // Each span covers only the first place where its phrase appears in the formatted policy
        // text.
        int index = policyText.indexOf(termsOfService);
        style.setSpan(new TermsClickableSpan(activity), index, termsOfService.length() + index, 33);
        int pIndex = policyText.indexOf(privacyPolicy);
        style.setSpan(new PrivacyPolicySpan(activity), pIndex, privacyPolicy.length() + pIndex, 33);
        // LinkMovementMethod is needed for the clickable spans to receive taps in a TextView.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(style);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.bg_transparent);
        }
        ViewUtils.setOnClick(tvAgree, new PolicyAgreeListener(confirmListener, dialog));
        // The fragment is not returned, so callers cannot dismiss this dialog directly.
        showAsFragmentWithTag(activity, dialog, false, "policy");
    }

    public static DialogFragment showMessageDialog(FragmentActivity activity, String message, @NonNull View.OnClickListener listener) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_fragment_waiting, (ViewGroup) null);
        TextView tvMessage = (TextView) layout.findViewById(com.google.android.material.R.id.content);
        TextView tvConfirm = (TextView) layout.findViewById(R.id.tv_cancel);
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_close);
        tvMessage.setText(message);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.bg_transparent);
        }
        // The view with id tv_cancel gets the caller's listener along with the dialog, and the
        // tv_close view gets a listener holding only the dialog.
        tvConfirm.setOnClickListener(new DialogHelper$5(dialog, listener));
        tvCancel.setOnClickListener(new DialogHelper$6(dialog));
        return showAsFragmentWithTag(activity, dialog, true, "cancel_wait");
    }

    public static void launchUpdateLink(Activity activity, UpdateAppMessage updateMessage) {
        // An empty or null url opens this app's store page by package name. If the store cannot be
        // opened, a toast is shown and the activity finishes.
        if (TextUtils.isEmpty(updateMessage.url)) {
            String packageName = App.getInstance().getPackageName();
            if (!AppStoreOpener.openAppPage(activity, packageName)) {
                Toaster.showToast(activity.getString(R.string.download_store_failed));
                activity.finish();
                return;
            }
            return;
        }
        String str = updateMessage.url;
        // A url starting with market is opened as a store URI, with the same toast-and-finish
        // handling when that fails.
        if (str != null && str.startsWith("market")) {
            Uri uri = Uri.parse(updateMessage.url);
            if (!AppStoreOpener.openMarketUri(activity, uri)) {
                Toaster.showToast(activity.getString(R.string.download_store_failed));
                activity.finish();
                return;
            }
            return;
        }
        // Any other url opens in a Custom Tab with URL-bar hiding and the custom enter and exit
        // animations.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setStartAnimations(activity, R.anim.custom_anim_tabs_activity_in1, R.anim.custom_anim_tabs_activity_out1);
        builder.setExitAnimations(activity, R.anim.custom_anim_tabs_activity_in2, R.anim.custom_anim_tabs_activity_out2);
        builder.enableUrlBarHiding();
        builder.setStartAnimations(activity, R.anim.custom_anim_tabs_activity_in1, R.anim.custom_anim_tabs_activity_out1);
        builder.setExitAnimations(activity, R.anim.custom_anim_tabs_activity_in2, R.anim.custom_anim_tabs_activity_out2);
        final CustomTabsIntent customTabsIntent = builder.build();
        // The browser package comes from ChannelUtils. When it is empty, a toast is posted for the
        // main thread and the method returns without finishing the activity, unlike the
        // store-failure paths.
        String chromePackage = ChannelUtils.getChannelPackage(activity);
        if (TextUtils.isEmpty(chromePackage)) {
            Toaster.showToastResOnMainThread(R.string.browser_not_found);
            return;
        }
        customTabsIntent.intent.setPackage(chromePackage);
        customTabsIntent.intent.setData(Uri.parse(updateMessage.url));
        customTabsIntent.intent.setAction("android.intent.action.VIEW");
        // Started for a result with request code 1, so the activity's onActivityResult sees that
        // code when the tab closes.
        activity.startActivityForResult(customTabsIntent.intent, 1);
    }

    public static void showLoginRequiredDialog(FragmentActivity activity, LoginRequiredListener listener) {
        // A null activity makes this a silent no-op.
        if (activity == null) {
            return;
        }
        DialogInterface.OnClickListener[] onClickListeners = {new DismissAndNotifyListener(listener), new LoginNavListener(activity)};
        // The order matches the listeners: the cancel label pairs with the dismiss-and-notify
        // listener, and the second label, a framework resource, pairs with login navigation. With
        // two buttons, showButtonDialogWithTag makes the first negative and the second positive.
        String[] strings = {activity.getResources().getString(R.string.msg_cancel), activity.getResources().getString(17039370)};
        showButtonDialogWithTag(activity, onClickListeners, strings, activity.getResources().getString(R.string.title_login_required), activity.getResources().getString(R.string.msg_login_required), true, "go_login");
    }

    /**
     * Uses the activity's local class name as the tag.
     */
    public static DialogFragment showButtonDialog(FragmentActivity activity, DialogInterface.OnClickListener[] listener, String[] buttonText, String title, String message, boolean cancelable) {
        return showButtonDialogWithTag(activity, listener, buttonText, title, message, cancelable, activity.getLocalClassName());
    }

    /**
     * Same as showButtonDialog but never cancelable.
     */
    public static DialogFragment showDefaultButtonDialog(FragmentActivity activity, DialogInterface.OnClickListener[] listener, String[] buttonText, String title, String message) {
        return showButtonDialog(activity, listener, buttonText, title, message, false);
    }

    /**
     * An empty or null title or message is left out. One listener with one label gives a single
     * positive button. Two of each make index 0 the negative button and index 1 the positive one.
     * Any other count, or mismatched array lengths, gives no buttons.
     */
    public static DialogFragment showButtonDialogWithTag(FragmentActivity activity, DialogInterface.OnClickListener[] listener, String[] buttonText, String title, String message, boolean cancelable, String tag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (listener != null && buttonText != null) {
            if (listener.length == 1 && buttonText.length == 1) {
                builder.setPositiveButton(buttonText[0], listener[0]);
            } else if (listener.length == 2 && buttonText.length == 2) {
                builder.setNegativeButton(buttonText[0], listener[0]);
                builder.setPositiveButton(buttonText[1], listener[1]);
            }
        }
        // Goes through DialogManager.showDialog rather than showDialogWithAdapter, so there is no
        // dismiss listener.
        return DialogManager.getInstance().showDialog(activity, builder.create(), cancelable, tag);
    }

    public static DialogFragment showRewardDialog(FragmentActivity activity, int totalDay, int vipCount, int totalGold, String code) {
        View view = LayoutInflater.from(activity).inflate(R.layout.reward_dialog_view, (ViewGroup) null);
        TextView message = (TextView) view.findViewById(R.id.tv_message1);
        TextView message2 = (TextView) view.findViewById(R.id.tv_message2);
        TextView message3 = (TextView) view.findViewById(R.id.tv_message3);
        TextView message4 = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView ok = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        // Each count is converted to a string before being put into its format resource, and the
        // invite code is inserted as given.
        message.setText(activity.getString(R.string.kiss_per_day, String.valueOf(totalDay)));
        message2.setText(activity.getString(R.string.vip_per_month, String.valueOf(vipCount)));
        message3.setText(activity.getString(R.string.get_gold, String.valueOf(totalGold)));
        message4.setText(activity.getString(R.string.invite_code, code));
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.bg_transparent);
        }
        ok.setOnClickListener(new DialogDismissListener(dialog));
        return showAsFragment(activity, dialog, true);
    }
}
