/*
 * Runs the screen for a one-to-one video or voice call. It binds the layout, a slide-up gift
 * panel, a toggle menu, an in-call chat list and a gift animation overlay, and implements the
 * VideoCallView callbacks that the presenter drives. onCreate reads the call's VChatMsg from the
 * intent and binds the views. It then either reattaches the presenter kept by ManagerHolder (when
 * isZoomIn is set) or builds a new VideoChatPresenter; setPresenter finishes the UI setup against
 * whichever presenter it is given. Every click goes onClick → aspectOnClick, which throttles it, →
 * handleClick, a switch on the view id. Gift sending and downloading use the GiftDownloader stored
 * by requestSessionDialog, and subclasses supply the layout through getLayoutId.
 */
package app.video.chat.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import app.user.manager.UserManager;
import app.analytics.Analytics;
import app.net.rest.impl.GiftApiImpl;
import app.net.rest.impl.CallApiImpl;
import app.client.core.data.json.JsonUtil;
import app.chat.client.net.rx.Schedulers;
import app.event.RecvSingleChatMessage;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.event2.IntentEvent;
import app.image.load.ImageLoader;
import com.example.chat.support.image.ImageOptions;
import app.media.cache.CachePaths;
import com.example.chat.ui.act.mvp.video.gift.GiftDownloader;
import app.gift.present.GiftPresenter;
import com.example.chat.ui.act.mvp.video.gift.PermissionCallback;
import app.chat.call.manager.ManagerHolder;
import app.session.ui.SessionActivity;
import app.client.core.util.AnimatorUtils;
import app.ui.util.CountdownTimer;
import app.ui.util.DensityUtils;
import app.ui.util.EmojiFilter;
import app.ui.helper2.LanguageHelper;
import app.ui.util.LayoutUtils;
import app.ui.util.PermissionHelper;
import app.ui.util.SpUtils;
import app.ui.util.ToastUtils;
import app.ui.util.ViewUtils;
import app.dialog.DialogUtils;
import com.example.chat.widget.MenuPanel;
import app.dialog.ToggleItem;
import app.ui.decoration.SpaceItemDecoration;
import com.facebook.R;
import com.obrirel.telnorix.login.LoginManager;
import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.model.RoomMsgItem;
import com.obrirel.telnorix.model.TranslateTextResponse;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.bean.GiftSystemBean;
import com.obrirel.telnorix.model.bean.TranslateTextBean;
import com.obrirel.telnorix.ui.adapter.base.VideoChatMsgAdapter;
import com.obrirel.telnorix.widgets.AnimatedImageView;
import com.obrirel.telnorix.widgets.widgetsa.AutoLinkStyleTextView;
import com.obrirel.telnorix.widgets.widgetsa.CircleImageView;
import com.obrirel.telnorix.widgets.widgetsa.GridViewPager;
import com.obrirel.telnorix.widgets.PageIndicator;
import com.obrirel.telnorix.widgets.SVipAdmissionView;
import com.obrirel.telnorix.widgets.VideoLiveView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import net.frakbot.jumpingbeans.JumpingBeans;

@SuppressLint("Registered")
public abstract class BaseVideoChatActivity extends SessionActivity
        implements PermissionCallback, VideoCallView, AudioManager.OnAudioFocusChangeListener, View.OnClickListener, AutoLinkStyleTextView.OnLinkClickListener, VideoChatMsgAdapter.OnTranslateClickListener {

    /**
     * Join-point descriptor for onClick, built once by initJoinPoints. Each onClick turns it into
     * a fresh join point for aspectOnClick.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Request code compared in onActivityResult to recognise the return from the
     * overlay-permission flow. The static initializer sets it to 1234.
     */
    public static int permissionRequestCode;
    public VideoChatPresenterContract presenter;
    /**
     * Empty-string defaults let TextUtils checks such as the one in setPresenter run safely before
     * onCreate copies values from the intent.
     */
    public String targetUid = "";
    public String headUrl = "";
    public String targetName = "";
    public VChatMsg chatMsg;
    public String mUid = "";
    public String mName = "";
    /**
     * Read from the "isZoomIn" extra. When true, onCreate reuses the ManagerHolder presenter
     * instead of constructing one, and setPresenter rebinds the video views and resumes instead of
     * fetching user info and starting the timers.
     */
    public boolean isZoomIn = false;
    /**
     * Copied from chatMsg.type. Value 0 gets the swap, video, camera and minimize controls and a
     * 114dp list margin. Value 1 hides the small view and the minimize button, shows the speaker
     * toggle and uses a 16dp margin.
     */
    public int mCallType;
    public String mCid;
    public RelativeLayout spinnerLayout;
    public AnimatedImageView giftAnimation;
    public ImageView giftImage;
    public TextView nameText;
    /**
     * tensImage, onesImage and hundredsImage hold the three digits of a gift count, filled by
     * showGiftCountDigits.
     */
    public ImageView tensImage;
    public ImageView onesImage;

    public ImageView iconImage;
    public TextView giftStatusText;
    public ImageView expandButton;
    public FrameLayout videoContainer;
    /**
     * Loaded lazily on the first showUserInfo and indexed by anchorLevel - 1.
     */
    public String[] anchorLevelNames;
    public TextView userNameText;
    public View buttonPanel;
    /**
     * Flipped by taps on remoteView in handleClick, which shows or hides buttonPanel to match.
     */
    public boolean controlsVisible = true;
    public TextView coinText;
    public ImageView hangUpButton;
    public TextView ridText;
    public RelativeLayout topBar;
    public CircleImageView avatarImage;
    public TextView balanceText;
    public ImageView minimizeButton;
    public VideoLiveView remoteView;
    public VideoLiveView smallRemoteView;
    /**
     * Built over coinText in setPresenter. Both onDestroy and showPublishState call its stop-style
     * method and null it, so it runs at most until the first publish-state update.
     */
    public JumpingBeans countdownTimer;
    public GridViewPager recyclerView;
    public Spinner spinner;
    public LinearLayout giftLayout;
    public RelativeLayout giftAnimLayout;
    public ImageView hundredsImage;
    public ImageView giftRingImage;
    public RelativeLayout errorLayout;
    public Button sendGiftButton;
    public PageIndicator pageIndicator;
    public RelativeLayout waitingLayout;
    public LinearLayout bottomPanel;
    public LinearLayout loadingLayout;
    public ChatKeyboardLayout keyboardLayout;
    public TextView storeButton;
    public TextView tipText;
    public SVipAdmissionView vipAdmissionView;
    public RecyclerView messageList;
    public VideoChatMsgAdapter chatAdapter;
    public TextView timerText;

    /**
     * Created only when chatMsg.channel == 1. For other channels it stays null, so onDestroy
     * guards the unregister call.
     */
    public HeadsetPlugReceiver headsetReceiver;
    public AutoLinkStyleTextView warningText;
    public ImageView placeholderImage;
    public TextView coinCountText;
    /**
     * True while videoContainer is slid up. While set, back presses and the keyboard button do
     * nothing with the keyboard, and the menu button in handleClick is ignored.
     */
    public boolean menuOpen = false;
    public boolean isFollowed = false;
    public ImageView expandedMenuButton;

    public MenuPanel menuPanel;

    public ToggleItem videoSwitch;
    public ToggleItem micSwitch;
    public ToggleItem frontCameraSwitch;
    public ToggleItem followSwitch;
    public ToggleItem speakerSwitch;

    /**
     * Both are -1 until a gift is chosen through the static setters. selectedGiftIndex indexes
     * giftList; selectedGiftPosition is the pager cell that onGiftReceived refreshes.
     */
    public int selectedGiftIndex = -1;
    public int selectedGiftPosition = -1;
    /**
     * sendGift resets this to 1 on every send, so each send is always for a single gift.
     */
    public int giftQuantity;
    public GiftDownloader giftPresenter;

    /**
     * Timestamp of the newest gift push that onGiftReceived has shown. An older or equal timestamp
     * adds no chat row.
     */
    public long lastGiftTimestamp;
    /**
     * Set from an IntentEvent just before the minimize click is simulated; readable through
     * getZoomIntent.
     */
    public Intent zoomIntent;

    public boolean awaitingStore = false;
    /**
     * addPendingGiftFile appends to this list; getPendingGiftFiles exposes the same list object.
     */
    public List<File> pendingGiftFiles = new ArrayList<>();

    /**
     * One list object for the whole lifetime: the gift pager adapter gets this reference in
     * initGiftPager, and onGiftListLoaded refills it in place.
     */
    public List<GiftSystemBean> giftList = new ArrayList<>();

    public UserInfoResponse userInfo;

    /**
     * Window coordinates of videoContainer, filled on the first isOnRightSide call and never
     * refreshed afterwards.
     */
    public int[] locations;

    static {
        // Runs once at class load, so clickJoinPoint exists before any onClick can run.
        initJoinPoints();
        permissionRequestCode = 1234;
    }

    public static void initJoinPoints() {
        // Uses the AspectJ runtime Factory to describe a "method-execution" join point for the
        // public void onClick(View) signature.
        Factory factory = new Factory("BaseVideoChatActivity.java", BaseVideoChatActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.video.call.BaseVideoChatActivity", "android.view.View", "v", "", "void"), 1405);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (i == permissionRequestCode) {
            if (!PermissionHelper.canDrawOverlays(this)) {
                ToastUtils.showToast("Permission Denied by user.Please Check it in Settings");
            } else {
                presenter.onOverlayGranted();
            }
        }
    }

    @Override
    public void onAudioFocusChange(int i) {
        u38b2.u128b.u38db.Logger.d("audio focus change");
    }

    @Override
    public void onBackPressed() {
        if (!menuOpen) {
            if (keyboardLayout.ᮝ()) {
                keyboardLayout.Ꮿ();
                return;
            } else if (keyboardLayout.け()) {
                keyboardLayout.㾣();
                return;
            }
        }
        if (menuOpen) {
            toggleMenu(false);
        } else if (4 == UserManager.getManager().getCallStatus()) {
            if (this.presenter.getElapsedSeconds() <= 10) {
                return;
            }
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Throttles clicks through the SingleClickAspect singleton. If the aspect is disabled, the
     * click goes straight to handleClick. If onClick carries the SingleClick annotation, the
     * throttle is also skipped. Otherwise a click is handled only if at least 1000 ms have passed
     * since the shared last-click time. Example: last click at t=5000 ms, a click at 5600 is
     * dropped and one at 6000 is handled.
     */
    public static final void aspectOnClick(BaseVideoChatActivity baseVideoChatActivity, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(baseVideoChatActivity, view, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean z = method != null && method.isAnnotationPresent(SingleClick.class);
                StringBuilder sb = new StringBuilder();
                sb.append("the click method is except=");
                sb.append(z);
                u38b2.u128b.u38db.Logger.d("AOP", sb.toString());
                if (z) {
                    u38b2.u128b.u38db.Logger.d("AOP", "the click method is except, so proceed it");
                    handleClick(baseVideoChatActivity, view, proceedingJoinPoint);
                    return;
                }
            }
            // The last-click time lives in SingleClickAspect, not in this activity, so the 1000 ms
            // window covers every view routed through this method. It is updated before
            // handleClick runs, so a click fired during handling is measured from this one.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                handleClick(baseVideoChatActivity, view, proceedingJoinPoint);
            } else {
                u38b2.u128b.u38db.Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th) {
            th.printStackTrace();
            u38b2.u128b.u38db.Logger.d("AOP", th.getMessage());
            handleClick(baseVideoChatActivity, view, proceedingJoinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        // The same join-point object is passed both as the JoinPoint and, cast, as the
        // ProceedingJoinPoint that aspectOnClick expects.
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        aspectOnClick(this, view, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // show over the lock screen, turn the screen on, keep it on and block screenshots
        getWindow().addFlags(6824064);

        // The window flags are added before super.onCreate, so they are in place before any
        // content view exists.
        super.onCreate(bundle);

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();

        // Entering the screen moves call status 1 to 3; any other status is left untouched.
        if (UserManager.getManager().getCallStatus() == 1) {
            UserManager.getManager().updateCallStatus(3);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // The "info" extra must hold a VChatMsg, because its fields are read right away and
            // later by isOutgoingCall, registerHeadsetReceiver and showPublishState.
            chatMsg = (VChatMsg) intent.getSerializableExtra("info");
            targetUid = chatMsg.aid;
            targetName = chatMsg.name;
            mUid = UserManager.getManager().getUserId();
            mName = UserManager.getManager().getUserName();
            isZoomIn = intent.getBooleanExtra("isZoomIn", false);
            mCid = chatMsg.cid;
            mCallType = chatMsg.type;
        }

        // The intent is parsed before the layout and bindings because bindMoreViews and initMenu
        // branch on mCallType.
        setContentView(getLayoutId());

        bindViews();
        bindMoreViews();

        // Runs after bindMoreViews because hideCoinIcon needs balanceText, which that method
        // binds.
        if (!isOutgoingCall()) {
            hideCoinIcon();
        }

        if (isZoomIn) {
            // Reattach path: the presenter held by ManagerHolder gets this view. If it returns
            // null, presenter stays null and setPresenter is not called.
            presenter = ManagerHolder.get();
            if (presenter != null) {
                presenter.attachView(this);
                setPresenter(presenter);
            }
        } else {
            // The current speakerphone state seeds the new presenter. If the query throws, the
            // speaker is assumed to be on.
            AudioManager audioManager =
                    (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            boolean isSpeakerOn;
            try {
                isSpeakerOn = audioManager.isSpeakerphoneOn();
            } catch (Throwable ignored) {
                isSpeakerOn = true;
            }
            // The new instance is not assigned here; outside the reattach path, the presenter
            // field is set only through setPresenter.
            new VideoChatPresenter(this, new CallApiImpl(),
                    mUid, targetName, targetUid, mName, chatMsg, isSpeakerOn);
        }

        registerHeadsetReceiver();
        // The GiftPresenter is given this view and not kept; the giftPresenter field is filled
        // later through requestSessionDialog.
        new GiftPresenter(this, new GiftApiImpl());

        u38b2.u128b.u38db.Logger.i("VideoChat", getClass().getSimpleName() + " onCreate");
        // Shows the user's gold at creation; updateNetworkQuality later overwrites balanceText
        // with a formatted pair of numbers.
        balanceText.setText(String.valueOf(UserManager.getManager().getGold()));
    }

    @Override
    public void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.䃴();
            countdownTimer = null;
        }
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }

        if (presenter != null) {
            presenter.onDestroy();
        }
        giftPresenter.onDestroy();
        giftPresenter = null;

        super.onDestroy();
    }


    /**
     * EventBus delivers this on the main thread. The intent is stored first, then the minimize
     * button is clicked through code; that click goes through aspectOnClick, so it is subject to
     * the same 1000 ms throttle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntentEvent event) {
        zoomIntent = event.intent;
        minimizeButton.callOnClick();
    }

    /**
     * Does nothing while the menu is open. The first two branches handle the same two
     * keyboard-layout states as onBackPressed; otherwise the layout is made visible and opened.
     */
    public final void onKeyboardClick() {
        if (menuOpen) {
            return;
        }
        if (keyboardLayout.ᮝ()) {
            keyboardLayout.Ꮿ();
        } else if (keyboardLayout.け()) {
            keyboardLayout.㾣();
        } else {
            keyboardLayout.setVisibility(View.VISIBLE);
            keyboardLayout.㽸();
        }
    }

    public void startWarningAnim(View view) {
        // Starts the warning slide with no extra delay (see animateWarning).
        animateWarning(view, 0L);
    }

    /**
     * Returns null when the list is null or the index is past the end. A negative index is not
     * checked here; sendGift filters out -1 before calling.
     */
    public GiftSystemBean getGiftByIndex(int i) {
        if (giftList == null || i >= giftList.size()) {
            return null;
        }
        return giftList.get(i);
    }

    public final void scrollToLatest() {
        // The last index is taken before notifyDataSetChanged, and the smooth scroll is skipped
        // when the adapter is empty (index -1). Any exception from the layout manager is only
        // printed.
        int i = chatAdapter.getItemCount() - 1;
        chatAdapter.notifyDataSetChanged();
        if (i > -1) {
            try {
                messageList.getLayoutManager()
                        .smoothScrollToPosition(messageList, null, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showCallTimeout(int i) {
        if (i == 0) {
            ToastUtils.showToast(getString(2131755365));
        } else if (i == 5) {
            if (isOutgoingCall()) {
                ToastUtils.showToast(getString(2131755529));
            } else {
                ToastUtils.showToast(getString(2131755321));
            }
        } else if (i == 4 || i == 8 || i == 6 || i == 9) {
            ToastUtils.showToast(getString(2131755516));
        }
    }

    @Override
    public void hideLoading() {
        u38b2.u128b.u38db.Logger.i("VideoChat", "fetchUserInfoFailed");
    }

    public final void swapVideoViews() {
        // Only video calls (type 0) swap the two renderers and then re-sync the small view and the
        // placeholder.
        if (mCallType == 0) {
            smallRemoteView.swapWith(remoteView);
            updateVideoViews();
        }
    }

    @Override
    public void showRechargeFailed(String str) {
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showToast(getString(2131755196));
        } else {
            ToastUtils.showToast(str);
        }
        hideLoading3();
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showConnecting() {
        isFollowed = true;
        followSwitch.setChecked(true);
    }

    /**
     * The adapter wraps presenter.getMessages() itself, so rows that addTextMessage and the other
     * add methods append to that list show up through this adapter. The presenter must be set
     * before this runs.
     */
    public void initChatList() {
        chatAdapter = new VideoChatMsgAdapter(presenter.getMessages());
        messageList.setLayoutManager(
                new LinearLayoutManager(this,
                        LinearLayoutManager.VERTICAL, false));
        messageList.addItemDecoration(
                new SpaceItemDecoration(DensityUtils.dp(8.0F)));
        chatAdapter.setTranslateListener(this);
        chatAdapter.openLoadAnimation(4);
        messageList.setAdapter(chatAdapter);

        int i = chatAdapter.getItemCount() - 1;
        // Jumps to the last row without animation, and hides the list while there are no messages.
        if (i > -1) {
            messageList.scrollToPosition(i);
        }

        if (presenter.getMessages().size() > 0) {
            messageList.setVisibility(View.VISIBLE);
        } else {
            messageList.setVisibility(View.GONE);
        }
    }

    public final void initSpinner() {
        // Quantity choices come from a string-array resource.
        GiftCountAdapter adapter = new GiftCountAdapter(this, this,
                2131493075, getResources().getStringArray(2130903057));
        spinner.setAdapter(adapter);
    }

    public void switchToSmallWindow() {
        // Starts the overlay-permission flow; its callback object is built around this activity.
        PermissionHelper.requestPermissions(this,
                new OverlayPermissionCallback(this));
    }

    /**
     * Builds one marker per page and activates the first. The indicator is hidden when there is
     * exactly one page. Example: 3 pages → three markers, visible; 0 pages → no markers but still
     * visible.
     */
    public final void updatePageIndicator(int i) {
        pageIndicator.setIndicatorVisible(true);
        List<PageIndicator.IndicatorItem> arrayList = new ArrayList<>();
        for (int i2 = 0; i2 < i; i2++) {
            arrayList.add(new PageIndicator.IndicatorItem());
        }
        pageIndicator.setItems(arrayList, true, true);
        pageIndicator.setActiveMarker(0);
        pageIndicator.setVisibility(i == 1 ? View.GONE : View.VISIBLE);
    }


    /**
     * Requires messageList to use RelativeLayout parameters; only the bottom margin changes.
     */
    public final void applyListBottomMargin(int i) {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) messageList.getLayoutParams();
        layoutParams.bottomMargin = i;
        messageList.setLayoutParams(layoutParams);
    }

    /**
     * Finds the gift-panel views and sets listeners. hideLoading3 must come after loadingLayout is
     * bound, and initSpinner and initGiftPager after spinner and recyclerView are bound.
     * coinCountText and storeButton reuse the view ids styled just above.
     */
    public void bindViews() {
        giftAnimLayout = this.findViewById(2131297077);
        giftLayout = findViewById(2131296832);
        nameText = findViewById(2131297370);
        giftImage = findViewById(2131296734);
        hundredsImage = findViewById(2131296736);
        tensImage = findViewById(R.id.icon_group);
        onesImage = findViewById(com.google.android.gms.base.R.id.icon_only);
        giftRingImage = findViewById(2131296735);
        iconImage = findViewById(2131296739);
        giftStatusText = findViewById(R.id.forever);
        expandButton = findViewById(R.id.expand_activities_button);
        expandButton.setOnClickListener(this);
        videoContainer = findViewById(2131296644);

        ViewUtils.setBackgroundColor(findViewById(2131296660),
                2131099884);
        ViewUtils.setBackgroundColor(findViewById(2131297315),
                2131099871);
        ViewUtils.setVisibility(findViewById(2131296655), View.GONE);
        ViewUtils.setTextColor((TextView) findViewById(2131297344),
                ContextCompat.getColor(this, 2131099917));
        spinner = findViewById(R.id.scrollView);
        recyclerView = this.findViewById(2131297061);
        sendGiftButton = this.findViewById(2131296410);
        spinnerLayout = findViewById(2131297072);
        pageIndicator = findViewById(2131296753);
        coinCountText = findViewById(2131297344);
        errorLayout = findViewById(2131297070);
        waitingLayout = findViewById(2131297071);
        bottomPanel = findViewById(2131296829);
        loadingLayout = findViewById(2131296831);
        hideLoading3();
        storeButton = findViewById(2131297315);
        initSpinner();
        initGiftPager();
        storeButton.setOnClickListener(this);
        this.findViewById(2131296409).setOnClickListener(this);
        sendGiftButton.setOnClickListener(this);
        spinnerLayout.setOnClickListener(this);
        vipAdmissionView = findViewById(2131297201);
    }

    /**
     * fromType 1 returns isSelfCaller, fromType 2 returns its inverse, and any other value counts
     * as outgoing. Example: fromType 2 with isSelfCaller false → true.
     */
    public boolean isOutgoingCall() {
        if (chatMsg.fromType == 1) {
            return chatMsg.isSelfCaller;
        } else if (chatMsg.fromType == 2) {
            return !chatMsg.isSelfCaller;
        } else {
            return true;
        }
    }

    /**
     * Binds the top bar, the call controls and the video views. initKeyboard and initMenu run only
     * after keyboardLayout and the menu views they look up are bound.
     */
    public void bindMoreViews() {
        topBar = findViewById(2131297112);
        userNameText = findViewById(2131297353);
        buttonPanel = findViewById(R.id.buttonPanel);
        coinText = findViewById(2131297377);
        minimizeButton = findViewById(2131296619);
        // Starts invisible; showWaiting reveals it for video calls only.
        minimizeButton.setVisibility(View.INVISIBLE);
        timerText = findViewById(2131297354);
        warningText = findViewById(2131297355);
        tipText = findViewById(2131297356);
        hangUpButton = findViewById(2131296608);
        messageList = findViewById(2131296924);

        // The end margin depends on the call type: 114dp for type 0, 16dp for type 1, left
        // unchanged for other types.
        if (messageList != null
                && messageList.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    messageList.getLayoutParams();
            if (mCallType == 0) {
                layoutParams.setMarginEnd(DensityUtils.dp(114.0F));
            } else if (mCallType == 1) {
                layoutParams.setMarginEnd(DensityUtils.dp(16.0F));
            }
            messageList.setLayoutParams(layoutParams);
        }

        avatarImage = findViewById(2131296837);
        ridText = findViewById(2131297352);
        balanceText = findViewById(2131297338);
        expandedMenuButton = findViewById(R.id.expanded_menu);
        giftAnimation = findViewById(2131297443);

        keyboardLayout = findViewById(2131297456);

        hangUpButton.setOnClickListener(this);
        expandedMenuButton.setOnClickListener(this);
        warningText.setOnClickCallBack(this);
        minimizeButton.setOnClickListener(this);

        initKeyboard();
        initMenu();

        remoteView = findViewById(2131297428);
        smallRemoteView = findViewById(2131297429);
        smallRemoteView.setOnClickListener(this);
        remoteView.setOnClickListener(this);
        placeholderImage = findViewById(2131296473);
    }

    /**
     * The local video flag and the remote video flag both drive the same smallRemoteView and
     * placeholderImage, and the remote block runs second, so it decides the final visibility. When
     * remote video is off on a video call, a toast is shown as well.
     */
    public final void updateVideoViews() {
        if (presenter.isVideoOn()) {
            if (smallRemoteView.isRendering()) {
                smallRemoteView.startRender();
                smallRemoteView.setVisibility(View.VISIBLE);
            } else {
                placeholderImage.setVisibility(View.GONE);
            }
        } else {
            if (smallRemoteView.isRendering()) {
                smallRemoteView.stopRender();
                smallRemoteView.setVisibility(View.GONE);
            } else {
                placeholderImage.setVisibility(View.VISIBLE);
            }
        }
        if (presenter.isRemoteVideoOn()) {
            if (!smallRemoteView.isRendering()) {
                smallRemoteView.startRender();
                smallRemoteView.setVisibility(View.VISIBLE);
            } else {
                placeholderImage.setVisibility(View.GONE);
            }
        } else {
            if (mCallType == 0) {
                ToastUtils.showToast(getString(2131755662));
            }
            if (!smallRemoteView.isRendering()) {
                smallRemoteView.stopRender();
                smallRemoteView.setVisibility(View.GONE);
            } else {
                placeholderImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * true sets presenter call state 4 and false sets 5.
     */
    public void setAudioState(boolean z) {
        if (z) {
            presenter.setCallState(4);
        } else {
            presenter.setCallState(5);
        }
    }

    /**
     * Does nothing if the menu is already in the requested state. Opening slides videoContainer up
     * by its full height over 500 ms; closing slides it back over 300 ms. menuOpen changes before
     * the animation starts, so calls made during the slide see the new state.
     */
    public void toggleMenu(boolean z) {
        if (z == menuOpen) {
            return;
        }
        if (z) {
            menuOpen = true;
            animateTranslationY(videoContainer, 0, -videoContainer.getHeight());
        } else {
            menuOpen = false;
            slideVertically(videoContainer, -videoContainer.getHeight(), 0);
        }
    }

    public void setStateEnded() {
        // Sets presenter call state 6.
        presenter.setCallState(6);
    }

    @CallSuper
    @Override
    public void finishCall() {
        u38b2.u128b.u38db.Logger.i("VideoChat", "destroyView");
        smallRemoteView.release();
        remoteView.release();
        finish();
    }

    /**
     * On confirmation it hangs up with code 0 if this side is the caller and 12 otherwise, with
     * reason "self_back". Declining does nothing.
     */
    public final void showExitDialog() {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
        builder.content(2131755475);
        builder.positiveText(android.R.string.yes);
        builder.negativeText(android.R.string.no);
        builder.onPositive((dialog, which) -> {
            presenter.hangUp(true, true, presenter.isCaller() ? 0 : 12, "self_back");
        });
        builder.show();
    }

    public final void initKeyboard() {
        // Typed text is limited to 800 characters; the edit bar starts hidden.
        keyboardLayout.setKeyboardStyle(2);
        keyboardLayout.setEtFilters(new InputFilter[]{new InputFilter.LengthFilter(800)});
        keyboardLayout.setEtHint(2131755303);
        keyboardLayout.㾣();
        keyboardLayout.setHideEditBar(true);
        keyboardLayout.setOnChatKeyBoardListener(new ChatKeyboardListener(this));
    }

    /**
     * Same handling of the small view and placeholder as the local-video half of updateVideoViews.
     * It then passes the flag to setAudioState, so video on sets call state 4 and video off sets
     * 5.
     */
    public final void updateVideoState(boolean z) {
        if (z) {
            if (smallRemoteView.isRendering()) {
                smallRemoteView.startRender();
                smallRemoteView.setVisibility(View.VISIBLE);
            } else {
                placeholderImage.setVisibility(View.GONE);
            }
        } else {
            if (smallRemoteView.isRendering()) {
                smallRemoteView.stopRender();
                smallRemoteView.setVisibility(View.GONE);
            } else {
                placeholderImage.setVisibility(View.VISIBLE);
            }
        }
        setAudioState(z);
    }

    @Override
    public void showReconnectView() {
        // Shows the error layout; the loading layout is made invisible so it keeps its space.
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCallEnded() {
        // Marks the peer as not followed and unchecks the follow toggle.
        isFollowed = false;
        followSwitch.setChecked(false);
    }

    @Override
    public void showWaiting() {
        // The minimize button appears only for video calls; the hang-up button appears for both
        // kinds.
        if (mCallType == 0) {
            minimizeButton.setVisibility(View.VISIBLE);
        }
        hangUpButton.setVisibility(View.VISIBLE);
    }

    public final void initGiftPager() {
        // The pager adapter keeps the giftList reference, which is why onGiftListLoaded refills
        // that list instead of replacing it.
        recyclerView.setGridViewPagerDataAdapter(
                new GiftGridHelper(this, giftList, 2, 4));
        recyclerView.addOnPageChangeListener(new GiftPageChangeListener(this));
    }

    @Override
    public void showGiftError(String str) {
        bottomPanel.setVisibility(View.VISIBLE);
        waitingLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the five toggles with their icons and labels. Mic and follow are always added. Video
     * calls add the video and camera toggles and their buttons; other calls add only the speaker
     * toggle. The menu container starts hidden.
     */
    public final void initMenu() {
        ToggleItem.Builder builder = new ToggleItem.Builder(this);
        builder.withUncheckedImageRes(2131231139);
        builder.withCheckedImageRes(2131231296);
        builder.withIcon(com.wdullaer.materialdatetimepicker.R.id.exitUntilCollapsed);

        ToggleItem menuToggle = builder.build();
        menuPanel = new MenuPanel(menuToggle);

        ToggleItem.Builder builder5 = new ToggleItem.Builder(this);
        builder5.withUncheckedImageRes(2131231330);
        builder5.withCheckedImageRes(2131231103);
        builder5.withIcon(2131296602);
        builder5.withLabel(2131296604);
        builder5.withUncheckedTextRes(2131755621);
        builder5.withCheckedTextRes(2131755681);
        videoSwitch = builder5.build();

        ToggleItem.Builder builder12 = new ToggleItem.Builder(this);
        builder12.withUncheckedImageRes(2131231514);
        builder12.withCheckedImageRes(2131231066);
        builder12.withIcon(2131296599);
        builder12.withLabel(com.wdullaer.materialdatetimepicker.R.id.enterAlwaysCollapsed);
        builder12.withUncheckedTextRes(2131755234);
        builder12.withCheckedTextRes(2131755263);
        micSwitch = builder12.build();

        ToggleItem.Builder builder19 = new ToggleItem.Builder(this);
        builder19.withUncheckedImageRes(2131231469);
        builder19.withCheckedImageRes(2131231469);
        builder19.withIcon(2131296616);
        builder19.withLabel(2131296618);
        builder19.withUncheckedTextRes(2131755268);
        builder19.withCheckedTextRes(2131755268);
        frontCameraSwitch = builder19.build();

        ToggleItem.Builder builder26 = new ToggleItem.Builder(this);
        builder26.withIcon(2131296605);
        builder26.withLabel(2131296607);
        builder26.withCheckedImageRes(2131231249);
        builder26.withUncheckedImageRes(2131231466);
        builder26.withCheckedTextRes(2131755238);
        builder26.withUncheckedTextRes(2131755206);
        followSwitch = builder26.build();

        ToggleItem.Builder builder33 = new ToggleItem.Builder(this);
        builder33.withUncheckedImageRes(2131231147);
        builder33.withCheckedImageRes(2131231153);
        builder33.withIcon(2131296613);
        builder33.withLabel(2131296615);
        builder33.withUncheckedTextRes(2131755620);
        builder33.withCheckedTextRes(2131755198);
        speakerSwitch = builder33.build();

        menuPanel.addItem(micSwitch);
        menuPanel.addItem(followSwitch);

        if (mCallType == 0) {
            menuPanel.addItem(videoSwitch);
            menuPanel.addItem(frontCameraSwitch);

            findViewById(2131296603).setVisibility(View.VISIBLE);
            findViewById(2131296617).setVisibility(View.VISIBLE);
            findViewById(2131296614).setVisibility(View.GONE);

            findViewById(2131296617).setOnClickListener(this);
            findViewById(2131296603).setOnClickListener(this);
        } else {
            menuPanel.addItem(speakerSwitch);

            findViewById(2131296617).setVisibility(View.GONE);
            findViewById(2131296603).setVisibility(View.GONE);
            findViewById(2131296614).setVisibility(View.VISIBLE);

            findViewById(2131296614).setOnClickListener(this);
        }


        // The container stays hidden until the menu button in handleClick opens the panel.
        menuPanel.setContainerVisibility(View.GONE);

        findViewById(2131296610).setOnClickListener(this);
        findViewById(com.wdullaer.materialdatetimepicker.R.id.enterAlways).setOnClickListener(this);
        findViewById(2131296606).setOnClickListener(this);
    }

    @Override
    public void showLoginFailed() {
        // A login failure hangs up with code 9 and reason "loginfailed".
        presenter.hangUp(true, false, 9, "loginfailed");
    }

    public void hideCoinIcon() {
        // Hides the balance text; onCreate calls this for incoming calls only.
        balanceText.setVisibility(View.GONE);
    }

    public final void hideLoading3() {
        loadingLayout.setVisibility(View.GONE);
    }

    public final void registerHeadsetReceiver() {
        // The headset receiver exists only for channel 1, so headset changes drive the speaker
        // only on that channel.
        if (chatMsg.channel == 1) {
            headsetReceiver = new HeadsetPlugReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.HEADSET_PLUG");
            registerReceiver(headsetReceiver, intentFilter);
        }
    }


    /**
     * Returns true only when no gift is selected (after a toast); handleClick then returns early.
     * Male users see a confirmation dialog that carries the gift; everyone else sends it at once,
     * quantity 1, to targetUid. The selected index must point inside giftList, because bean is
     * used without a null check.
     */
    public final boolean sendGift() {
        if (selectedGiftIndex == -1) {
            ToastUtils.showToast(2131755547);
            return true;
        }
        giftQuantity = 1;

        Analytics.getInstance()
                .onEvent("video_chat_click_send_gift");

        GiftSystemBean bean = getGiftByIndex(selectedGiftIndex);
        if (UserManager.getManager().isMale()) {
            DialogUtils.showGiftConfirmDialog(this, bean.giftShowName,
                    new GiftShowCallback(this, bean));
        } else {
            giftPresenter.sendGift(bean, giftQuantity, targetUid, 1);
        }
        return false;
    }

    @Override
    public void showBlockDialogOff() {
        bottomPanel.setVisibility(View.GONE);
        waitingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onHideAll() {
        waitingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        hideLoading3();
        bottomPanel.setVisibility(View.GONE);
    }

    @Override
    public void hideVideo() {
        // Hangs up with code 5 and reason "self_not_enough_card".
        presenter.hangUp(true, false, 5, "self_not_enough_card");
    }

    @Override
    public void onClick() {
        toggleMenu(false);
        LoginManager.getInstance()
                .toStore(this, false);
        Analytics.getInstance()
                .onEvent("limit_one_min_notice");
    }

    /**
     * Compares the view's X inside its parent with videoContainer's window X, which is cached on
     * the first call. Later layout moves are not taken into account.
     */
    public boolean isOnRightSide(View view) {
        if (locations == null) {
            locations = new int[2];
            videoContainer.getLocationInWindow(locations);
        }
        return view.getX() > locations[0];
    }

    @Override
    public void setMicEnabled(boolean z) {
        if (!z) {
            warningText.setText(getString(2131755345));
        } else {
            warningText.setText(getString(2131755297));
        }
        warningText.setDefaultTextValue(getString(2131755703));
        if (timerText.isShown()) {
            animateWarning(warningText, 5000L);
        } else {
            startWarningAnim(warningText);
        }
    }

    @Override
    public void setVideoEnabled(boolean z) {
        if (z) {
            if (!smallRemoteView.isRendering()) {
                smallRemoteView.startRender();
                smallRemoteView.setVisibility(View.VISIBLE);
            } else {
                placeholderImage.setVisibility(View.GONE);
            }
        } else {
            if (mCallType == 0) {
                ToastUtils.showToast(getString(2131755662));
            }
            if (!smallRemoteView.isRendering()) {
                smallRemoteView.stopRender();
                smallRemoteView.setVisibility(View.GONE);
            } else {
                placeholderImage.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void playGiftAnimation(File file) {
        // Skipped when the activity is destroyed, the file is null or missing, or an animation is
        // already showing. The image is cleared, then the file plays once, and GiftFinishListener
        // is told when it ends.
        if (isDestroyed() || file == null || !file.exists() || giftAnimation.getVisibility() == View.VISIBLE) {
            return;
        }
        giftAnimation.setImageResource(0);
        giftAnimation.setLoopCount(1);
        giftAnimation.setImageURI(Uri.fromFile(file));
        giftAnimation.setOnFinishedListener(new GiftFinishListener(this));
        giftAnimation.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateNetworkQuality(int i, int i2) {
        if (i < 0) {
            presenter.hangUp(true, false,
                    5, "self_not_enough");
            return;
        }
        if (isOutgoingCall() && i <= i2 && i2 != 0) {
            setMicEnabled(false);
            setStateEnded();
        }
        String format = String.format(Locale.US,
                getString(2131755232), i, i2);
        balanceText.setText(format);
        coinCountText.setText(String.valueOf(i));
    }

    /**
     * Every file is queued; it also plays at once only when no gift animation is showing.
     */
    public final void addPendingGiftFile(File file) {
        pendingGiftFiles.add(file);
        if (giftAnimation.getVisibility() != View.VISIBLE) {
            playGiftAnimation(file);
        }
    }

    /**
     * Fills the gift banner: avatar, gift icon, gift bitmap, count digits, status text and name.
     * It then runs a slide-in, scale-pulse, slide-out and fade sequence. z true means this user
     * sent the gift, which picks this user's own avatar and placeholder; otherwise the peer's
     * gender from userInfo is used, or 0 when userInfo is null. A null model shows nothing.
     */
    public void showGiftPush(boolean z, ReceiveGiftPushModel receiveGiftPushModel) {
        if (receiveGiftPushModel == null) {
            return;
        }

        boolean isCached = CachePaths.isGiftCached(receiveGiftPushModel.giftid);
        ImageLoader.getInstance().load(this,
                new ImageOptions.Builder()
                        .centerCrop()
                        .placeholderId(UserManager.getHeaderResId(z ?
                                UserManager.getManager().getUserId() : targetUid,
                                z ? UserManager.getManager().getGender() :
                                        userInfo == null ? 0 :
                                                userInfo.gender))
                        .imageView(giftImage)
                        .url(z ? UserManager.getManager().getHeadUrl()
                                : receiveGiftPushModel.head)
                        .build());

        //gift ring
        ImageLoader.getInstance().load(this,
                new ImageOptions.Builder()
                        .centerCrop()
                        .placeholderId(2131231355)
                        .imageView(giftRingImage)
                        .url(receiveGiftPushModel.gicon)
                        .animated(true)
                        .diskCacheStrategy(1)
                        .build());

        // A cached gift loads its own animated image from the gift cache path; otherwise a default
        // image is loaded with a different disk-cache strategy.
        ImageLoader.getInstance().load(this,
                new ImageOptions.Builder()
                        .url(isCached
                                ? CachePaths.getGiftPath(receiveGiftPushModel.giftid, 10)
                                : CachePaths.getDefaultGiftPath(10))
                        .asBitmap()
                        .animated(isCached)
                        .diskCacheStrategy(isCached ? 1 : 3)
                        .target(new BitmapTarget(this))
                        .build());

        showGiftCountDigits(receiveGiftPushModel.number,
                receiveGiftPushModel.giftid, isCached);

        // Both texts depend on who sent the gift: if it was this user, the receiver's name is
        // shown; otherwise the sender's name.
        giftStatusText.setText(TextUtils.equals(receiveGiftPushModel.sendId,
                UserManager.getManager().getUserId()) ? 2131755389 : 2131755277);
        nameText.setText(TextUtils.equals(receiveGiftPushModel.sendId,
                UserManager.getManager().getUserId()) ? receiveGiftPushModel.receiveName
                : receiveGiftPushModel.sendName);

        AnimatorSet animatorSet = new AnimatorSet();
        // Repeat count is number - 1, with 0 for a single gift. Example: 3 gifts → the scale pulse
        // runs once and repeats twice, 150 ms each, on both axes.
        Animator animator = AnimatorUtils.createRepeatAnimator(giftLayout,
                "scaleX",
                150L,
                receiveGiftPushModel.number == 1 ? 0 : receiveGiftPushModel.number - 1,
                new float[]{1.0F, 1.8F});
        animator.addListener(new GiftAnimatorEndListener(this, receiveGiftPushModel, isCached));

        Animator animator2 = AnimatorUtils.createRepeatAnimator(
                giftLayout,
                "scaleY",
                150L,
                receiveGiftPushModel.number == 1 ? 0 : receiveGiftPushModel.number - 1,
                new float[]{1.0F, 1.8F});
        animator2.addListener(new GiftScaleListener(this));

        animatorSet.addListener(new GiftAnimatorListener(this, receiveGiftPushModel));
        // Order: the slide-in runs first, then the scaleX and scaleY pulses together, and after
        // the scale pulse the three exit animators start together. The slide-in starts one layout
        // width off screen on the start side, positive in RTL and negative otherwise.
        animatorSet.play(animator).with(animator2).after(
                AnimatorUtils.createTranslationAnimator(
                        giftAnimLayout,
                        1000L,
                        new float[]{LayoutUtils.isRtl() ? giftAnimLayout.getMeasuredWidth() : -giftAnimLayout.getMeasuredWidth(),
                                0.0F}))
                .before(AnimatorUtils.createSlideAnimator(
                        giftAnimLayout,
                        300L,
                        1200L,
                        0.0F,
                        LayoutUtils.isRtl() ? -DensityUtils.getScreenWidth() : DensityUtils.getScreenWidth()))
                .before(AnimatorUtils.createFadeAnimator(
                        giftAnimLayout,
                        300L,
                        1200L,
                        new float[]{1.0F, 0.0F}))
                .before(AnimatorUtils.createSlideAnimator(
                        giftAnimLayout,
                        200L,
                        1000L,
                        0.0F,
                        LayoutUtils.isRtl() ? giftImage.getMeasuredWidth() : -giftImage.getMeasuredWidth()));
        animatorSet.start();
    }

    @Override
    public void showPlaceholder() {
        // Hides the bottom panel and shows the waiting layout.
        bottomPanel.setVisibility(View.GONE);
        waitingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDisconnect(int i, String str) {
        if (presenter.getChannel() == 1) {
            HashMap args = new HashMap<>();
            args.put("otherUid", presenter.getOtherUid());
            args.put("cid", presenter.getCid());
            args.put("state", "" + i);
            args.put("reason", str);
            args.put("channel", "agora");

            Analytics.getInstance().onEvent("video_chat_connect_change", args);

            if (i == 5) {
                presenter.hangUp(true, false, 6, "disconnect");
            }
        } else {
            HashMap map = new HashMap<>();
            map.put("cid", presenter.getCid());
            map.put("otherUid", presenter.getOtherUid());
            map.put("errorCode", "" + i);
            map.put("roomId", str);
            map.put("channel", "zego");
            Analytics.getInstance()
                    .onEvent("video_chat_connect_change", map);
            presenter.hangUp(true, false, 6, "disconnect");
        }
    }

    @Override
    public void showToast(String str) {
        if (chatAdapter != null) {
            chatAdapter.updateTranslation(true,
                    new TranslateTextResponse(str, "", ""));
        }
    }

    @Override
    public void setPresenter(VideoChatPresenterContract videoChatPresenter) {
        presenter = videoChatPresenter;
        micSwitch.setChecked(!presenter.isAudioOn());
        videoSwitch.setChecked(!presenter.isVideoOn());
        frontCameraSwitch.setChecked(!presenter.isFrontCamera());
        initChatList();
        showWaiting();
        if (!isZoomIn) {
            // User info is requested only when the peer id is known.
            if (!TextUtils.isEmpty(targetUid)) {
                presenter.fetchUserInfo();
            }
            JumpingBeans.Builder countdownBuilder = JumpingBeans.㩚(coinText);
            countdownBuilder.ᘪ();
            countdownTimer = countdownBuilder.build();
            startWarningAnim(tipText);
            // Ten seconds after setup the timerText warning slides in. The subscription is handed
            // to the presenter so it can be disposed with the call.
            presenter.addSubscription(io.reactivex.Observable.timer(10L, TimeUnit.SECONDS).compose(Schedulers.ioToMain())
                    .subscribe((io.reactivex.functions.Consumer<Long>) l -> {
                        startWarningAnim(timerText);
                    }));
            // Voice calls (type 1) hide the minimize button and the small view and tie the call
            // state to the video flag through updateVideoState.
            if (mCallType == 1) {
                minimizeButton.setVisibility(View.GONE);
                smallRemoteView.setVisibility(View.GONE);
                updateVideoState(presenter.isVideoOn());
            }
        } else {
            // When reattaching, the existing call is rebound to the freshly inflated renderers
            // before resumeCall.
            presenter.bindSmallView(smallRemoteView);
            presenter.bindLargeView(remoteView);
            if (mCallType == 1) {
                smallRemoteView.setVisibility(View.GONE);
                minimizeButton.setVisibility(View.GONE);
            }
            presenter.resumeCall();
            updateVideoState(presenter.isVideoOn());
        }
    }

    @Override
    public void addGiftMessage(boolean z, ReceiveGiftPushModel receiveGiftPushModel) {
        RoomMsgItem msgItem = new RoomMsgItem();
        msgItem.setItemType(z ? 1 : 2);
        msgItem.setHead(z ? UserManager.getManager().getHeadUrl() :
                presenter.getOtherHead());
        String gname;
        if (TextUtils.isEmpty(receiveGiftPushModel.giftShowName)) {
            gname = receiveGiftPushModel.gname;
        } else {
            gname = receiveGiftPushModel.giftShowName;
        }
        msgItem.setGname(gname);
        msgItem.setGicon(receiveGiftPushModel.gicon);
        msgItem.setTimestamp(receiveGiftPushModel.timestamp);
        // The chosen format string gets the gift name and then the count, for example a name and 3
        // for three gifts.
        msgItem.setContent(String.format(getString(z ? 2131755266 : 2131755461), gname,
                Integer.valueOf(receiveGiftPushModel.number)));
        presenter.getMessages().add(msgItem);
        if (presenter.getMessages().size() > 0) {
            messageList.setVisibility(View.VISIBLE);
        }
        int i = chatAdapter.getItemCount() - 1;
        if (i > -1) {
            messageList.scrollToPosition(i);
        }
        showGiftPush(z, receiveGiftPushModel);
    }

    public void animateTranslationY(View view, int i, int i2) {
        // Moves the view along Y over 500 ms; used when opening the menu.
        ObjectAnimator.ofFloat(view, "translationY", i, i2)
                .setDuration(500L)
                .start();
    }

    @Override
    public void onGiftStatusChanged(boolean z, int i, int i2) {
        onHideAll();
        if (i2 > giftList.size() - 1) {
            return;
        }
        GiftSystemBean giftsBean = giftList.get(i2);
        if (giftsBean == null) {
            return;
        }
        if (z) {
            giftsBean.status = 2;
        } else {
            giftsBean.status = 1;
            waitingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            hideLoading3();
            bottomPanel.setVisibility(View.GONE);
        }
        recyclerView.notifyDataSetChanged();
    }

    @Override
    public void addTextMessage(boolean z, String str) {
        RoomMsgItem msgItem = new RoomMsgItem();
        msgItem.setItemType(z ? 1 : 2);
        msgItem.setHead(z ? UserManager.getManager().getHeadUrl() :
                presenter.getOtherHead());
        msgItem.setMsgType(1);
        msgItem.setContent(str);
        presenter.getMessages().add(msgItem);
        if (presenter.getMessages().size() > 0) {
            messageList.setVisibility(View.VISIBLE);
        }
        int i = chatAdapter.getItemCount() - 1;
        if (i > -1) {
            messageList.scrollToPosition(i);
        }
    }

    @Override
    public void addReceivedMessage(RecvSingleChatMessage recvSingleChatMessage) {
        RoomMsgItem msgItem = new RoomMsgItem();
        msgItem.setItemType(2);
        msgItem.setHead(presenter.getOtherHead());
        msgItem.setMsgType(1);
        msgItem.setTimestamp(recvSingleChatMessage.timestamp);
        msgItem.setContent(recvSingleChatMessage.msg);
        presenter.getMessages().add(msgItem);
        if (presenter.getMessages().size() > 0) {
            messageList.setVisibility(View.VISIBLE);
        }
        int i = chatAdapter.getItemCount() - 1;
        if (i > -1) {
            messageList.scrollToPosition(i);
        }
    }

    @Override
    public void requestSessionDialog(GiftDownloader giftPresenter) {
        this.giftPresenter = giftPresenter;
        this.giftPresenter.retryDownload();
    }

    @Override
    public void onGiftListLoaded(GiftSystemResponse giftSystemResponse) {
        if (giftList.size() > 0) {
            giftList.clear();
        }
        giftList.addAll(giftSystemResponse.list);
        updateGiftPages(giftList, giftSystemResponse.gold);
    }

    /**
     * Refreshes the pager, resizes the indicator to the new page count, passes gold to the
     * presenter and saves it under "golds".
     */
    public void updateGiftPages(List<GiftSystemBean> list, int i) {
        recyclerView.notifyDataSetChanged();
        updatePageIndicator(recyclerView.getPageCount());
        presenter.updateGold(i);
        SpUtils.putInt("golds", i);
    }

    @Override
    public void onGiftReceived(ReceiveGiftPushModel receiveGiftPushModel) {
        presenter.handleGift(receiveGiftPushModel);
        GiftSystemBean bean = getGiftByIndex(selectedGiftIndex);
        if (bean.number > 0) {
            bean.number--;
            recyclerView.refreshItem(selectedGiftPosition);
        } else {
            presenter.updateBeans(receiveGiftPushModel.beans);
        }
        if (receiveGiftPushModel.timestamp > lastGiftTimestamp) {
            receiveGiftPushModel.head = UserManager.getManager().getHeadUrl();
            receiveGiftPushModel.sendName = mName;
            receiveGiftPushModel.receiveName = targetName;
            u38b2.u128b.u38db.Logger.v("Gift", JsonUtil.toJson(receiveGiftPushModel));
            addGiftMessage(true, receiveGiftPushModel);
            lastGiftTimestamp = receiveGiftPushModel.timestamp;
        }
    }

    /**
     * Shows only the last three digits of the count. Example: 125 → 1, 2, 5, all shown; 7 → only
     * the ones image is loaded and tens and hundreds are hidden; 105 → the tens 0 is still loaded
     * because hundreds is nonzero; 1250 → 2, 5, 0. A count of 0 or less changes nothing, and
     * onesImage visibility is never changed here.
     */
    public final void showGiftCountDigits(int i, int i2, boolean z) {
        if (i <= 0) {
            return;
        }
        int i3 = i % 10;
        int i4 = (i / 10) % 10;
        int i5 = (i / 100) % 10;
        hundredsImage.setVisibility(i <= 99 ? View.GONE : View.VISIBLE);
        tensImage.setVisibility(i > 9 ? View.VISIBLE : View.GONE);
        if (i5 != 0) {
            loadDigitImage(z, i2, i5, hundredsImage);
        }
        if (i5 != 0 || i4 != 0) {
            loadDigitImage(z, i2, i4, tensImage);
        }
        if (i5 != 0 || i4 != 0 || i3 != 0) {
            loadDigitImage(z, i2, i3, onesImage);
        }
    }

    /**
     * Loads one digit image: the gift's own animated digit when cached, otherwise the default
     * digit image, delivered through a target that fills the given ImageView. Skipped after
     * destroy.
     */
    public final void loadDigitImage(boolean z, int i, int i2, ImageView imageView) {
        if (isDestroyed()) {
            return;
        }
        ImageLoader.getInstance().load(this,
                new ImageOptions.Builder().url(z ? CachePaths.getGiftPath(i, i2)
                        : CachePaths.getDefaultGiftPath(i2))
                        .asBitmap()
                        .animated(z)
                        .diskCacheStrategy(z ? 1 : 3)
                        .target(new GiftDigitTarget(this, imageView))
                        .build());
    }

    @Override
    public void showUserInfo(UserInfoResponse userInfoResponse) {
        if (userInfoResponse == null) {
            return;
        }
        headUrl = userInfoResponse.head;
        userInfo = userInfoResponse;
        chatAdapter.setUserInfo(userInfoResponse);

        ImageLoader.getInstance().load(this,
                new ImageOptions.Builder().url(userInfoResponse.head)
                        .placeholderId(UserManager.getHeaderResId(
                                userInfoResponse.aid,
                                userInfoResponse.gender))
                        .diskCacheStrategy(3)
                        .imageView(avatarImage)
                        .build());
        userNameText.setText(userInfoResponse.name);

        isFollowed = userInfoResponse.isFollowed == 1;
        followSwitch.setChecked(isFollowed);
        ridText.setText(getString(2131755586) + userInfoResponse.rid);

        // The VIP admission banner shows only outside the reattach path. It needs either this user
        // to be a VIP at level 2, not male, with a peer of gender 2, or this user to be male with
        // a peer who is a VIP at level 2. Its 1-second ticker subscription is given to the
        // presenter.
        if (!isZoomIn && (
                (UserManager.getManager().isVip()
                        && UserManager.getManager().getVipLevel() == 2
                        && !UserManager.getManager().isMale()
                        && userInfoResponse.gender == 2)
                        || (UserManager.getManager().isMale()
                        && userInfoResponse.isVip
                        && userInfoResponse.vipLevel == 2))) {
            ViewUtils.setVisibility(vipAdmissionView, View.VISIBLE);
            vipAdmissionView.setPadding(0,
                    DensityUtils.getStatusBarHeight(this),
                    0,
                    0);
            presenter.addSubscription(
                    CountdownTimer.interval(1000L)
                            .subscribe(new VipAdmissionConsumer(this, userInfoResponse)));
        }

        if (anchorLevelNames == null) {
            anchorLevelNames = getResources().getStringArray(
                    2130903041);
        }
        // The level label shows only when the level is from 1 up to the array length. Example:
        // level 3 with five names → names[2]; level 0 or 6 → hidden.
        if (UserManager.getManager().isVip()
                && UserManager.getManager().getVipLevel() == 2
                && userInfoResponse.gender == 2
                && userInfoResponse.anchorLevel <= anchorLevelNames.length
                && userInfoResponse.anchorLevel - 1 >= 0) {
            ViewUtils.setVisibility(findViewById(2131296819), View.VISIBLE);
            String str = anchorLevelNames[userInfoResponse.anchorLevel - 1];
            ViewUtils.setText(((TextView) findViewById(2131296819)), str);
        } else {
            ViewUtils.setVisibility(findViewById(2131296819), View.GONE);
        }
    }

    @Override
    public void showPlayState(int i, int i2, int i3) {
        presenter.hangUp(true,
                false,
                i,
                "stream_push_" + i2 + "+pull_" + i3);
    }

    /**
     * Slides the view in from 300dp off the start side to 10dp, waits, then slides it back out,
     * each move lasting 2000 ms. The delay is applied to both steps, because the out-slide starts
     * after the in-slide ends and then waits 3000 ms plus the delay. Example: delay 0 → in 0–2 s,
     * out 5–7 s; delay 5000 → in 5–7 s, out 15–17 s.
     */
    public void animateWarning(View view, long delay) {
        boolean isRtl = LayoutUtils.isRtl();

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                DensityUtils.dp(10.0F),
                isRtl ? DensityUtils.dp(300.0F) : -DensityUtils.dp(300.0F));
        animator.setDuration(2000L);
        animator.setStartDelay(3000L + delay);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationX",
                isRtl ? DensityUtils.dp(300.0F) : -DensityUtils.dp(300.0F),
                DensityUtils.dp(10.0F));
        animator2.setDuration(2000L);
        animator2.setStartDelay(delay);

        animatorSet.play(animator2).before(animator);
        animatorSet.setTarget(view);
        animatorSet.addListener(new WarningAnimatorListener(this, view));

        animatorSet.start();
    }

    public void slideVertically(View view, int startY, int endY) {
        // Same kind of Y move as animateTranslationY but over 300 ms; used when closing the menu.
        ObjectAnimator.ofFloat(view, "translationY", startY, endY)
                .setDuration(300L)
                .start();
    }

    @Override
    public void showPublishState(int i, int i2, int i3, boolean followSys) {
        // The first publish-state update stops the coin-text animation started in setPresenter.
        if (countdownTimer != null) {
            countdownTimer.䃴();
            countdownTimer = null;
        }

        // The highlighted colour and the extra view appear only when followSys is false and the
        // call has free time above 0. This user must also be a non-male VIP at level 2, and the
        // call must either be placed by this user to a gender-2 peer or have fromType 2.
        if (chatMsg != null && chatMsg.svipFreeTime > 0
                && !UserManager.getManager().isMale()
                && ((chatMsg.isSelfCaller && chatMsg.gender == 2)
                || chatMsg.fromType == 2)
                && UserManager.getManager().isVip()
                && UserManager.getManager().getVipLevel() == 2 && !followSys) {
            ViewUtils.setTextColor(coinText, ContextCompat.getColor(this, 2131099920));
            ViewUtils.setVisibility(findViewById(com.youth.banner.R.id.fit_center), View.VISIBLE);
        } else {
            ViewUtils.setTextColor(coinText, ContextCompat.getColor(this, 2131099917));
            ViewUtils.setVisibility(findViewById(com.youth.banner.R.id.fit_center), View.GONE);
        }

        // The three numbers are formatted with Locale.US so digits do not change with the device
        // language.
        coinText.setText(String.format(Locale.US, getString(2131755289),
                i, i2, i3));
    }

    /**
     * Dispatches every click by view id. For the mic, video, speaker and camera toggles, the
     * presenter is changed first and the switch is then set to the inverse of the new state; the
     * analytics event carries that new state.
     */
    public static final void handleClick(BaseVideoChatActivity baseVideoChatActivity,
                                         View view, JoinPoint joinPoint) {
        int id = view.getId();
        switch (id) {
            case 2131296409:
                Analytics.getInstance()
                        .onEvent("video_chat_click_retry_download_gift");
                baseVideoChatActivity.giftPresenter.retryDownload();
                break;
            case 2131296410:
                if (baseVideoChatActivity.sendGift()) {
                    return;
                }
                break;
            case com.wdullaer.materialdatetimepicker.R.id.enterAlways:
                baseVideoChatActivity.presenter.toggleAudio();
                baseVideoChatActivity.micSwitch.setChecked(
                        !baseVideoChatActivity.presenter.isAudioOn());
                Analytics.getInstance()
                        .onEvent("video_chat_click_audio_" +
                                baseVideoChatActivity.presenter.isAudioOn());
                break;
            case 2131296603:
                baseVideoChatActivity.presenter.toggleVideo();
                baseVideoChatActivity.videoSwitch.setChecked(
                        !baseVideoChatActivity.presenter.isVideoOn());
                baseVideoChatActivity.updateVideoState(
                        baseVideoChatActivity.presenter.isVideoOn());
                Analytics.getInstance().onEvent(
                        "video_chat_click_" +
                                baseVideoChatActivity.presenter.isVideoOn());
                break;
            case 2131296606:
                // The follow branch chooses by the current isFollowed but does not change it;
                // showConnecting, showCallEnded and showUserInfo update it.
                if (baseVideoChatActivity.isFollowed) {
                    Analytics.getInstance()
                            .onEvent("video_chat_click_follow_false");
                    baseVideoChatActivity.presenter.unfollowUser();
                    break;
                }
                baseVideoChatActivity.presenter.followUser();
                Analytics.getInstance().onEvent("video_chat_click_follow_true");
                break;
            case 2131296608:
                Analytics.getInstance()
                        .onEvent("video_chat_click_hang");
                // Hang-up uses code 12 when this side is not the caller and 0 when it is, with
                // reason "self_hang".
                baseVideoChatActivity.presenter.hangUp(true,
                        true,
                        !baseVideoChatActivity.presenter
                                .isCaller()
                                ? 12
                                : 0,
                        "self_hang");
                break;
            case 2131296610:
                // The menu button works only while the gift menu is closed; the container's
                // visibility then follows the panel's open state.
                if (!baseVideoChatActivity.menuOpen) {
                    Analytics.getInstance()
                            .onEvent("video_chat_click_menu");
                    baseVideoChatActivity.menuPanel.onClick();
                    baseVideoChatActivity.menuPanel.setContainerVisibility(
                            !baseVideoChatActivity.menuPanel.isOpen()
                                    ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.expand_activities_button:
                Analytics.getInstance()
                        .onEvent("video_chat_click_open_gift");
                baseVideoChatActivity.toggleMenu(!baseVideoChatActivity.menuOpen);
                break;
            case R.id.expanded_menu:
                Analytics.getInstance()
                        .onEvent("video_chat_click_show_keyboard");
                baseVideoChatActivity.onKeyboardClick();
                break;
            case 2131296614:
                baseVideoChatActivity.presenter.setSpeakerOn(
                        !baseVideoChatActivity.presenter.isSpeakerOn());
                baseVideoChatActivity.speakerSwitch.setChecked(
                        !baseVideoChatActivity.presenter.isSpeakerOn());
                Analytics.getInstance().onEvent(
                        "video_chat_click_speaker_" +
                                baseVideoChatActivity.presenter.isSpeakerOn());
                break;
            case 2131296617:
                baseVideoChatActivity.presenter.switchCamera();
                baseVideoChatActivity.frontCameraSwitch.setChecked(
                        !baseVideoChatActivity.presenter.isFrontCamera());
                Analytics.getInstance()
                        .onEvent("video_chat_click_front_camera_" +
                                baseVideoChatActivity.presenter.isFrontCamera());
                break;
            case 2131296619:
                Analytics.getInstance()
                        .onEvent("video_chat_click_zoom_small");
                baseVideoChatActivity.switchToSmallWindow();
                break;
            case 2131297072:
                baseVideoChatActivity.spinner.performClick();
                break;
            case 2131297315:
                Analytics.getInstance().onEvent("video_chat_click_go_to_store");
                baseVideoChatActivity.awaitingStore = true;
                LoginManager.getInstance().toStore(baseVideoChatActivity);
                break;
            case 2131297428:
                // A tap on the large view while the menu is open and the view is not right of the
                // container closes the menu. Otherwise, unless the keyboard layout is in the state
                // checked here, the tap shows or hides the control panel.
                if (baseVideoChatActivity.menuOpen
                        && !baseVideoChatActivity.isOnRightSide(view)) {
                    baseVideoChatActivity.toggleMenu(false);
                    break;
                }
                if (!baseVideoChatActivity.keyboardLayout.け()) {
                    if (!baseVideoChatActivity.controlsVisible) {
                        baseVideoChatActivity.controlsVisible = true;
                        baseVideoChatActivity.buttonPanel.setVisibility(View.VISIBLE);
                        break;
                    }
                    baseVideoChatActivity.controlsVisible = false;
                    baseVideoChatActivity.buttonPanel.setVisibility(View.INVISIBLE);
                }
                break;
            case 2131297429:
                Analytics.getInstance()
                        .onEvent("video_chat_click_small_view_exchange");
                baseVideoChatActivity.swapVideoViews();
                break;
            default:
                break;
        }
    }

    /**
     * Static pass-throughs to private-style state; the setters return the value they store.
     */
    public static VideoChatMsgAdapter getChatAdapter(BaseVideoChatActivity baseVideoChatActivity) {
        return baseVideoChatActivity.chatAdapter;
    }

    public static void callScrollToLatest(BaseVideoChatActivity baseVideoChatActivity) {
        baseVideoChatActivity.scrollToLatest();
    }

    public static int getSelectedGiftPosition(BaseVideoChatActivity baseVideoChatActivity) {
        return baseVideoChatActivity.selectedGiftPosition;
    }

    public static List getPendingGiftFiles(BaseVideoChatActivity baseVideoChatActivity) {
        return baseVideoChatActivity.pendingGiftFiles;
    }

    public static int getSelectedGiftIndex(BaseVideoChatActivity baseVideoChatActivity) {
        return baseVideoChatActivity.selectedGiftIndex;
    }

    public static PageIndicator getPageIndicator(BaseVideoChatActivity baseVideoChatActivity) {
        return baseVideoChatActivity.pageIndicator;
    }

    public static int getGiftQuantity(BaseVideoChatActivity baseVideoChatActivity) {
        return baseVideoChatActivity.giftQuantity;
    }

    public static SVipAdmissionView getVipAdmissionView(BaseVideoChatActivity baseVideoChatActivity) {
        return baseVideoChatActivity.vipAdmissionView;
    }

    public static Intent getZoomIntent(BaseVideoChatActivity baseVideoChatActivity) {
        return baseVideoChatActivity.zoomIntent;
    }

    public static boolean callSendGift(BaseVideoChatActivity baseVideoChatActivity) {
        return baseVideoChatActivity.sendGift();
    }

    public static GridViewPager getGiftPager(BaseVideoChatActivity baseVideoChatActivity) {
        return baseVideoChatActivity.recyclerView;
    }

    public static ToggleItem getSpeakerSwitch(BaseVideoChatActivity baseVideoChatActivity) {
        return baseVideoChatActivity.speakerSwitch;
    }

    public static void callPlayGiftAnimation(BaseVideoChatActivity baseVideoChatActivity, File file) {
        baseVideoChatActivity.playGiftAnimation(file);
    }

    public static int setSelectedGiftPosition(BaseVideoChatActivity baseVideoChatActivity, int i) {
        baseVideoChatActivity.selectedGiftPosition = i;
        return i;
    }

    public static int setSelectedGiftIndex(BaseVideoChatActivity baseVideoChatActivity, int i) {
        baseVideoChatActivity.selectedGiftIndex = i;
        return i;
    }

    public static ChatKeyboardLayout getKeyboardLayout(BaseVideoChatActivity baseVideoChatActivity) {
        return baseVideoChatActivity.keyboardLayout;
    }

    public static void callShowGiftCountDigits(BaseVideoChatActivity baseVideoChatActivity, int i, int i2, boolean z) {
        baseVideoChatActivity.showGiftCountDigits(i, i2, z);
    }

    public static void callAddPendingGiftFile(BaseVideoChatActivity baseVideoChatActivity, File file) {
        baseVideoChatActivity.addPendingGiftFile(file);
    }

    public static Intent setZoomIntent(BaseVideoChatActivity baseVideoChatActivity, Intent intent) {
        baseVideoChatActivity.zoomIntent = intent;
        return intent;
    }

    public static void callApplyListBottomMargin(BaseVideoChatActivity baseVideoChatActivity, int i) {
        baseVideoChatActivity.applyListBottomMargin(i);
    }

    /**
     * Follows the platform's HEADSET_PLUG broadcast. State 0 (unplugged) turns the speaker on and
     * 1 (plugged) turns it off; other states and intents without "state" are ignored. The speaker
     * switch is checked when the speaker ends up off.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())
                    && intent.hasExtra("state")) {

                switch (intent.getIntExtra("state", 0)) {
                    case 0:
                        presenter.setSpeakerOn(true);
                        getSpeakerSwitch(BaseVideoChatActivity.this).setChecked(
                                !presenter.isSpeakerOn());
                        break;
                    case 1:
                        presenter.setSpeakerOn(false);
                        getSpeakerSwitch(BaseVideoChatActivity.this).setChecked(
                                !presenter.isSpeakerOn());
                        break;
                }
            }
        }
    }

    @Override
    public void showTranslation(TranslateTextResponse translateResp) {
        if (chatAdapter != null) {
            chatAdapter.updateTranslation(false, translateResp);
        }
    }

    @Override
    public void onTranslateClick(RoomMsgItem msgItem) {
        if (presenter == null) {
            return;
        }

        String language = LanguageHelper.toTranslateCode(UserManager.getManager().getLanguageCode());
        String clientLang = Locale.getDefault().getLanguage();
        String clientCountry = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(language)) {
            language = clientLang;
        }
        if (TextUtils.equals("zh", language)) {
            language = "zh-" + clientCountry;
        }

        if (TextUtils.isEmpty(EmojiFilter.removeEmoji(msgItem.getContent()))) {
            showTranslation(new TranslateTextResponse("" + msgItem.getTimestamp(), msgItem.getContent(), ""));
            return;
        }

        presenter.translate(
                new TranslateTextBean("" + msgItem.getTimestamp(), targetUid,
                        language, msgItem.getContent())
        );
    }

    @Override
    public View getRootView() {
        return null;
    }

    /**
     * Layout resource that onCreate inflates before any view is bound.
     */
    public abstract int getLayoutId();
}
