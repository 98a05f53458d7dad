/*
 * Static helpers that build and show the app's dialogs: alert dialogs inflated from layouts,
 * progress dialogs, a bottom sheet for choosing a call type, and an anchored popup menu. Most
 * builders create an AlertDialog and wire its buttons to small listener classes that receive the
 * dialog, and sometimes a caller callback. They then pass it to showDialogFragment or
 * showDialogFragmentNoTag, which go through showDialogFragmentWithListener to
 * DialogTagRegistry.attach and return the hosting DialogFragment. Other builders call show() on
 * the dialog directly and never touch the registry. UserManager's VIP and premium state and values
 * stored through SpUtils are only read here; they choose texts, prices, images and which views are
 * visible.
 */
package app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.ui.decoration.SpaceItemDecoration;
import app.aspect.SingleClick;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.telnorix.ui.act.other.RechargePayActivity;
import app.user.manager.UserManager;
import app.ui.util.DensityUtils;
import app.ui.util.SpUtils;
import app.ui.util.ViewUtils;

import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.model.PrizeWheelResponse;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.bean.GiftSystemBean;
import com.obrirel.telnorix.ui.adapter.base.SignDialogAdapter;
import com.obrirel.telnorix.widgets.widgetsa.GridViewPager;
import com.obrirel.telnorix.widgets.PageIndicator;
import com.obrirel.telnorix.widgets.TableLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wdullaer.materialdatetimepicker.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Has no fields, so each call builds fresh views, dialogs and listeners; the only state that
 * reaches across dialogs is what UserManager and SpUtils hold.
 */
public class DialogUtils {
    public interface ToggleListener {
        void onToggle(boolean paramBoolean);
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface ItemSelectListener {
        /**
         * showOptionsDialog and showPopupMenu tag each row's TextView with its zero-based position
         * in the input string array, then pass this listener to that row's click handler.
         */
        void onItemSelected(int paramInt);
    }

    public interface ResultCallback {
        void onResult(String paramString);
    }

    public interface CallOptionListener {
        boolean isChecked();

        /**
         * Within this class, updateVoiceCallOptions passes 1 here and updateVideoCallOptions
         * passes 0.
         */
        void setCallType(int param1Int);
    }

    public interface TapCallback {
        void onTap();
    }

    /**
     * Passes no DialogListener; the cancel flag and the tag reach DialogTagRegistry.attach
     * unchanged.
     */
    public static DialogFragment showDialogFragment(FragmentActivity paramFragmentActivity, Dialog paramDialog, boolean paramBoolean, String paramString) {
        return showDialogFragmentWithListener(paramFragmentActivity, paramDialog, paramBoolean, paramString, null);
    }

    public static void showVipLevelDialog(final FragmentActivity activity) {
        String str1;
        String str2;
        // Levels -1 and -2 each format both strings with their own level name. Every other level,
        // including 0 and all positive values, uses one fixed title and message.
        if (UserManager.getManager().getVipLevel() == -1) {
            str1 = activity.getString(2131755304, new Object[]{activity.getString(2131755376)});
            str2 = activity.getString(2131755698, new Object[]{activity.getString(2131755376)});
        } else {
            if (UserManager.getManager().getVipLevel() == -2) {
                str1 = activity.getString(2131755304, new Object[]{activity.getString(2131755559)});
                str2 = activity.getString(2131755698, new Object[]{activity.getString(2131755559)});
            } else {
                str1 = activity.getString(2131755518);
                str2 = activity.getString(2131755259);
            }
        }
        // Reuses showPremiumDialog, so this dialog shares its layout and its "premium" tag; only
        // the two texts and the confirm action differ.
        showPremiumDialog(activity, str1, str2, new VipUpgradeClickListener(activity));
    }

    /**
     * paramInt1 and paramInt2 are string resource ids: the first is set as plain title text, the
     * second is parsed as HTML for the message.
     */
    public static void showNotPremiumDialog(Context paramContext, int paramInt1, int paramInt2) {
        Analytics.getInstance().onEvent("show_not_premium_dialog");
        View localView = LayoutInflater.from(paramContext).inflate(2131493193, null);
        // Built non-cancelable, so the back key does not close it; only the click handlers wired
        // below act on it.
        AlertDialog localAlertDialog = new AlertDialog.Builder(paramContext).setView(localView).setCancelable(false).create();
        if (localAlertDialog.getWindow() != null) {
            localAlertDialog.getWindow().setBackgroundDrawableResource(17170445);
        }
        // Each handler receives the dialog it acts on; the first one also receives the context.
        localView.findViewById(2131296401).setOnClickListener(new PremiumMemberClickListener(paramContext, localAlertDialog));
        localView.findViewById(2131296694).setOnClickListener(new DismissClickListener(localAlertDialog));
        ViewUtils.setText((TextView) localView.findViewById(2131297239), paramContext.getString(paramInt1));
        // The message resource goes through HtmlCompat.fromHtml, so markup in the string is
        // rendered rather than shown literally.
        ViewUtils.setText((TextView) localView.findViewById(2131297194), HtmlCompat.fromHtml(paramContext.getString(paramInt2), 256));
        Banner localBanner = (Banner) localView.findViewById(2131296357);
        localBanner.setBannerStyle(4);
        localBanner.setImageLoader(new BannerImageLoader());
        localBanner.setBannerAnimation(Transformer.Stack);
        localBanner.isAutoPlay(true);
        // While auto-play runs, slides advance every 3500 ms.
        localBanner.setDelayTime(3500);
        localBanner.setIndicatorGravity(6);
        // Images and titles are paired by position, so both lists must keep the same length and
        // order. There are five slides here; adding an image without a title would misalign the
        // captions.
        ArrayList<Integer> imageRes = (ArrayList) new ArrayList();
        imageRes.add(Integer.valueOf(2131231435));
        imageRes.add(Integer.valueOf(2131231298));
        imageRes.add(Integer.valueOf(2131231471));
        imageRes.add(Integer.valueOf(2131231410));
        imageRes.add(Integer.valueOf(2131231341));
        ArrayList<String> arrayList = (ArrayList) new ArrayList();
        arrayList.add(paramContext.getString(2131755540));
        arrayList.add(paramContext.getString(2131755556));
        arrayList.add(paramContext.getString(2131755642));
        arrayList.add(paramContext.getString(2131755524));
        arrayList.add(paramContext.getString(2131755450));
        localBanner.setBannerTitles(arrayList);
        localBanner.setImages(imageRes);
        // start() builds the pages from the settings above, so every setter must run before it;
        // startAutoPlay() then begins the timed paging.
        localBanner.start();
        localBanner.startAutoPlay();
        localAlertDialog.show();
    }

    /**
     * Shows a two-column table built from two string-array resources, plus three texts formatted
     * with one shared string argument.
     */
    public static DialogFragment showPriceTableDialog(FragmentActivity paramFragmentActivity) {
        View localView = LayoutInflater.from(paramFragmentActivity).inflate(2131493053, null);
        TableLayout localTableLayout = (TableLayout) localView.findViewById(2131296856);
        // Keyed by row index 0..n-1, so the table adapter receives rows in array order.
        Map<Integer, String[]> localMap = new ArrayMap<>();
        String[] arrayOfString1 = paramFragmentActivity.getResources().getStringArray(2130903061);
        String[] arrayOfString2 = paramFragmentActivity.getResources().getStringArray(2130903059);
        // Row i pairs the i-th entry of both arrays. The loop runs over the first array's length,
        // so the second array needs at least as many entries or it throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < arrayOfString1.length; i++) {
            localMap.put(Integer.valueOf(i), new String[]{arrayOfString1[i], arrayOfString2[i]});
        }
        localTableLayout.setAdapter(new MapRowTable(localMap));
        AlertDialog alertDialog = new AlertDialog.Builder(paramFragmentActivity).setView(localView).create();
        View view = localView.findViewById(2131296396);
        ((TextView) localView.findViewById(2131297225)).setText(paramFragmentActivity.getString(2131755396, new Object[]{paramFragmentActivity.getString(2131755036)}));
        ((TextView) localView.findViewById(2131297226)).setText(paramFragmentActivity.getString(2131755288, new Object[]{paramFragmentActivity.getString(2131755036)}));
        ((TextView) localView.findViewById(2131297227)).setText(paramFragmentActivity.getString(2131755522, new Object[]{paramFragmentActivity.getString(2131755036)}));
        view.setOnClickListener(new DismissDialogClickListener(alertDialog));
        // The button background reflects isVip() at the moment the dialog is built; it is not
        // refreshed if the state changes while the dialog is open.
        view.setBackgroundResource(UserManager.getManager().isVip() ? 2131231189 : 2131231171);
        return showDialogFragmentNoTag(paramFragmentActivity, (Dialog) alertDialog, true);
    }

    public static void showVipDialog(final Context context, final int vipLevel) {
        Analytics.getInstance().onEvent("show_vip_dialog");
        boolean bool = false;
        // bool selects the text pair and button label: any level above 0 uses one pair; 0 and
        // every negative level use the other.
        if (vipLevel > 0) {
            bool = true;
        }
        View view = LayoutInflater.from(context).inflate(2131493111, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).setCancelable(true).create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawableResource(17170445);
        }
        String str = context.getString(2131755366);
        // Levels 1 and -1 share one image, and levels 2 and -2 share another. Level 2/-2 also
        // swaps the name inserted into the text. Any other level keeps the default name and the
        // image set in the layout.
        if ((vipLevel == 1) || (vipLevel == -1)) {
            ViewUtils.setImage((ImageView) view.findViewById(2131296369), 2131231380);
        } else if ((vipLevel == 2) || (vipLevel == -2)) {
            ViewUtils.setImage((ImageView) view.findViewById(2131296369), 2131231183);
            str = context.getString(2131755605);
        }
        String content;
        if (bool) {
            content = context.getString(2131755738, new Object[]{str});
            ViewUtils.setText((TextView) view.findViewById(2131296396), context.getString(R.string.mdtp_time));
        } else {
            content = context.getString(2131755598, new Object[]{str});
            ViewUtils.setText((TextView) view.findViewById(2131296396), context.getString(2131755400));
        }
        if (!TextUtils.isEmpty(content)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // The colour span covers the first occurrence of the inserted name in the formatted
            // text. The format string must contain its argument; otherwise indexOf returns -1 and
            // setSpan throws.
            int i = content.indexOf(str);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, 2131099904)), i, i + str.length(), 33);
            ViewUtils.setText((TextView) view.findViewById(R.id.smallLabel), builder);
        }
        ViewUtils.setOnClick(view.findViewById(2131296396), new CallOptionClickListener(bool, context, alertDialog));
        ViewUtils.setOnClick(view.findViewById(2131296694), new VipDialogClickListener(alertDialog));
        // ActionCallback is an OnDismissListener, so it runs on every dismissal, whether a button,
        // the back key or code closed the dialog.
        alertDialog.setOnDismissListener(new ActionCallback());
        alertDialog.show();
    }

    /**
     * A tag is still passed: the activity's local class name. Every dialog shown this way from the
     * same activity therefore carries the same tag.
     */
    public static DialogFragment showDialogFragmentNoTag(FragmentActivity activity, Dialog dialog, boolean paramBoolean) {
        return showDialogFragment(activity, dialog, paramBoolean, activity.getLocalClassName());
    }

    /**
     * Gives a non-cancelable loading dialog with the default loading text and no DialogListener.
     */
    public static DialogFragment showDialog(FragmentActivity paramFragmentActivity) {
        return showLoadingDialogWithListener(paramFragmentActivity, false, null);
    }

    public static void showAutoReplyDialog(Context paramContext) {
        Analytics.getInstance().onEvent("show_auto_reply_dialog");
        View localView = LayoutInflater.from(paramContext).inflate(2131493170, null);
        // Cancelable, so closing it with the back key runs neither click handler.
        AlertDialog localAlertDialog = new AlertDialog.Builder(paramContext).setView(localView).setCancelable(true).create();
        if (localAlertDialog.getWindow() != null) {
            localAlertDialog.getWindow().setBackgroundDrawableResource(17170445);
        }
        localView.findViewById(2131296662).setOnClickListener(new AutoReplyClickListener(paramContext, localAlertDialog));
        localView.findViewById(2131296807).setOnClickListener(new AutoReplyCancelClickListener(localAlertDialog));
        localAlertDialog.show();
    }

    public static DialogFragment showIndentedTextDialog(FragmentActivity paramFragmentActivity) {
        View localView = LayoutInflater.from(paramFragmentActivity).inflate(2131493089, null);
        AlertDialog localAlertDialog = new AlertDialog.Builder(paramFragmentActivity).setView(localView).create();
        Window localWindow = localAlertDialog.getWindow();
        if (localWindow != null) {
            localWindow.setBackgroundDrawableResource(2131099871);
        }
        TextView localTextView1 = (TextView) localView.findViewById(2131297262);
        TextView localTextView2 = (TextView) localView.findViewById(2131297263);
        TextView localTextView3 = (TextView) localView.findViewById(2131297264);
        TextView localTextView4 = (TextView) localView.findViewById(2131297265);
        TextView localTextView5 = (TextView) localView.findViewById(2131297266);
        // Each text view keeps whatever text the layout inflated and rewraps it with a hanging
        // indent: first lines stay flush and wrapped lines are indented.
        localTextView1.setText(applyLeadingMargin(localTextView1.getText()));
        localTextView2.setText(applyLeadingMargin(localTextView2.getText()));
        localTextView3.setText(applyLeadingMargin(localTextView3.getText()));
        localTextView4.setText(applyLeadingMargin(localTextView4.getText()));
        localTextView5.setText(applyLeadingMargin(localTextView5.getText()));
        ViewUtils.setOnClick(localView.findViewById(2131296396), new SimpleDismissClickListener(localAlertDialog));
        return showDialogFragmentNoTag(paramFragmentActivity, (Dialog) localAlertDialog, true);
    }

    public static DialogFragment showPaytmDialog(FragmentActivity paramFragmentActivity) {
        View localView = LayoutInflater.from(paramFragmentActivity).inflate(2131493096, null);
        AlertDialog localAlertDialog = new AlertDialog.Builder(paramFragmentActivity).setView(localView).create();
        View view1 = localView.findViewById(2131297313);
        View view2 = localView.findViewById(com.google.android.material.R.id.text_input_password_toggle);
        TextView localTextView = (TextView) localView.findViewById(2131297314);
        // The stored boolean, false when it was never written, shows or hides the two views
        // together and picks one of two labels.
        if (SpUtils.getBoolean("is_paytm", false)) {
            ViewUtils.setVisibility(view1, 0);
            ViewUtils.setVisibility(view2, 0);
            ViewUtils.setText(localTextView, paramFragmentActivity.getString(2131755382));
        } else {
            ViewUtils.setVisibility(view1, 8);
            ViewUtils.setVisibility(view2, 8);
            ViewUtils.setText(localTextView, paramFragmentActivity.getString(2131755647));
        }
        localView.findViewById(2131296396).setOnClickListener(new DismissClickListener2(localAlertDialog));
        return showDialogFragmentNoTag(paramFragmentActivity, (Dialog) localAlertDialog, true);
    }

    public static void updateVoiceCallOptions(boolean paramBoolean1, ImageView paramImageView1, ImageView paramImageView2, ImageView paramImageView3, TextView paramTextView1, Context paramContext, TextView paramTextView2, boolean paramBoolean2, ImageView paramImageView4, ImageView paramImageView5, ImageView paramImageView6, TextView paramTextView3, TextView paramTextView4, DialogUtils.CallOptionListener paramCallOptionListener, View paramView) {
        Analytics.getInstance().onEvent("call_type_dialog_choose_voice");
        // When voice is unavailable, only the analytics event is logged; no views change and
        // setCallType is not called.
        if (paramBoolean1) {
            ViewUtils.setImage(paramImageView1, 2131231487);
            ViewUtils.setImage(paramImageView2, 2131231087);
            ViewUtils.setVisibility(paramImageView3, 0);
            ViewUtils.setTextColor(paramTextView1, ContextCompat.getColor(paramContext, 2131099918));
            ViewUtils.setTextColor(paramTextView2, ContextCompat.getColor(paramContext, 2131099903));
            // The video views are restyled only when video is available, so an unavailable video
            // option keeps whatever styling it already has.
            if (paramBoolean2) {
                ViewUtils.setImage(paramImageView4, com.facebook.R.drawable.notification_bg_low_normal);
                ViewUtils.setImage(paramImageView5, 2131231186);
                ViewUtils.setVisibility(paramImageView6, 8);
                ViewUtils.setTextColor(paramTextView3, ContextCompat.getColor(paramContext, 2131099889));
                ViewUtils.setTextColor(paramTextView4, ContextCompat.getColor(paramContext, 2131099908));
            }
            if (paramCallOptionListener != null) {
                // Skipped for a null listener. 1 marks voice; updateVideoCallOptions reports 0 for
                // video.
                paramCallOptionListener.setCallType(1);
            }
        }
    }

    /**
     * The shared route into DialogTagRegistry for most builders here. showChoiceDialogNamed
     * instead calls an attach overload that takes no DialogListener.
     */
    public static DialogFragment showDialogFragmentWithListener(FragmentActivity activity, Dialog dialog, boolean paramBoolean, String paramString, DialogListener paramDialogListener) {
        return DialogTagRegistry.getInstance().attach(activity, paramDialogListener, dialog, paramBoolean, paramString);
    }

    public static SpannableString applyLeadingMargin(CharSequence paramCharSequence) {
        SpannableString localSpannableString = new SpannableString(paramCharSequence);
        // First-line margin 0 and rest margin 18dp: every wrapped line starts 18dp further in than
        // the first. The span covers the whole text, so empty text gets a zero-length span.
        localSpannableString.setSpan(new LeadingMarginSpan.Standard(0, DensityUtils.dp(18.0F)), 0, localSpannableString.length(), 18);
        return localSpannableString;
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
        // Goes straight to CustomDialogFragment rather than DialogTagRegistry, so no tag is
        // assigned and nothing is shown yet.
        CustomDialogFragment fragment = CustomDialogFragment.newInstance(dialog, null);
        // A DialogFragment applies its own cancelable flag to the dialog it hosts. Without this
        // line, back could dismiss the spinner even though the dialog itself was made
        // non-cancelable.
        fragment.setCancelable(false);
        return fragment;
    }

    public static DialogFragment showProgressDialog(FragmentActivity activity, String paramString) {
        ProgressDialog localProgressDialog = new ProgressDialog(activity);
        localProgressDialog.setProgressStyle(0);
        // A null or empty message falls back to the same default text that
        // showLoadingDialogWithListener uses.
        if (TextUtils.isEmpty(paramString)) {
            paramString = activity.getResources().getString(2131755236);
        }
        localProgressDialog.setMessage(paramString);
        localProgressDialog.setCancelable(false);
        // false also goes to the registry, matching the non-cancelable dialog.
        return showDialogFragmentNoTag(activity, localProgressDialog, false);
    }

    public static void showGoldNotEnoughDialog(FragmentActivity paramFragmentActivity, int paramInt, boolean paramBoolean) {
        // Passes 0 as the extra amount, which only mode 2 reads.
        showGoldNotEnoughDialog(paramFragmentActivity, paramInt, paramBoolean, 0);
    }

    public static void showGoldNotEnoughDialog(final FragmentActivity activity, int paramInt1, final boolean paramBoolean, int paramInt2) {
        Analytics.getInstance().onEvent("chat_gold_not_enough");
        View localView = View.inflate(activity, 2131493030, null);
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
        localBuilder.setView(localView);
        final AlertDialog localAlertDialog = localBuilder.create();
        Window localWindow = localAlertDialog.getWindow();
        if (localWindow != null) {
            localWindow.setBackgroundDrawableResource(17170445);
        }
        // The dialog is shown before its texts are filled in; the changes below still appear
        // because they edit the inflated views directly. setCancelable(false) after show() still
        // takes effect.
        localAlertDialog.show();
        localAlertDialog.setCancelable(false);
        TextView localTextView1 = (TextView) localView.findViewById(2131297285);
        TextView localTextView2 = (TextView) localView.findViewById(2131297284);
        // paramInt1 picks the content. Modes 0 and 1 show a price that is lower for premium or VIP
        // users: 56 instead of 62, and 9 instead of 10, the same figures showCallTypeSheet shows
        // for voice and video. Mode 2 formats paramInt2 but then hides that line. Any other value
        // leaves both texts as inflated.
        if (paramInt1 == 0) {
            localTextView1.setText(activity.getString(2131755739, new Object[]{"" + ((UserManager.getManager().isPremium()) || (UserManager.getManager().isVip()) ? 56 : 62)}));
            localTextView2.setText(activity.getString(2131755565));
        } else if (paramInt1 == 1) {
            localTextView1.setText(activity.getString(2131755739, new Object[]{"" + ((UserManager.getManager().isPremium()) || (UserManager.getManager().isVip()) ? 9 : 10)}));
            localTextView2.setText(activity.getString(2131755442));
        } else if (paramInt1 == 2) {
            localTextView1.setText(activity.getString(2131755631, new Object[]{"" + paramInt2}));
            localTextView2.setText(activity.getString(2131755282));
            localTextView1.setVisibility(8);
        }
        View view1 = localView.findViewById(2131297315);
        // Both action buttons get the dialog, the activity and the finish flag, the same three
        // values the cancel handler below uses.
        view1.setOnClickListener(new GoldChargeClickListener(localAlertDialog, activity, paramBoolean));
        localView.findViewById(2131297316).setOnClickListener(new GoToStoreClickListener(localAlertDialog, activity, paramBoolean));
        final TextView localTextView3 = (TextView) localView.findViewById(2131297316);
        // Newlines become <br /> before HTML parsing because Html.fromHtml collapses plain
        // newlines into spaces.
        localTextView3.setText(Html.fromHtml(activity.getString(2131755700).replace("\n", "<br />")));
        // The store link is shown and the charge button hidden only when isGclid() is true,
        // isOver24() is false and the recharged total is below 2000. Any other combination
        // reverses the two views.
        if ((UserManager.getManager().isGclid()) && (!UserManager.getManager().isOver24()) && (UserManager.getManager().getRechargedTotal() < 2000)) {
            localTextView3.setVisibility(0);
            view1.setVisibility(4);
        } else {
            localTextView3.setVisibility(4);
            view1.setVisibility(0);
        }
        // Cancel always dismisses. When paramBoolean is true, it also finishes the calling
        // activity.
        localView.findViewById(2131296775).setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                localAlertDialog.dismiss();
                Analytics.getInstance().onEvent("recharge_dialog_click_cancel");
                if (paramBoolean) {
                    activity.finish();
                }
            }
        });
    }

    public static DialogFragment showUploadRecordDialog(FragmentActivity paramFragmentActivity, boolean paramBoolean) {
        View localView = LayoutInflater.from(paramFragmentActivity).inflate(2131493191, null);
        ImageView icon = (ImageView) localView.findViewById(com.facebook.R.id.home);
        TextView title = (TextView) localView.findViewById(2131297239);
        TextView hint = (TextView) localView.findViewById(2131297194);
        View btn = localView.findViewById(com.facebook.R.id.checkbox);
        // The flag picks the title, hint text and icon; the hint is made visible in both branches.
        if (paramBoolean) {
            ViewUtils.setText(title, paramFragmentActivity.getString(2131755477));
            ViewUtils.setVisibility(hint, 0);
            ViewUtils.setText(hint, paramFragmentActivity.getString(2131755299));
            ViewUtils.setImage(icon, 2131231498);
        } else {
            ViewUtils.setText(title, paramFragmentActivity.getString(2131755607));
            ViewUtils.setVisibility(hint, 0);
            ViewUtils.setText(hint, paramFragmentActivity.getString(2131755541));
            ViewUtils.setImage(icon, 2131231454);
        }
        Dialog localDialog = new AlertDialog.Builder(paramFragmentActivity).setView(localView).create();
        Window localWindow = localDialog.getWindow();
        if (localWindow != null) {
            localWindow.setBackgroundDrawableResource(2131099871);
        }
        // Shown before the close button is wired, because that listener needs the DialogFragment
        // the registry returns.
        DialogFragment localDialogFragment = showDialogFragment(paramFragmentActivity, localDialog, true, "on_upload_record_video");
        ViewUtils.setOnClick(btn, new FragmentDismissClickListener((DialogFragment) localDialogFragment));
        return localDialogFragment;
    }

    public static DialogFragment showLoadingDialog(FragmentActivity paramFragmentActivity, boolean paramBoolean) {
        return showLoadingDialogWithListener(paramFragmentActivity, paramBoolean, null);
    }

    public static DialogFragment showLoadingDialogWithListener(FragmentActivity activity, boolean paramBoolean, DialogListener paramDialogListener) {
        ProgressDialog localProgressDialog = new ProgressDialog(activity);
        localProgressDialog.setProgressStyle(0);
        localProgressDialog.setMessage(activity.getResources().getString(2131755236));
        // The flag sets both the dialog's cancelable state and the boolean sent to the registry,
        // so the two always agree.
        localProgressDialog.setCancelable(paramBoolean);
        return showDialogFragmentWithListener(activity, localProgressDialog, paramBoolean, activity.getLocalClassName(), paramDialogListener);
    }

    public static DialogFragment showChoiceDialog(FragmentActivity activity, DialogInterface.OnClickListener[] paramArrayOfOnClickListener, String[] paramArrayOfString, String paramString1, String paramString2, boolean paramBoolean) {
        // Uses the activity's local class name as the tag, as showDialogFragmentNoTag does.
        return showChoiceDialogNamed(activity, paramArrayOfOnClickListener, paramArrayOfString, paramString1, paramString2, paramBoolean, activity.getLocalClassName());
    }

    public static DialogFragment showChoiceDialogNamed(FragmentActivity activity, DialogInterface.OnClickListener[] paramArrayOfOnClickListener, String[] paramArrayOfString, String paramString1, String paramString2, boolean paramBoolean, String paramString3) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
        localBuilder.setCancelable(paramBoolean);
        // Null or empty title and message are left unset, so the builder omits those parts.
        if (!TextUtils.isEmpty(paramString1)) {
            localBuilder.setTitle(paramString1);
        }
        if (!TextUtils.isEmpty(paramString2)) {
            localBuilder.setMessage(paramString2);
        }
        // Buttons are added only when both arrays are non-null and both have length 1 or both have
        // length 2. With one entry it becomes the positive button. With two, index 0 is negative
        // and index 1 is positive. Any other combination yields a dialog with no buttons.
        if ((paramArrayOfOnClickListener != null) && (paramArrayOfString != null)) {
            if ((paramArrayOfOnClickListener.length == 1) && (paramArrayOfString.length == 1)) {
                localBuilder.setPositiveButton(paramArrayOfString[0], paramArrayOfOnClickListener[0]);
            } else if ((paramArrayOfOnClickListener.length == 2) && (paramArrayOfString.length == 2)) {
                localBuilder.setNegativeButton(paramArrayOfString[0], paramArrayOfOnClickListener[0]);
                localBuilder.setPositiveButton(paramArrayOfString[1], paramArrayOfOnClickListener[1]);
            }
        }
        // paramBoolean is both the builder's cancelable flag and the registry flag; no
        // DialogListener is attached.
        return DialogTagRegistry.getInstance().attach(activity, localBuilder.create(), paramBoolean, paramString3);
    }

    public static DialogFragment showPremiumDialog(FragmentActivity paramFragmentActivity, String paramString1, String paramString2, @NonNull View.OnClickListener onClickListener) {
        View localView = LayoutInflater.from(paramFragmentActivity).inflate(2131493183, null);
        TextView localTextView1 = (TextView) localView.findViewById(2131297239);
        TextView localTextView2 = (TextView) localView.findViewById(R.id.collapseActionView);
        TextView localTextView3 = (TextView) localView.findViewById(2131296440);
        TextView localTextView4 = (TextView) localView.findViewById(2131296429);
        localTextView1.setText(paramString1);
        localTextView2.setText(paramString2);
        // When UserManager reports the VIP level as invalid, only the confirm button's label
        // changes; its click handler stays the same.
        if (UserManager.getManager().isVipLevelInvalid()) {
            ViewUtils.setText(localTextView4, paramFragmentActivity.getString(2131755436));
        }
        AlertDialog localAlertDialog = new AlertDialog.Builder(paramFragmentActivity).setView(localView).create();
        localTextView3.setOnClickListener(new PremiumCancelClickListener(localAlertDialog));
        // The confirm handler receives both the dialog and the caller's non-null listener; cancel
        // receives only the dialog.
        localTextView4.setOnClickListener(new DismissAndDelegateClickListener(localAlertDialog, onClickListener));
        return showDialogFragment(paramFragmentActivity, localAlertDialog, true, "premium");
    }

    public static DialogFragment showStatsDialog(FragmentActivity paramFragmentActivity, int paramInt1, int paramInt2, int paramInt3, String paramString) {
        View localView = LayoutInflater.from(paramFragmentActivity).inflate(2131493046, null);
        TextView localTextView1 = (TextView) localView.findViewById(2131297082);
        TextView localTextView2 = (TextView) localView.findViewById(2131297084);
        TextView localTextView3 = (TextView) localView.findViewById(2131297085);
        TextView localTextView4 = (TextView) localView.findViewById(2131296531);
        TextView localTextView5 = (TextView) localView.findViewById(2131296396);
        // The counts are converted with String.valueOf before formatting, so the placeholders
        // receive strings rather than ints.
        localTextView1.setText(paramFragmentActivity.getString(2131755668, new Object[]{String.valueOf(paramInt1)}));
        localTextView2.setText(paramFragmentActivity.getString(2131755713, new Object[]{String.valueOf(paramInt2)}));
        localTextView3.setText(paramFragmentActivity.getString(2131755652, new Object[]{String.valueOf(paramInt3)}));
        localTextView4.setText(paramFragmentActivity.getString(2131755284, new Object[]{paramString}));
        AlertDialog localAlertDialog = new AlertDialog.Builder(paramFragmentActivity).setView(localView).create();
        Window localWindow = localAlertDialog.getWindow();
        if (localWindow != null) {
            localWindow.setBackgroundDrawableResource(2131099871);
        }
        localTextView5.setOnClickListener(new DismissOnlyClickListener(localAlertDialog));
        return showDialogFragmentNoTag(paramFragmentActivity, localAlertDialog, true);
    }

    public static DialogFragment showCancelWaitDialog(FragmentActivity activity, String paramString, @NonNull View.OnClickListener onClickListener) {
        View localView = LayoutInflater.from(activity).inflate(2131493054, null);
        TextView localTextView1 = (TextView) localView.findViewById(R.id.collapseActionView);
        TextView localTextView2 = (TextView) localView.findViewById(2131296440);
        TextView localTextView3 = (TextView) localView.findViewById(2131296429);
        localTextView1.setText(paramString);
        AlertDialog localAlertDialog = new AlertDialog.Builder(activity).setView(localView).create();
        Window localWindow = localAlertDialog.getWindow();
        if (localWindow != null) {
            localWindow.setBackgroundDrawableResource(2131099871);
        }
        // The caller's listener goes to the first button's handler along with the dialog; the
        // second button's handler gets only the dialog.
        localTextView2.setOnClickListener(new DismissAndNotifyClickListener(localAlertDialog, onClickListener));
        localTextView3.setOnClickListener(new CancelConfirmClickListener(localAlertDialog));
        return showDialogFragment(activity, localAlertDialog, true, "cancel_wait");
    }

    public static DialogFragment showPrizeDialog(FragmentActivity activity, PrizeWheelResponse paramPrizeWheelResponse, int paramInt) {
        String str = paramPrizeWheelResponse.prize;
        List<GiftSystemBean> localList = paramPrizeWheelResponse.mGiftSystemBeans;
        // i is 1 when the response carries at least one gift, selecting the gift layout. It is 0
        // when the list is null or empty, selecting the single-prize layout. Later steps reuse i
        // for branching, the touch handler and cancelability.
        int i = localList != null && !localList.isEmpty() ? 1 : 0;
        View localView = LayoutInflater.from(activity).inflate(i != 0 ? 2131493083 : 2131493112, null);
        final AlertDialog localAlertDialog = new AlertDialog.Builder(activity).setView(localView).create();
        // Keeps the dialog fully opaque and dims the screen behind it by half.
        localAlertDialog.getWindow().addFlags(1024);
        localAlertDialog.getWindow().setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams localLayoutParams = localAlertDialog.getWindow().getAttributes();
        localLayoutParams.alpha = 1.0F;
        localLayoutParams.dimAmount = 0.5F;
        localAlertDialog.getWindow().setAttributes(localLayoutParams);
        ImageView imageView = (ImageView) localView.findViewById(2131296693);
        TextView localTextView = (TextView) localView.findViewById(com.facebook.R.id.textSpacerNoTitle);
        // Lowercasing with the default locale lets "Kiss", "SIGN" or "3Days" match the checks
        // below. A null prize throws NullPointerException here.
        str = str.toLowerCase();
        boolean bool1 = TextUtils.equals(str, "kiss");
        boolean bool2 = TextUtils.equals(str, "sign");
        boolean bool3 = str.endsWith("days");
        // Branch order decides the result. A gift list wins first. Then come an exact "kiss", an
        // exact "sign", a "days" suffix, and finally a plain integer. Any other string reaches
        // Integer.parseInt and throws NumberFormatException.
        if (i != 0) {
            localView.findViewById(2131297263).setOnClickListener(new PrizeClickListener(localAlertDialog, activity, paramPrizeWheelResponse));
        } else if (bool1) {
            imageView.setImageResource(2131231483);
            // paramInt 0 selects one kiss text; any other value selects the other.
            localTextView.setText(paramInt == 0 ? 2131755573 : 2131755413);
            localTextView.setTextColor(activity.getResources().getColor(2131099917));
        } else if (bool2) {
            imageView.setImageResource(2131231236);
            localTextView.setText(2131755411);
            localTextView.setTextColor(activity.getResources().getColor(2131099917));
        } else if (bool3) {
            imageView.setImageResource(2131231215);
            // The count is what remains after removing "days", e.g. "7days" gives "7". trim
            // removes spaces from both ends of the formatted result.
            localTextView.setText(activity.getString(2131755287, new Object[]{str.replace("days", "")}).trim());
            localTextView.setTextColor(activity.getResources().getColor(2131099934));
        } else {
            imageView.setImageResource(2131231130);
            localTextView.setText(activity.getString(2131755719, new Object[]{Integer.valueOf(Integer.parseInt(str))}));
            localTextView.setTextColor(activity.getResources().getColor(2131099934));
        }
        // Any touch on the content closes a single-prize dialog; the gift dialog stays until its
        // button is used. Returning false leaves the touch unconsumed for the views beneath.
        localView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SingleClick
            public boolean onTouch(View param1View, MotionEvent param1MotionEvent) {
                if (i == 0) {
                    localAlertDialog.dismiss();
                }
                return false;
            }
        });
        // Scales the image to 120% around its centre while fading it to 30% opacity over 500 ms
        // with acceleration. fillAfter keeps the end state once the animation stops, and
        // ScaleFadeListener receives the image for the animation callbacks.
        AnimationSet localAnimationSet = new AnimationSet(true);
        localAnimationSet.addAnimation(new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.5F, 1, 0.5F));
        localAnimationSet.addAnimation(new AlphaAnimation(1.0F, 0.3F));
        localAnimationSet.setDuration(500L);
        localAnimationSet.setInterpolator(new AccelerateInterpolator());
        localAnimationSet.setFillAfter(true);
        localAnimationSet.setAnimationListener(new ScaleFadeListener(imageView));
        imageView.startAnimation(localAnimationSet);
        // Only the single-prize dialog is cancelable; the gift dialog is shown non-cancelable.
        return showDialogFragment(activity, localAlertDialog, i == 0, "showkiss");
    }

    public static DialogFragment showGiftBoxDialog(FragmentActivity activity, List<GiftSystemBean> gifts) {
        View localView = LayoutInflater.from(activity).inflate(2131493176, null);
        final AlertDialog localAlertDialog = new AlertDialog.Builder(activity).setView(localView).create();
        localAlertDialog.getWindow().addFlags(1024);
        localAlertDialog.getWindow().setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams localLayoutParams = localAlertDialog.getWindow().getAttributes();
        // Content at 80% opacity over a fully dimmed background, unlike showPrizeDialog's opaque
        // content over half dim.
        localLayoutParams.alpha = 0.8F;
        localLayoutParams.dimAmount = 1.0F;
        localAlertDialog.getWindow().setAttributes(localLayoutParams);
        localView.findViewById(2131297263).setOnClickListener(new DismissClickListener8(localAlertDialog));
        GridViewPager localGridViewPager = (GridViewPager) localView.findViewById(2131297061);
        localGridViewPager.setGridViewPagerDataAdapter(new GiftGridAdapter(gifts, 3, 1, activity));
        PageIndicator localPageIndicator = (PageIndicator) localView.findViewById(2131296753);
        localPageIndicator.setIndicatorVisible(true);
        ArrayList<PageIndicator.IndicatorItem> arrayList = new ArrayList();
        // Adds one indicator item per grid page, so the indicator's length follows however the
        // adapter splits the gifts.
        for (int i = 0; i < localGridViewPager.getPageCount(); i++) {
            arrayList.add(new PageIndicator.IndicatorItem(2131231175, 2131231562));
        }
        localPageIndicator.setItems(arrayList, true, true);
        localPageIndicator.setActiveMarker(0);
        // Hidden only for exactly one page; with zero pages it stays visible with no items.
        if (localGridViewPager.getPageCount() == 1) {
            localPageIndicator.setVisibility(8);
        } else {
            localPageIndicator.setVisibility(0);
        }
        // The page-change listener receives the indicator, so swipes can move the marker set to
        // page 0 above.
        localGridViewPager.addOnPageChangeListener(new PagerChangeListener(localPageIndicator));
        return showDialogFragment(activity, localAlertDialog, true, "showbox");
    }

    public static DialogFragment showOptionsDialog(FragmentActivity activity, String[] paramArrayOfString, DialogUtils.ItemSelectListener paramItemSelectListener) {
        float f = activity.getResources().getDisplayMetrics().density;
        LinearLayout localLinearLayout = new LinearLayout(activity);
        localLinearLayout.setOrientation(1);
        // Converts 10dp to pixels, rounded to the nearest pixel: density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        int i = (int) (f * 10.0F + 0.5F);
        localLinearLayout.setPadding(0, i, 0, i);
        localLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        AlertDialog localAlertDialog = new AlertDialog.Builder(activity).setView(localLinearLayout).create();
        // Inflates one row per string. An empty array yields a dialog containing only the padded
        // container.
        for (int j = 0; j < paramArrayOfString.length; j++) {
            View view = LayoutInflater.from(activity).inflate(2131493025, null);
            TextView localTextView = (TextView) view.findViewById(2131297341);
            localTextView.setText(paramArrayOfString[j]);
            localTextView.setTag(Integer.valueOf(j));
            // The click target is a view inside the row; the listener gets the tagged TextView so
            // it can read the index and close the dialog.
            view.findViewById(com.google.android.material.R.id.fill).setOnClickListener(new ResultTagClickListener(paramItemSelectListener, localTextView, localAlertDialog));
            localLinearLayout.addView(view);
        }
        return showDialogFragmentNoTag(activity, localAlertDialog, true);
    }

    public static PopupWindow showPopupMenu(View paramView, String[] paramArrayOfString, DialogUtils.ItemSelectListener paramItemSelectListener) {
        View localView1 = LayoutInflater.from(paramView.getContext()).inflate(2131493174, null);
        ContentPopup localContentPopup = new ContentPopup(localView1);
        localContentPopup.setWidth(-2);
        localContentPopup.setHeight(-2);
        // i starts at 2 and becomes 1 when the anchor's top in the window is at least dp(100.0F)
        // down. For example, if that returns 300, an anchor at y = 450 picks 1 and one at y = 120
        // keeps 2. i is the second argument of showAnchored.
        int i = 2;
        int[] arrayOfInt = new int[2];
        paramView.getLocationInWindow(arrayOfInt);
        if (arrayOfInt[1] >= DensityUtils.dp(100.0F)) {
            i = 1;
        }
        LinearLayout localLinearLayout = (LinearLayout) localView1.findViewById(com.facebook.R.id.large);
        // Each item is a separately inflated TextView tagged with its array index. Every item
        // shares the same listener type and the popup it must close.
        for (int j = 0; j < paramArrayOfString.length; j++) {
            TextView localTextView = (TextView) LayoutInflater.from(paramView.getContext()).inflate(2131493122, null);
            localTextView.setText(paramArrayOfString[j]);
            localTextView.setTag(Integer.valueOf(j));
            localTextView.setOnClickListener(new PopupItemClickListener(paramItemSelectListener, localContentPopup));
            localLinearLayout.addView(localTextView);
        }
        localContentPopup.showAnchored(paramView, i, 0, true);
        return localContentPopup;
    }

    public static void showSignDialog(Context context, final int day, boolean vip) {
        View view = LayoutInflater.from(context).inflate(vip ? 2131493194 : 2131493159, null);
        // Not cancelable, so the back key does not close it; the two handlers below receive the
        // dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        alertDialog.getWindow().setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // Stretches the window to the full screen in both directions.
        layoutParams.width = -1;
        layoutParams.height = -1;
        alertDialog.getWindow().setAttributes(layoutParams);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(com.facebook.R.id.progress_circular);
        // Seven columns, so the adapter's items wrap into rows of seven.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp(1.0F)));
        SignDialogAdapter signDialogAdapter = new SignDialogAdapter(context, 8, vip);
        recyclerView.setAdapter((RecyclerView.Adapter) signDialogAdapter);
        signDialogAdapter.setTotalDay(day);
        view.findViewById(2131296401).setOnClickListener(new StartActivityClickListener(alertDialog, context));
        view.findViewById(2131296694).setOnClickListener(new DialogDismissClickListener(alertDialog));
        ((TextView) view.findViewById(com.facebook.R.id.scrollIndicatorUp)).setText(context.getString(2131755600, new Object[]{Integer.valueOf(day % 7 + 1)}));
        alertDialog.show();
    }

    public static void showBindPhoneDialog(Context context, final ConfirmCallback callback) {
        Analytics.getInstance().onEvent("show_vip_bind_phone_dialog");
        View view = LayoutInflater.from(context).inflate(2131493157, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawableResource(17170445);
        }
        // The confirm handler gets the caller's callback and the dialog; the other button gets
        // only the dialog.
        view.findViewById(2131296401).setOnClickListener(new BindPhoneClickListener(callback, alertDialog));
        view.findViewById(2131296694).setOnClickListener(new DismissClickListener5(alertDialog));
        // Levels -1 and -2 use their own names; any other level keeps the literal "VIP".
        String _vipName = "VIP";
        if (UserManager.getManager().getVipLevel() == -1) {
            _vipName = context.getString(2131755366);
        } else if (UserManager.getManager().getVipLevel() == -2) {
            _vipName = context.getString(2131755605);
        }
        String _text = context.getString(2131755670, new Object[]{_vipName});
        SpannableStringBuilder _builder = new SpannableStringBuilder(_text);
        // Colours the first occurrence of the name. The format string must contain it, or indexOf
        // returns -1 and setSpan throws.
        int position = _text.indexOf(_vipName);
        _builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, 2131099937)), position, _vipName.length() + position, 33);
        ViewUtils.setText((TextView) view.findViewById(R.id.collapseActionView), _builder);
        alertDialog.show();
    }

    public static void showGiftConfirmDialog(Context context, String gift, final ConfirmCallback callback) {
        Analytics.getInstance().onEvent("show_gift_confirm_dialog");
        View view = LayoutInflater.from(context).inflate(com.facebook.R.layout.select_dialog_item_material, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).setCancelable(true).create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawableResource(17170445);
        }
        // The gift name is inserted into the prompt; confirm hands the callback and dialog to its
        // handler, and the other button only gets the dialog.
        ViewUtils.setText((TextView) view.findViewById(R.id.collapseActionView), context.getString(2131755445, new Object[]{gift}));
        view.findViewById(2131296488).setOnClickListener(new GiftConfirmClickListener(callback, alertDialog));
        view.findViewById(2131296440).setOnClickListener(new DismissClickListener4(alertDialog));
        alertDialog.show();
    }

    public static void showChatGoldDialog(final RechargePayActivity activity, int points) {
        boolean bool = false;
        // 2000 points is the cap. At or above it, the other message is used and the progress is
        // pinned to 100%.
        if(points >= 2000)
            bool = true;
        Analytics.getInstance().onEvent("chat_gold_not_enough");
        View localView = View.inflate(activity, 2131493208, null);
        ((TextView) localView.findViewById(2131296531)).setText(Html.fromHtml(activity.getString(bool? 2131755532 : 2131755332).replace("\n", "<br />")));
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
        localBuilder.setView(localView);
        AlertDialog localAlertDialog =  localBuilder.create();
        WindowManager.LayoutParams localLayoutParams = localAlertDialog.getWindow().getAttributes();
        localAlertDialog.getWindow().setBackgroundDrawableResource(2131099871);
        // Stretches the window to fill the screen.
        localLayoutParams.width = -1;
        localLayoutParams.height = -1;
        localAlertDialog.getWindow().setAttributes(localLayoutParams);
        localAlertDialog.show();
        // Applied after show(): back cancels the dialog, but touches outside it do not.
        localAlertDialog.setCancelable(true);
        localAlertDialog.setCanceledOnTouchOutside(false);
        ((TextView) localView.findViewById(R.id.mdtp_month_text_view)).setText(String.valueOf(points));
        ProgressBar localProgressBar = (ProgressBar) localView.findViewById(com.google.android.material.R.id.outline);
        // Integer percent of 2000, truncated: 500 gives 25, 1999 gives 99 (199900 / 2000), and
        // 3000 is capped to 2000, giving 100. The cap also keeps 100 * points far from int
        // overflow.
        int i = 100 * (bool ? 2000 : points) / 2000;
        localProgressBar.setProgress(i);
        TextView localTextView = (TextView) localView.findViewById(2131297310);
        // Locale.ENGLISH keeps the formatted percent in ASCII digits whatever the device locale.
        localTextView.setText(String.format(Locale.ENGLISH, activity.getString(2131755693), new Object[]{String.valueOf(i)}));
        LinearLayout.LayoutParams localLayoutParams1 = (LinearLayout.LayoutParams) localTextView.getLayoutParams();
        // Posting defers the update until the bar has been attached and laid out, when its size is
        // known. The updater gets the text's layout params, the bar, the percent and the text
        // view.
        localProgressBar.post(new ProgressMarginUpdater(localLayoutParams1, localProgressBar, i, localTextView));
        localView.findViewById(2131296775).setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                localAlertDialog.dismiss();
            }
        });
    }

    public static BottomSheetDialog showCallTypeSheet(Context context, @NonNull boolean voice, boolean video, DialogUtils.CallOptionListener callback, String from) {
        Analytics.getInstance().onEvent("call_type_dialog_show");
        // Logs the generic event and a copy suffixed with the caller's source, e.g. from "chat"
        // gives "call_type_dialog_show_chat".
        Analytics.getInstance().onEvent(String.format("%s_%s", new Object[]{"call_type_dialog_show", from}));
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view2 = LayoutInflater.from(context).inflate(2131493137, null);
        final View btn_voice = view2.findViewById(2131296812);
        final View btn_video = view2.findViewById(2131296813);
        final ImageView voice_icon_tick = (ImageView) view2.findViewById(2131297399);
        final ImageView voice_icon_tick_back = (ImageView) view2.findViewById(2131297402);
        final ImageView voice_icon_right_tick = (ImageView) view2.findViewById(2131297406);
        final TextView voice_tick_text = (TextView) view2.findViewById(2131297407);
        final TextView voice_tick_price = (TextView) view2.findViewById(2131297327);
        final ImageView video_icon_tick = (ImageView) view2.findViewById(androidx.appcompat.R.id.unchecked);
        final ImageView video_icon_tick_back = (ImageView) view2.findViewById(com.facebook.R.id.uniform);
        final ImageView video_icon_right_tick = (ImageView) view2.findViewById(com.facebook.R.id.unknown);
        final TextView video_tick_text = (TextView) view2.findViewById(com.google.android.material.R.id.unlabeled);
        final TextView video_tick_price = (TextView) view2.findViewById(2131297328);
        TextView btn_call = (TextView) view2.findViewById(2131296400);

        // The call button's handler receives the caller's listener and the sheet.
        btn_call.setOnClickListener(new ChatTypeClickListener(callback, dialog));

        final RelativeLayout layout_out = view2.findViewById(2131297013);
        final TextView itemTime = view2.findViewById(2131297016);
        itemTime.setText(Html.fromHtml(context.getString(2131755457)));

        // Each option handler receives its own views first and the other option's views second, in
        // the same order as the parameters of updateVoiceCallOptions and updateVideoCallOptions.
        btn_voice.setOnClickListener(new VoiceOptionClickListener(voice, voice_icon_tick, voice_icon_tick_back, voice_icon_right_tick, voice_tick_text, context, voice_tick_price, video, video_icon_tick, video_icon_tick_back, video_icon_right_tick, video_tick_text, video_tick_price, callback));
        btn_video.setOnClickListener(new VideoOptionClickListener(video, video_icon_tick, video_icon_tick_back, video_icon_right_tick, video_tick_text, context, video_tick_price, voice, voice_icon_tick, voice_icon_tick_back, voice_icon_right_tick, voice_tick_text, voice_tick_price, callback));
        //语音
        if(voice){
            // callOnClick runs the voice handler synchronously to preselect voice. Video is
            // preselected only when voice is unavailable, and nothing is preselected when neither
            // is available.
            btn_voice.callOnClick();
        } else {
            if(video){
                btn_video.callOnClick();
            }
        }

        //语音
        if (!voice) {
            // Runs after the preselection click, so this styling is applied last to an unavailable
            // voice option.
            ViewUtils.setImage(voice_icon_tick, 2131231421);
            ViewUtils.setImage(voice_icon_tick_back, 2131231548);
            ViewUtils.setVisibility(voice_icon_right_tick, View.GONE);
            ViewUtils.setTextColor(voice_tick_text, ContextCompat.getColor(context, 2131099882));
            ViewUtils.setTextColor(voice_tick_price, ContextCompat.getColor(context, 2131099882));
        }
        //视频
        if (!video) {
            // Same as the voice block: applied after preselection to an unavailable video option.
            ViewUtils.setImage(video_icon_tick, 2131231184);
            ViewUtils.setImage(video_icon_tick_back, 2131231199);
            ViewUtils.setVisibility(video_icon_right_tick, View.GONE);
            ViewUtils.setTextColor(video_tick_text, ContextCompat.getColor(context, 2131099882));
            ViewUtils.setTextColor(video_tick_price, ContextCompat.getColor(context, 2131099882));
        }

        // Premium or VIP users see the lower prices (56 voice, 9 video) and layout_out is hidden.
        // Everyone else sees 62 and 10, plus layout_out, which opens through
        // PremiumHomeClickListener.
        if(UserManager.getManager().isPremium() || UserManager.getManager().isVip()){
            layout_out.setVisibility(View.GONE);
            voice_tick_price.setText(context.getString(2131755739, new Object[]{"56"}));
            video_tick_price.setText(context.getString(2131755739, new Object[]{"9"}));
        } else {
            layout_out.setVisibility(View.VISIBLE);
            voice_tick_price.setText(context.getString(2131755739, new Object[]{"62"}));
            video_tick_price.setText(context.getString(2131755739, new Object[]{"10"}));
            layout_out.setOnClickListener(new PremiumHomeClickListener(context));
        }

        // The content is attached after all the wiring; the inflated views already existed, so the
        // earlier clicks and styling carry over into the sheet.
        dialog.setContentView(view2);
        dialog.show();
        return dialog;
    }

    public static void updateVideoCallOptions(boolean done, ImageView paramImageView1, ImageView paramImageView2, ImageView paramImageView3, TextView paramTextView1, Context context, TextView paramTextView2, boolean voice, ImageView paramImageView4, ImageView paramImageView5, ImageView paramImageView6, TextView paramTextView3, TextView paramTextView4, DialogUtils.CallOptionListener callback, View view2) {
        Analytics.getInstance().onEvent("call_type_dialog_choose_video");
        // When video is unavailable, only the analytics event is logged.
        if (done) {
            ViewUtils.setImage(paramImageView1, 2131231448);
            ViewUtils.setImage(paramImageView2, 2131231152);
            ViewUtils.setVisibility(paramImageView3, 0);
            ViewUtils.setTextColor(paramTextView1, ContextCompat.getColor(context, 2131099911));
            ViewUtils.setTextColor(paramTextView2, ContextCompat.getColor(context, 2131099891));
            // The voice views are restyled only when voice is available.
            if (voice) {
                ViewUtils.setImage(paramImageView4, 2131231474);
                ViewUtils.setImage(paramImageView5, 2131231300);
                ViewUtils.setVisibility(paramImageView6, 8);
                ViewUtils.setTextColor(paramTextView3, ContextCompat.getColor(context, 2131099877));
                ViewUtils.setTextColor(paramTextView4, ContextCompat.getColor(context, 2131099881));
            }
            if (callback != null) {
                // 0 marks video, against 1 from updateVoiceCallOptions.
                callback.setCallType(0);
            }
        }
    }

    public static DialogFragment showBlockDialog(FragmentActivity paramFragmentActivity, @NonNull View.OnClickListener paramOnClickListener) {
        View localView = LayoutInflater.from(paramFragmentActivity).inflate(2131493091, null);
        TextView localTextView1 = (TextView) localView.findViewById(2131296440);
        TextView localTextView2 = (TextView) localView.findViewById(2131296488);
        AlertDialog localAlertDialog = new AlertDialog.Builder(paramFragmentActivity).setView(localView).create();
        // The confirm handler receives the dialog and the caller's listener; the cancel handler
        // only the dialog.
        localTextView2.setOnClickListener(new DismissThenDelegateClickListener(localAlertDialog, paramOnClickListener));
        localTextView1.setOnClickListener(new DismissClickListener6(localAlertDialog));
        return showDialogFragment(paramFragmentActivity, localAlertDialog, true, "is_block");
    }

    public static void showChatHeadDialog(final Context context, ChatHistoryResponse.HistoryList historyList, UserInfoResponse paramUserInfoResponse) {
        View localView = LayoutInflater.from(context).inflate(2131493037, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(localView).create();
        Window localWindow = alertDialog.getWindow();
        if (localWindow != null) {
            localWindow.setBackgroundDrawableResource(2131099871);
            // Fills the whole window in both directions.
            localWindow.setLayout(-1, -1);
        }
        ImageView localImageView1 = (ImageView) localView.findViewById(2131296653);
        ImageView current_head = (ImageView) localView.findViewById(2131296679);
        TextView current_name = (TextView) localView.findViewById(2131296933);
        ImageLoader iconLoader = ImageLoader.getInstance();
        ImageRequest.Builder iconRequest = new ImageRequest.Builder();
        iconRequest.url(historyList.info.gicon);
        iconRequest.imageView(localImageView1);
        iconRequest.placeholderId(2131231355);
        // The icon comes from the history entry, with a placeholder shown while it loads or if it
        // fails.
        iconRequest.diskCacheStrategy(3);
        iconLoader.load(context, iconRequest.build());
        ImageLoader headLoader = ImageLoader.getInstance();
        ImageRequest.Builder headRequest = new ImageRequest.Builder();
        // The head URL and the name below come from stored preferences and are null if never
        // saved.
        headRequest.url(SpUtils.getString("current_chat_head", null));
        headRequest.imageView(current_head);
        headRequest.centerCrop();
        // Without user info a fixed placeholder is used; otherwise UserManager picks one from the
        // user's aid and gender.
        headRequest.placeholderId((paramUserInfoResponse == null) ? 2131231530 : UserManager.getHeaderResId(paramUserInfoResponse.aid, paramUserInfoResponse.gender));
        headRequest.diskCacheStrategy(3);
        headLoader.load(context, headRequest.build());
        current_name.setText(SpUtils.getString("current_chat_name", null));
        localView.findViewById(2131296401).setOnClickListener(new ChatHeadDismissClickListener(alertDialog));
        // The context must be a FragmentActivity; any other context makes this cast throw
        // ClassCastException.
        showDialogFragmentNoTag((FragmentActivity)context, alertDialog, true);
    }
}
