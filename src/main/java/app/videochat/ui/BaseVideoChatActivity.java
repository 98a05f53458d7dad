/*
 * Runs the screen for a one-to-one call. It reads the call message from the launching intent,
 * binds the call, chat and gift views, and then gets a VideoChatContract presenter. When the
 * intent's isZoomIn flag is set it reuses the one held by CallManagerHolder; otherwise it
 * constructs a VideoChatPresenter with this activity as its view. The presenter owns call state,
 * the room message list and hang-up, and this activity renders what it reports. A
 * GiftPresenterImpl is built with this activity as its GiftView and handed back through
 * requestSessionDialog. Clicks sent to onClick(View) pass a one-second throttle before onClickBody
 * dispatches them by view id.
 */
package app.videochat.ui;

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
import android.view.WindowManager;
import android.widget.ArrayAdapter;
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

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.model.RoomMsgItem;
import com.obrirel.telnorix.model.TranslateTextResponse;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.bean.GiftSystemBean;
import com.obrirel.telnorix.model.bean.TranslateTextBean;
import com.obrirel.telnorix.ui.adapter.base.VideoChatMsgAdapter;
import com.obrirel.telnorix.widgets.PageIndicator;
import com.obrirel.telnorix.widgets.SVipAdmissionView;
import com.obrirel.telnorix.widgets.VideoLiveView;
import com.obrirel.telnorix.widgets.AnimatedImageView;
import com.obrirel.telnorix.widgets.widgetsa.AutoLinkStyleTextView;
import com.obrirel.telnorix.widgets.widgetsa.CircleImageView;
import com.obrirel.telnorix.widgets.widgetsa.GridViewPager;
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

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import app.chat.client.net.rx.Schedulers;
import app.analytics.Analytics;
import app.client.core.data.json.JsonUtil;
import app.util.log.Logger;
import app.ui.decoration.SpaceItemDecoration;
import app.widget.dialog.CommonDialog;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.event.RecvSingleChatMessage;
import app.event2.IntentEvent;
import app.gift.present.GiftFiles;
import app.gift.present.GiftPresenter;
import app.gift.present.GiftPresenterImpl;
import app.gift.present.GiftView;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.net.rest.impl.GiftApiImpl;
import app.net.rest.impl.CallApiImpl;
import app.session.ui.SessionActivity;
import app.ui.helper.AnimatorHelper;
import app.ui.util.EmojiFilter;
import app.ui.util.DensityUtils;
import app.ui.helper2.DeviceInfo;
import app.ui.helper2.LanguageHelper;
import app.ui.helper2.PermissionHelper;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.TimerObservables;
import app.ui.helper2.Toaster;
import app.ui.util.ViewUtils;
import app.ui.widget.DialogHelper;
import app.ui.widget.ToggleGroup;
import app.ui.widget.ToggleItem;
import app.user.manager.UserManager;
import call.wait.presenter.CallManagerHolder;

/**
 * Abstract base for call screens; a subclass only supplies the layout through getLayoutId. That
 * layout must contain every id looked up in bindBaseViews, bindCallViews and setupControlItems,
 * because most of those lookups are used without a null check.
 */
@SuppressLint("Registered")
public abstract class BaseVideoChatActivity extends SessionActivity
        implements
        GiftView,
        VideoChatView,
        AudioManager.OnAudioFocusChangeListener,
        View.OnClickListener,
        AutoLinkStyleTextView.OnLinkClickListener,
        VideoChatMsgAdapter.OnTranslateClickListener {

    /**
     * Static AspectJ join-point part that describes onClick(View). It is built once in the static
     * initializer, and every click passes it to Factory.makeJP to make the join point that
     * throttleClickAdvice receives.
     */
    public static JoinPoint.StaticPart onClickPointcut;
    // 悬浮窗权限的请求码
    public static int REQUEST_CODE;

    static {
        // Runs when the class loads, so onClickPointcut is set before any click can reach onClick.
        initClickPointcut();
        REQUEST_CODE = 1234;
    }

    /**
     * Read from the intent's isZoomIn extra. When true, onCreate reuses the held presenter,
     * setPresenter takes its binding branch instead of starting timers, and onFetchUserInfoSuccess
     * skips the VIP admission banner.
     */
    public boolean isZoomedIn = false;
    public String mCid;
    public int mCallType;

    /**
     * Peer fields start as empty strings rather than null. setPresenter tests peerAid with
     * TextUtils.isEmpty before asking the presenter for the peer's user info, and that test treats
     * a null aid from the call message the same as an empty one.
     */
    public String peerAid = "";

    public String peerHead = "";
    public String peerName = "";
    public String mUid = "";
    public String mName = "";

    // 礼物相关
    public Spinner spinner;
    public GridViewPager recyclerView;
    public PageIndicator pageIndicator;
    /**
     * The same list instance is given to GiftPagerAdapter in setupGiftPager. showGiftList
     * therefore refills it in place before the pager is told to redraw, and getGiftBean and
     * showDownloadResult index into it by position.
     */
    public List<GiftSystemBean> giftList = new ArrayList<>();
    public RelativeLayout spinnerLayout;
    public AnimatedImageView giftAnimView;
    public ImageView giftIcon;
    /**
     * Null until requestSessionDialog delivers the gift presenter, and set back to null in
     * onDestroy. The retry click, sendGift and onDestroy all call through it.
     */
    public GiftPresenter giftLoader;
    // 消息的adapter
    public VideoChatMsgAdapter msgAdapter;
    public ChatKeyboardLayout keyboardLayout;
    public ToggleItem speakerItem;
    public Button sendGiftButton;
    public ImageView keyboardButton;
    public TextView roomIdText;
    public TextView onlineCountText;
    public RecyclerView msgRecyclerView;
    /**
     * Flipped by taps on smallVideoView in onClickBody, together with the visibility of
     * smallViewMask: true pairs with a visible mask and false with an invisible one.
     */
    public boolean smallViewVisible = true;
    public TextView reminderText;
    public TextView timeText;
    public HeadsetReceiver headsetReceiver;
    public VideoLiveView smallVideoView;
    public ImageView zoomSmallButton;

    public UserInfoResponse peerUserInfo;

    public SVipAdmissionView vipAdmissionView;
    public RelativeLayout giftAnimLayout;
    /**
     * -1 means no gift is selected, and sendGift stops with a toast in that case. The listener
     * classes in this package change these two values through the static setters near the end of
     * the class.
     */
    public int selectedGiftIndex = -1;
    public int selectedGiftPosition = -1;
    public RelativeLayout topLayout;
    public TextView nickNameText;
    public CircleImageView peerAvatarView;
    public ToggleGroup moreMenu;
    public ImageView hangUpView;
    public VideoLiveView mainVideoView;

    /**
     * Set by setPresenter. Of the methods here, only onDestroy and onTranslateClick test it for
     * null before use.
     */
    public VideoChatContract presenter;
    /**
     * Built in setPresenter on timeText. The first updateTimeText call cancels it and clears it,
     * so it only runs until the first elapsed-time tick; onDestroy cancels it if it is still set.
     */
    public JumpingBeans countdownTimer;
    /**
     * Set to true when the user leaves for the store through store_text.
     */
    public boolean waitingForStore = false;
    /**
     * Tracks whether the gift panel is slid open. setGiftPanelOpen compares against it to skip a
     * second identical animation, and back presses, the keyboard button, the more menu and
     * small-view taps all check it first.
     */
    public boolean isPanelOpen = false;
    public TextView tipText;
    public TextView storeText;
    public LinearLayout noticeLayout;
    public RelativeLayout waitingLayout;
    public ToggleItem followItem;
    public ToggleItem audioItem;
    public ToggleItem videoItem;
    public ToggleItem frontCameraItem;
    public LinearLayout bottomPanel;
    public TextView coinCountText;
    public RelativeLayout callingLayout;
    /**
     * Serializable "info" extra from the launching intent. It supplies the peer's aid and name,
     * the cid, the call type, the channel and the caller flags used by isOutgoingCall and
     * updateTimeText.
     */
    public VChatMsg callMessage;
    public boolean isFollowed = false;

    public ImageView smallViewPlaceholder;
    public View smallViewMask;
    public LinearLayout giftCountLayout;
    public TextView giftActionText;
    public TextView nameText;
    public ImageView selfAvatarView;
    /**
     * Hundreds, tens and units images for the gift count, filled by updateGiftCount.
     */
    public ImageView hundredsDigitView;
    public ImageView tensDigitView;
    public ImageView unitsDigitView;
    public ImageView statusIcon;
    public AutoLinkStyleTextView autoLinkText;
    public FrameLayout giftPanel;
    public ImageView openGiftButton;

    /**
     * Filled on the first onFetchUserInfoSuccess from the anchor_level_data array, then reused for
     * later responses.
     */
    public String[] anchorLevelNames;

    /**
     * Gift animation files queued by addPendingGiftFile. Listener classes reach the list through
     * getPendingGiftFiles.
     */
    public List<File> pendingGiftFiles = new ArrayList<>();

    /**
     * Set from an IntentEvent just before the minimize button is clicked programmatically, and
     * exposed to the listener classes through getPendingIntent.
     */
    public Intent pendingIntent;
    /**
     * Number of gifts per send; sendGift resets it to 1 on each send.
     */
    public int sendGiftCount;

    /**
     * Layout resource for setContentView in onCreate.
     */
    public abstract int getLayoutId();

    @Override
    public View getRootView() {
        // No root view is offered; callers get null.
        return null;
    }

    @Override
    public void onAudioFocusChange(int i) {
        // Focus changes are only logged and do not pause or resume audio.
        Logger.d("audio focus change");
    }

    @Override
    public void showGiftList(GiftSystemResponse response) {

        // Clears the shared list and refills it. For example, 12 old gifts and a response of 8
        // leave 8. The new gold balance then goes to updateGiftList, which passes it to the
        // presenter and stores it in preferences.
        if (giftList.size() > 0) {
            giftList.clear();
        }
        giftList.addAll(response.list);
        updateGiftList(giftList, response.gold);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed in stages. While the gift panel is closed, each keyboardLayout state
        // check that passes consumes the press with its paired call. An open panel is then closed
        // instead of leaving. Only after that is call status 4 handled.
        if (!isPanelOpen) {
            if (keyboardLayout.ᮝ()) {
                keyboardLayout.Ꮿ();
                return;
            } else if (keyboardLayout.け()) {
                keyboardLayout.㾣();
                return;
            }
        }

        if (isPanelOpen) {
            setGiftPanelOpen(false);
            return;
        }

        // Under call status 4, presses in the first 10 elapsed seconds are ignored and later ones
        // ask for confirmation. At 7 seconds nothing happens; at 25 seconds showExitConfirmDialog
        // opens. Every other status falls through to the default back behaviour.
        if (4 == UserManager.getManager().getCallStatus()) {
            if (presenter.getElapsedSeconds() <= 10) {
                return;
            } else {
                showExitConfirmDialog();
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window flags are added before super.onCreate and before any content is set. They let the
        // screen appear over the lock screen and turn the display on. They also keep it on for the
        // whole call and, with FLAG_SECURE, keep its contents out of screenshots and screen
        // recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SECURE |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
        // Only status 1 is moved to 3 here; any other call status is left as it is.
        if (UserManager.getManager().getCallStatus() == 1) {
            UserManager.getManager().updateCallStatus(3);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Peer identity, cid and call type come from the call message, while the user's own id
            // and name come from UserManager. mCallType has to be set here, before the views are
            // bound, because bindCallViews and setupControlItems branch on it.
            callMessage = (VChatMsg) intent.getSerializableExtra("info");
            peerAid = callMessage.aid;
            peerName = callMessage.name;

            mUid = UserManager.getManager().getUserId();
            mName = UserManager.getManager().getUserName();

            isZoomedIn = intent.getBooleanExtra("isZoomIn", false);
            mCid = callMessage.cid;
            mCallType = callMessage.type;

        }

        // The layout must be inflated before either bind method runs. bindCallViews also sets
        // onlineCountText, which hideOnlineCount and the gold text at the end of onCreate rely on.
        setContentView(getLayoutId());
        bindBaseViews();
        bindCallViews();
        // The coin count line is hidden on calls that isOutgoingCall does not count as outgoing.
        if (!isOutgoingCall()) {
            hideOnlineCount();
        }
        // On the zoomed path the held presenter is attached and passed to setPresenter explicitly.
        // If CallManagerHolder.get returns null, no presenter is set on this path.
        if (isZoomedIn) {
            presenter = CallManagerHolder.get();
            if (presenter != null) {
                presenter.attachView(this);
                setPresenter(presenter);
            }
        } else {

            // 免提模式
            boolean isSpeaker;

            // The current speakerphone state is read for the new presenter. If the query throws
            // anything, the speaker is assumed on.
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            try {
                isSpeaker = audio.isSpeakerphoneOn();
            } catch (Throwable e) {
                isSpeaker = true;
            }
            new VideoChatPresenter(this, new CallApiImpl(),
                    mUid, peerName, peerAid, mName,
                    callMessage,
                    isSpeaker);

        }

        // Registers the headset receiver; registerHeadsetReceiver does so only for channel 1
        // calls.
        registerHeadsetReceiver();

        // The gift presenter is built with this activity as its view. giftLoader itself is
        // assigned only when requestSessionDialog is called back.
        new GiftPresenterImpl(this, new GiftApiImpl());

        Logger.i("VideoChat", getClass().getSimpleName() + " onCreate");
        // Starts with the plain gold balance; onCoinChanged later replaces it with the formatted
        // per-call coin text.
        onlineCountText.setText(String.valueOf(UserManager.getManager().getGold()));
        // The back arrow uses a throttled listener of its own instead of onClick, so it does not
        // go through onClickBody.
        ViewUtils.setThrottleClickListener(this.findViewById(R.id.video_back), new BackClickListener(this));
    }


    @Override
    @CallSuper
    public void closeCall() {
        // Both video views are released before finish. A subclass override must call this through
        // super, as @CallSuper requires.
        Logger.i("VideoChat", "destroyView");
        mainVideoView.release();
        smallVideoView.release();
        finish();
    }

    @Override
    public void onDestroy() {
        // The ticking timer is cancelled only if updateTimeText has not already cleared it.
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        // Unregisters only when a receiver was registered, which registerHeadsetReceiver does only
        // for channel 1 calls.
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }

        if (presenter != null) {
            presenter.onDestroy();
        }
        giftLoader.onDestroy();
        giftLoader = null;

        super.onDestroy();
    }


    /**
     * Binds the gift panel, the waiting, calling and notice layouts, and the bottom panel. The
     * spinner adapter and gift pager are set up before their click listeners are attached. The
     * bottom panel starts hidden here and is shown later only by showSendLoading, as INVISIBLE.
     */
    public void bindBaseViews() {
        giftAnimLayout = findViewById(R.id.gift_anim_layout);
        giftCountLayout = findViewById(R.id.giftCountLayout);
        nameText = findViewById(R.id.name);
        selfAvatarView = findViewById(R.id.gift_head);
        hundredsDigitView = findViewById(R.id.hundredsDigitView);
        tensDigitView = findViewById(R.id.tensDigitView);
        unitsDigitView = findViewById(R.id.unitsDigitView);
        giftIcon = findViewById(R.id.gift_icon);
        statusIcon = findViewById(R.id.gift_number);
        giftActionText = findViewById(R.id.seon);
        openGiftButton = findViewById(R.id.open_gifts_button);
        openGiftButton.setOnClickListener(this);
        giftPanel = findViewById(R.id.gift_panel);
        ViewUtils.setBackgroundColorRes(findViewById(R.id.gift_root), R.color.gift_root_window_background);
        ViewUtils.setBackgroundColorRes(findViewById(R.id.store_text), R.color.gift_panel_bg);
        ViewUtils.setViewVisibility(findViewById(R.id.des_text), View.GONE);
        ViewUtils.setTextColor((TextView) findViewById(R.id.coin_count_text), ContextCompat.getColor(this, R.color.online_color));
        spinner = findViewById(R.id.gift_spinner);
        recyclerView = findViewById(R.id.ryGifts);
        sendGiftButton = findViewById(R.id.btnSendGift);
        spinnerLayout = findViewById(R.id.spinnerLayout);
        pageIndicator = findViewById(R.id.pageIndicator);
        coinCountText = findViewById(R.id.coin_count_text);
        waitingLayout = findViewById(R.id.waitingLayout);
        callingLayout = findViewById(R.id.callingLayout);
        noticeLayout = findViewById(R.id.noticeLayout);
        bottomPanel = findViewById(R.id.bottom_panel);
        hideBottomPanel();
        storeText = findViewById(R.id.store_text);
        setupGiftSpinner();
        setupGiftPager();
        storeText.setOnClickListener(this);
        findViewById(R.id.item_video_back).setOnClickListener(this);
        sendGiftButton.setOnClickListener(this);
        spinnerLayout.setOnClickListener(this);
        vipAdmissionView = findViewById(R.id.vipAdmissionView);
    }

    /**
     * fromType 1 returns isSelfCaller, fromType 2 returns its inverse, and any other fromType
     * counts as outgoing. For example, fromType 2 with isSelfCaller false is outgoing, and
     * fromType 1 with isSelfCaller false is not.
     */
    public boolean isOutgoingCall() {
        if (callMessage.fromType == 1) {
            return callMessage.isSelfCaller;
        } else if (callMessage.fromType == 2) {
            return !callMessage.isSelfCaller;
        }
        return true;
    }

    public void bindCallViews() {
        topLayout = findViewById(R.id.topLayout);
        nickNameText = findViewById(R.id.nick_name);
        smallViewMask = findViewById(R.id.small_mask);
        timeText = findViewById(R.id.time_text);

        zoomSmallButton = findViewById(R.id.minimize_button);
        // Stays invisible until showControls reveals it, which happens only for call type 0.
        zoomSmallButton.setVisibility(View.INVISIBLE);
        reminderText = findViewById(R.id.reminder_text);
        autoLinkText = findViewById(R.id.tip_text_auto);
        tipText = findViewById(R.id.tip_text);
        hangUpView = findViewById(R.id.close_button);
        msgRecyclerView = findViewById(R.id.message_list);
        // The end margin of the message list depends on the call type: 114 dp for type 0 and 16 dp
        // for type 1. Any other type keeps the layout's value, and nothing changes unless the
        // parent uses RelativeLayout params.
        if (msgRecyclerView != null && msgRecyclerView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgRecyclerView.getLayoutParams();
            if (mCallType == 0) {
                params.setMarginEnd(DensityUtils.dpToPx(114.0F));
            } else if (mCallType == 1) {
                params.setMarginEnd(DensityUtils.dpToPx(16.0F));
            }
            msgRecyclerView.setLayoutParams(params);
        }
        peerAvatarView = findViewById(R.id.avatar);
        roomIdText = findViewById(R.id.room_id_text);
        onlineCountText = findViewById(R.id.call_coins_text);
        keyboardButton = findViewById(R.id.keyboard_button);
        giftAnimView = findViewById(R.id.giftAnimView);
        keyboardLayout = findViewById(R.id.keyboardLayout);
        hangUpView.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        autoLinkText.setOnClickCallBack(this);
        zoomSmallButton.setOnClickListener(this);
        // Both setup steps need keyboardLayout bound above and mCallType already read in onCreate.
        setupKeyboard();
        setupControlItems();
        smallVideoView = findViewById(R.id.smallVideoView);
        mainVideoView = findViewById(R.id.videoview);
        mainVideoView.setOnClickListener(this);
        smallVideoView.setOnClickListener(this);
        smallViewPlaceholder = findViewById(R.id.small_video_placeholder);
    }


    /**
     * Does nothing when the panel is already in the requested state. Opening slides it from 0 to
     * minus its height over 500 ms, and closing slides it back over 300 ms. The height is read at
     * call time, so the panel must already be laid out; an unmeasured panel gives 0 and does not
     * move.
     */
    public void setGiftPanelOpen(boolean isOpen) {
        if (isOpen == isPanelOpen) {
            return;
        }
        if (isOpen) {
            isPanelOpen = true;
            slideViewY(giftPanel, 0, -giftPanel.getHeight());
        } else {
            isPanelOpen = false;
            slideViewYFast(giftPanel, -giftPanel.getHeight(), 0);
        }
    }

    /**
     * Yes hangs up with reason 0 once the call has started and 12 before that, tagged self_back.
     * No just closes the dialog.
     */
    public final void showExitConfirmDialog() {
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(this);
        builder.setTitle(R.string.goodbye_notice);
        builder.setPositiveButton(android.R.string.yes);
        builder.setNegativeButton(android.R.string.no);
        builder.setPositiveListener((dialog, which) ->
                presenter.onUserHangup(true, true, presenter.isStarted() ? 0 : 12, "self_back"));
        builder.show();

    }

    /**
     * Input is capped at 800 characters, with the edit bar hidden. ChatKeyboardListener receives
     * the keyboard events.
     */
    public final void setupKeyboard() {
        keyboardLayout.setKeyboardStyle(2);
        keyboardLayout.setEtFilters(new InputFilter[]{new InputFilter.LengthFilter(800)});
        keyboardLayout.setEtHint(R.string.please_input_chat_msg);
        keyboardLayout.㾣();
        keyboardLayout.setHideEditBar(true);
        keyboardLayout.setOnChatKeyBoardListener(new ChatKeyboardListener(this));
    }


    /**
     * Builds five toggle items whose checked icons and labels show the opposite of the live state.
     * Audio and follow always join moreMenu. Call type 0 adds video and camera flip and hides the
     * loudspeaker container, while any other type adds the speaker and hides the three video
     * containers. The flip item uses the same icon and text in both states.
     */
    public final void setupControlItems() {
        ToggleItem moreItem = new ToggleItem.Builder(this)
                .setUncheckedIconRes(R.drawable.icon_more)
                .setCheckedIconRes(R.drawable.icon_more_bg)
                .setIcon(R.id.more)
                .build();
        moreMenu = new ToggleGroup(moreItem);

        ToggleItem.Builder hideBuilder = new ToggleItem.Builder(this)
                .setUncheckedIconRes(R.drawable.icon_camera_off_02)
                .setCheckedIconRes(R.drawable.icon_camera_on)
                .setIcon(R.id.hide)
                .setLabel(R.id.hide_text)
                .setUncheckedTextRes(R.string.video_off)
                .setCheckedTextRes(R.string.video_on);
        videoItem = hideBuilder.build();

        ToggleItem.Builder micBuilder = new ToggleItem.Builder(this)
                .setUncheckedIconRes(R.drawable.icon_mute_off)
                .setCheckedIconRes(R.drawable.icon_mute_on)
                .setIcon(R.id.mute)
                .setLabel(R.id.mute_text)
                .setUncheckedTextRes(R.string.unmute)
                .setCheckedTextRes(R.string.mute);
        audioItem = micBuilder.build();

        ToggleItem.Builder inverseBuilder = new ToggleItem.Builder(this)
                .setUncheckedIconRes(R.drawable.icon_flipcamera)
                .setCheckedIconRes(R.drawable.icon_flipcamera)
                .setIcon(R.id.inverse)
                .setLabel(R.id.inverse_text)
                .setUncheckedTextRes(R.string.camera_switch)
                .setCheckedTextRes(R.string.camera_switch);
        frontCameraItem = inverseBuilder.build();

        ToggleItem.Builder heartBuilder = new ToggleItem.Builder(this)
                .setIcon(R.id.heart)
                .setLabel(R.id.to_heart)
                .setCheckedIconRes(R.drawable.icon_added)
                .setUncheckedIconRes(R.drawable.icon_add)
                .setCheckedTextRes(R.string.followed)
                .setUncheckedTextRes(R.string.follow);
        followItem = heartBuilder.build();

        ToggleItem.Builder loudBuilder = new ToggleItem.Builder(this)
                .setUncheckedIconRes(R.drawable.icon_haut_parleur_sur_01)
                .setCheckedIconRes(R.drawable.icon_haut_parleur_sur_02)
                .setIcon(R.id.loudspeaker)
                .setLabel(R.id.loudspeaker_text)
                .setUncheckedTextRes(R.string.speaker_off)
                .setCheckedTextRes(R.string.speaker_on);
        speakerItem = loudBuilder.build();

        moreMenu.addChild(audioItem);
        moreMenu.addChild(followItem);

        if (mCallType == 0) {
            moreMenu.addChild(videoItem);
            moreMenu.addChild(frontCameraItem);
            findViewById(R.id.hide_container).setVisibility(View.VISIBLE);
            findViewById(R.id.inverse_container).setVisibility(View.VISIBLE);
            findViewById(R.id.loudspeaker_container).setVisibility(View.GONE);

            findViewById(R.id.video_container).setOnClickListener(this);
            findViewById(R.id.inverse_container).setOnClickListener(this);
            findViewById(R.id.hide_container).setOnClickListener(this);
        } else {
            moreMenu.addChild(speakerItem);

            findViewById(R.id.video_container).setVisibility(View.GONE);
            findViewById(R.id.inverse_container).setVisibility(View.GONE);
            findViewById(R.id.hide_container).setVisibility(View.GONE);

            findViewById(R.id.loudspeaker_container).setVisibility(View.VISIBLE);
            findViewById(R.id.loudspeaker_container).setOnClickListener(this);
        }

        // The group starts collapsed with all its children GONE. The more_container click toggles
        // it later.
        moreMenu.dispatchChange(View.GONE);

        findViewById(R.id.more_container).setOnClickListener(this);
        findViewById(R.id.mute_container).setOnClickListener(this);
        findViewById(R.id.heart_container).setOnClickListener(this);

    }


    /**
     * When isVideoOn is true, a rendering main view gets startRender and is made visible, while a
     * non-rendering one only hides the small placeholder. When false, the same split applies with
     * stopRender and GONE, or with the placeholder shown. The resulting mode is then reported to
     * the presenter through setPresenterMode.
     */
    public final void updateVideoViews(boolean isVideoOn) {
        if (isVideoOn) {
            if (mainVideoView.isRendering()) {
                mainVideoView.startRender();
                mainVideoView.setVisibility(View.VISIBLE);
            } else {
                smallViewPlaceholder.setVisibility(View.GONE);
            }
        } else {
            if (mainVideoView.isRendering()) {
                mainVideoView.stopRender();
                mainVideoView.setVisibility(View.GONE);
            } else {
                smallViewPlaceholder.setVisibility(View.VISIBLE);
            }
        }
        setPresenterMode(isVideoOn);
    }

    /**
     * Makes two passes. The first follows the camera-enabled flag with the same isRendering split
     * as updateVideoViews. The second follows the video-enabled flag with the isRendering test
     * inverted, and toasts a pause notice on call type 0 when video is off.
     */
    public final void updateLocalVideoView() {
        if (presenter.isCameraEnabled()) {
            if (mainVideoView.isRendering()) {
                mainVideoView.startRender();
                mainVideoView.setVisibility(View.VISIBLE);
            } else {
                smallViewPlaceholder.setVisibility(View.GONE);
            }
        } else {
            if (mainVideoView.isRendering()) {
                mainVideoView.stopRender();
                mainVideoView.setVisibility(View.GONE);
            } else {
                smallViewPlaceholder.setVisibility(View.VISIBLE);
            }
        }

        if (presenter.isVideoEnabled()) {
            if (!mainVideoView.isRendering()) {
                mainVideoView.startRender();
                mainVideoView.setVisibility(View.VISIBLE);
            } else {
                smallViewPlaceholder.setVisibility(View.GONE);
            }
        } else {
            if (mCallType == 0) {
                Toaster.showToast(getString(R.string.local_video_pause));
            }

            if (!mainVideoView.isRendering()) {
                mainVideoView.stopRender();
                mainVideoView.setVisibility(View.GONE);
            } else {
                smallViewPlaceholder.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Swapping the large and small views and refreshing their state applies only to call type 0;
     * other types ignore the tap.
     */
    public final void switchSmallVideo() {
        if (mCallType == 0) {
            mainVideoView.swapWith(smallVideoView);
            updateLocalVideoView();
        }
    }


    /**
     * A negative balance hangs up at once with reason 5. On outgoing calls, a nonzero per-minute
     * cost at or above the balance shows the top-up prompt and reports state 6. For example, with
     * coins 30 and cut 30 the prompt appears; with coins 31 it does not; with cut 0 it never
     * appears.
     */
    @Override
    public void onCoinChanged(int coins, int cutGolds) {
        if (coins < 0) {
            presenter.onUserHangup(true, false, 5, "self_not_enough");
            return;
        }

        if (isOutgoingCall() && coins <= cutGolds && cutGolds != 0) {
            showWarningText(false);
            setPresenterConnecting();
        }
        String coinText = String.format(Locale.US, getString(R.string.pre_call_coins_text), coins, cutGolds);
        onlineCountText.setText(coinText);
        coinCountText.setText(String.valueOf(coins));
    }

    @Override
    public void onNotEnoughCards() {
        // Running out of cards hangs up with the same reason code 5 as a negative coin balance,
        // tagged self_not_enough_card.
        presenter.onUserHangup(true, false, 5, "self_not_enough_card");
    }

    @Override
    public void updateTimeText(int hours, int minutes, int seconds, boolean isSnap) {
        // The first tick stops the ticking animation that setPresenter started, and later ticks
        // find it null.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        VChatMsg msg = callMessage;
        // The free-time colour and icon need all of these: positive svipFreeTime, a non-SVIP user,
        // VIP level 2, isSnap false, and either a self-called call with gender 2 or fromType 2.
        // Because && binds tighter than ||, a fromType 2 call qualifies whatever isSelfCaller is.
        // Every other case gets the normal colour with the icon hidden.
        if (msg != null && msg.svipFreeTime > 0 && !UserManager.getManager().isSvip()) {
            if ((callMessage.isSelfCaller && callMessage.gender == 2 || callMessage.fromType == 2)
                    && UserManager.getManager().isVip()
                    && UserManager.getManager().getVipLevel() == 2 && !isSnap) {
                ViewUtils.setTextColor(timeText, ContextCompat.getColor(this, R.color.svip_time_color));
                ViewUtils.setViewVisibility(findViewById(R.id.svip_free_icon), View.VISIBLE);
            } else {
                ViewUtils.setTextColor(timeText, ContextCompat.getColor(this, R.color.online_color));
                ViewUtils.setViewVisibility(findViewById(R.id.svip_free_icon), View.GONE);
            }
        } else {
            ViewUtils.setTextColor(timeText, ContextCompat.getColor(this, R.color.online_color));
            ViewUtils.setViewVisibility(findViewById(R.id.svip_free_icon), View.GONE);
        }
        // Locale.US keeps the digits in the format string ASCII whatever the device language.
        timeText.setText(String.format(Locale.US, getString(R.string.call_time_format), hours, minutes, seconds));
    }

    @Override
    public void setPresenter(VideoChatContract presenter) {
        this.presenter = presenter;
        // Each toggle is checked when its feature is off, so a muted microphone shows as checked.
        // setupMsgList must run after the presenter field is set because the adapter wraps the
        // presenter's room message list.
        audioItem.setChecked(!presenter.isAudioEnabled());
        videoItem.setChecked(!presenter.isCameraEnabled());
        frontCameraItem.setChecked(!presenter.isFrontCamera());
        setupMsgList();
        showControls();
        // A new call fetches the peer's info (only when peerAid is set), starts the ticking time
        // text and slides the tip in at once. The reminder follows 10 seconds later on the main
        // thread, and that subscription goes through presenter.subscribe. A resumed call instead
        // rebinds both video views to the presenter and asks it to refresh.
        if (!isZoomedIn) {
            if (!TextUtils.isEmpty(peerAid)) {
                presenter.fetchUserInfo();
            }
            JumpingBeans.Builder timerBuilder = JumpingBeans.builder(timeText);
            timerBuilder.enableTicking();
            countdownTimer = timerBuilder.build();
            startWarningAnim(tipText);
            presenter.subscribe(Observable.timer(10L, TimeUnit.SECONDS).observeOn(Schedulers.main())
                    .subscribe((Consumer<Long>) tick -> startWarningAnim(reminderText)));
            // Call type 1 hides the zoom button and the main video view, then brings the remaining
            // views in line with the camera state.
            if (mCallType == 1) {
                zoomSmallButton.setVisibility(View.GONE);
                mainVideoView.setVisibility(View.GONE);
                updateVideoViews(presenter.isCameraEnabled());
            }

        } else {
            presenter.bindPublishView(mainVideoView);
            presenter.bindPlayView(smallVideoView);
            if (mCallType == 1) {
                mainVideoView.setVisibility(View.GONE);
                zoomSmallButton.setVisibility(View.GONE);
            }
            presenter.refreshView();
            updateVideoViews(presenter.isCameraEnabled());
        }
    }

    public final void setupGiftSpinner() {
        // Spinner choices come straight from the gift_spinner_data array resource.
        ArrayAdapter<String> rechargeAmountAdapter = new ArrayAdapter<>(this, R.layout.item_recharge_amount, getResources().getStringArray(R.array.gift_spinner_data));
        spinner.setAdapter(rechargeAmountAdapter);
    }

    public final void setupGiftPager() {
        // The adapter holds giftList itself, so later changes made in showGiftList show up through
        // notifyDataSetChanged. ViewPagerListener tracks page changes.
        GiftPagerAdapter adapter = new GiftPagerAdapter(this, giftList, 2, 4);
        recyclerView.setGridViewPagerDataAdapter(adapter);
        recyclerView.addOnPageChangeListener(new ViewPagerListener(this));
    }

    /**
     * Rebuilds one marker per page and activates the first. Only exactly one page hides the
     * indicator; zero pages leave it visible with no markers.
     */
    public final void setupPageIndicator(int pageCount) {
        pageIndicator.removeAllMarkers(true);
        ArrayList<PageIndicator.IndicatorItem> markers = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            markers.add(new PageIndicator.IndicatorItem());
        }
        pageIndicator.setItems(markers, true, true);
        pageIndicator.setActiveMarker(0);
        pageIndicator.setVisibility(pageCount == 1 ? View.GONE : View.VISIBLE);
    }

    public void startWarningAnim(View view) {
        animateWarningView(view, 0L);
    }

    /**
     * Slides the view in from 300 dp off the leading edge to 10 dp over 2 s, after startDelay. The
     * exit animation runs once that ends, with its own 3 s plus startDelay delay. With startDelay
     * 0 it enters at 0–2 s and leaves at 5–7 s; with 5000 it enters at 5–7 s and leaves at 15–17
     * s. RTL mirrors the side.
     */
    public void animateWarningView(View view, long startDelay) {
        boolean isRTL = DeviceInfo.isRtl();

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(view,
                "translationX",
                DensityUtils.dpToPx(10.0F), isRTL ? DensityUtils.dpToPx(300.0F) : -DensityUtils.dpToPx(300.0F));
        hideAnim.setDuration(2000);
        hideAnim.setStartDelay(3000L + startDelay);

        ObjectAnimator showAnim = ObjectAnimator.ofFloat(view, "translationX",
                isRTL ? DensityUtils.dpToPx(300.0F) : -DensityUtils.dpToPx(300.0F),
                DensityUtils.dpToPx(10.0F));
        showAnim.setDuration(2000);
        showAnim.setStartDelay(startDelay);
        animatorSet.play(showAnim).before(hideAnim);
        animatorSet.setTarget(view);
        // ViewVisibilityAnimatorListener receives the set's start and end callbacks for this view.
        animatorSet.addListener(new ViewVisibilityAnimatorListener(this, view));

        animatorSet.start();
    }

    @Override
    public void showSendLoading() {
        // The bottom panel is made INVISIBLE rather than GONE here, so it keeps its space while
        // the waiting layout shows.
        waitingLayout.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideSendLoading() {
        // Returns the screen to its idle layout: calling, waiting and notice layouts gone and the
        // bottom panel hidden.
        callingLayout.setVisibility(View.GONE);
        waitingLayout.setVisibility(View.GONE);
        hideBottomPanel();
        noticeLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        noticeLayout.setVisibility(View.GONE);
        callingLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        noticeLayout.setVisibility(View.GONE);
        callingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(int reason) {
        // Reason 0 says goodbye. Reason 5 shows a different message depending on call direction.
        // Reasons 4, 6, 8 and 9 report missing credit, and any other reason shows nothing.
        if (reason == 0) {
            Toaster.showToast(getString(R.string.bye_bye));
        } else if (reason == 5) {
            if (isOutgoingCall()) {
                Toaster.showToast(getString(R.string.call_on_sv_vip));
            } else {
                Toaster.showToast(getString(R.string.peer_in_call));
            }
        } else if (reason == 4
                || reason == 8
                || reason == 6
                || reason == 9) {
            Toaster.showToast(getString(R.string.no_credit));
        }
    }

    @Override
    public void showError(String msg) {
        // Shows the notice layout in place of the calling layout; the msg text is not displayed
        // here.
        noticeLayout.setVisibility(View.VISIBLE);
        callingLayout.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String toast) {
        // An empty or null toast falls back to the network error string. In both cases the bottom
        // panel and waiting layout are then hidden.
        if (TextUtils.isEmpty(toast)) {
            Toaster.showToast(getString(R.string.network_error));
        } else {
            Toaster.showToast(toast);
        }
        hideBottomPanel();
        waitingLayout.setVisibility(View.GONE);
    }


    @Override
    public void showControls() {
        // The zoom button appears only on call type 0; the hang-up button always does.
        if (mCallType == 0) {
            zoomSmallButton.setVisibility(View.VISIBLE);
        }
        hangUpView.setVisibility(View.VISIBLE);
    }

    public final void hideBottomPanel() {
        bottomPanel.setVisibility(View.GONE);
    }

    public void hideOnlineCount() {
        onlineCountText.setVisibility(View.GONE);
    }

    @Override
    public void onFetchUserInfoSuccess(UserInfoResponse response) {
        // A null response is ignored and leaves the previous peer info in place.
        if (response == null) {
            return;
        }
        peerHead = response.head;
        peerUserInfo = response;
        msgAdapter.setUserInfo(response);
        // The avatar placeholder is picked from the peer's aid and gender, so it is known before
        // the image URL loads.
        ImageLoader.getInstance().load(this,
                new ImageRequest.Builder()
                        .url(response.head)
                        .placeholderId(UserManager.getHeaderResId(response.aid, response.gender))
                        .diskCacheStrategy(3)
                        .imageView(peerAvatarView)
                        .build());
        nickNameText.setText(response.name);

        // Only the value 1 counts as followed; any other value shows the follow toggle unchecked.
        isFollowed = response.isFollowed == 1;
        followItem.setChecked(isFollowed);
        roomIdText.setText(getString(R.string.room_id) + response.rid);


        // The admission banner is shown on new calls only, in two cases. Either the user is a
        // non-SVIP VIP level 2 and the peer has gender 2, or the user is SVIP and the peer is VIP
        // level 2. Its 1-second timer runs through presenter.subscribe and drives
        // VipAdmissionConsumer.
        if (!isZoomedIn) {
            if ((UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 2 && !UserManager.getManager().isSvip() && response.gender == 2) ||
                    (UserManager.getManager().isSvip() && response.isVip && response.vipLevel == 2)) {

                ViewUtils.setViewVisibility(vipAdmissionView, View.VISIBLE);
                vipAdmissionView.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
                presenter.subscribe(TimerObservables.timerMillis(1000L).subscribe(new VipAdmissionConsumer(this, response)));
            }
        }


        if (anchorLevelNames == null) {
            anchorLevelNames = getResources().getStringArray(R.array.anchor_level_data);
        }


        // anchorLevel is 1-based. With 5 level names, level 3 shows names[2], while levels 0 and 6
        // fall outside 1..5 and hide the text. The text shows only for VIP level 2 users talking
        // to a gender 2 peer.
        if (UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 2 && response.gender == 2) {
            if (response.anchorLevel <= anchorLevelNames.length && response.anchorLevel - 1 >= 0) {
                ViewUtils.setViewVisibility(findViewById(R.id.anchor_info_text), View.VISIBLE);
                String anchorLevelName = anchorLevelNames[response.anchorLevel - 1];
                ViewUtils.setText((TextView) findViewById(R.id.anchor_info_text), anchorLevelName);
            } else {
                ViewUtils.setViewVisibility(findViewById(R.id.anchor_info_text), View.GONE);
            }
        } else {
            ViewUtils.setViewVisibility(findViewById(R.id.anchor_info_text), View.GONE);

        }
    }


    @Override
    public void addGiftMsg(boolean isSelf, ReceiveGiftPushModel model) {
        RoomMsgItem item = new RoomMsgItem();
        // Item type 1 marks the user's own message and 2 the peer's. The avatar URL is chosen the
        // same way.
        item.setItemType(isSelf ? 1 : 2);
        item.setHead(isSelf ? UserManager.getManager().getHeadUrl() : presenter.getHeadUrl());
        // giftShowName is preferred and the raw gname used only when it is empty. The same name
        // fills both the item and the formatted message text.
        String giftName = TextUtils.isEmpty(model.giftShowName) ? model.gname : model.giftShowName;
        item.setGname(giftName);
        item.setGicon(model.gicon);
        item.setTimestamp(model.timestamp);
        item.setContent(String.format(getString(isSelf ? R.string.send_gift_format : R.string.receive_gift_format), giftName, model.number));
        // Appends to the presenter's list, the same list the message adapter was built on in
        // setupMsgList. Then the list is made visible and scrolled to the last item before the
        // gift banner animation starts.
        presenter.getRoomMsgs().add(item);
        if (presenter.getRoomMsgs().size() > 0) {
            msgRecyclerView.setVisibility(View.VISIBLE);
        }
        int itemCount = msgAdapter.getItemCount() - 1;
        if (itemCount > -1) {
            msgRecyclerView.scrollToPosition(itemCount);
        }
        playGiftAnimation(isSelf, model);
    }

    @Override
    public void addTextMsg(boolean isSelf, String msg) {
        // Text messages use message type 1 and carry no timestamp, unlike gift and system
        // messages.
        RoomMsgItem item = new RoomMsgItem();
        item.setItemType(isSelf ? 1 : 2);
        item.setHead(isSelf ? UserManager.getManager().getHeadUrl() : presenter.getHeadUrl());
        item.setMsgType(1);
        item.setContent(msg);
        presenter.getRoomMsgs().add(item);
        if (presenter.getRoomMsgs().size() > 0) {
            msgRecyclerView.setVisibility(View.VISIBLE);
        }
        int itemCount = msgAdapter.getItemCount() - 1;
        if (itemCount > -1) {
            msgRecyclerView.scrollToPosition(itemCount);
        }
    }

    @Override
    public void addSystemMsg(RecvSingleChatMessage message) {
        RoomMsgItem item = new RoomMsgItem();
        // System messages always show on the peer's side, with the peer's avatar and the pushed
        // timestamp.
        item.setItemType(2);
        item.setHead(presenter.getHeadUrl());
        item.setMsgType(1);
        item.setTimestamp(message.timestamp);
        item.setContent(message.msg);
        presenter.getRoomMsgs().add(item);
        if (presenter.getRoomMsgs().size() > 0) {
            msgRecyclerView.setVisibility(View.VISIBLE);
        }
        int itemCount = msgAdapter.getItemCount() - 1;
        if (itemCount > -1) {
            msgRecyclerView.scrollToPosition(itemCount);
        }
    }

    @Override
    public void requestSessionDialog(GiftPresenter presenter) {
        // Stores the gift presenter for later clicks and sends and starts loading the gift list
        // right away.
        giftLoader = presenter;
        giftLoader.loadGifts();
    }

    public void setPresenterConnecting() {
        // State 6 is reported when an outgoing call's balance no longer covers the per-minute cost
        // in onCoinChanged.
        presenter.reportCallState(6);
    }

    public void setPresenterMode(boolean isVideoOn) {
        // Reports 4 when video is on and 5 when off, called each time updateVideoViews runs.
        if (isVideoOn) {
            presenter.reportCallState(4);
        } else {
            presenter.reportCallState(5);
        }
    }

    public void updateGiftList(List<GiftSystemBean> list, int gold) {
        // The pager redraws from the shared giftList, so the list argument itself is not read. The
        // indicator is rebuilt from the new page count, and gold is pushed to the presenter and
        // saved under the golds preference key.
        recyclerView.notifyDataSetChanged();
        setupPageIndicator(recyclerView.getPageCount());
        presenter.setGold(gold);
        PrefsUtil.putInt("golds", gold);
    }

    @Override
    public void showReceivedGift(ReceiveGiftPushModel model) {
        // Lets the presenter fill in the pushed model before it is used below.
        presenter.fillGiftModel(model);
        GiftSystemBean item = getGiftBean(selectedGiftIndex);
        // A selected gift with a remaining count is consumed from that count, and the pager
        // redraws the selected page. When the count is 0 or less, presenter.addGold is given
        // the model's beans instead.
        int remaining = item.number;
        if (remaining > 0) {
            item.number = remaining - 1;
            recyclerView.refreshItem(selectedGiftPosition);
        } else {
            presenter.addGold(model.beans);
        }
        // Only models newer than the last one handled are added to the chat. A second push with
        // the same timestamp of 1000 is skipped, while 1001 is shown. The model is marked as sent
        // by this user, from mName to peerName, before being logged and added.
        if (model.timestamp > lastGiftTimestamp) {
            model.head = UserManager.getManager().getHeadUrl();
            model.sendName = mName;
            model.receiveName = peerName;
            Logger.v("Gift", JsonUtil.toJson(model));
            addGiftMsg(true, model);
            lastGiftTimestamp = model.timestamp;
        }
    }

    @Override
    public void showDownloadResult(boolean done, int index, int position) {
        // Any waiting overlay is cleared first, whatever the outcome.
        hideSendLoading();
        // Positions past the end of the list are ignored. For example, position 8 in an 8-item
        // list returns without changes.
        if (position > giftList.size() - 1) {
            return;
        }
        GiftSystemBean bean = giftList.get(position);
        if (bean == null) {
            return;
        }
        // Status 2 marks the download as done and 1 as failed. A failure also clears every loading
        // layout and hides the bottom panel. Either way the pager redraws to show the new status.
        if (done) {
            bean.status = 2;
        } else {
            bean.status = 1;
            callingLayout.setVisibility(View.GONE);
            waitingLayout.setVisibility(View.GONE);
            hideBottomPanel();
            noticeLayout.setVisibility(View.GONE);
        }
        recyclerView.notifyDataSetChanged();
    }

    public GiftSystemBean getGiftBean(int position) {
        // Returns null for any position at or past the end of the list.
        if (giftList != null && position < giftList.size()) {
            return giftList.get(position);
        } else {
            return null;
        }
    }

    public void slideViewY(View view, int startY, int targetY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", startY, targetY);
        // Used to open the gift panel, taking 500 ms.
        animator.setDuration(500).start();
    }

    public void slideViewYFast(View view, int startY, int targetY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", startY, targetY);
        // Used to close the gift panel, taking 300 ms, quicker than the opening slide.
        animator.setDuration(300).start();
    }

    public final void scrollMsgToBottom() {
        // The last index is taken before notifyDataSetChanged. Any exception from the smooth
        // scroll, such as a missing layout manager, is printed and swallowed.
        int itemCount = msgAdapter.getItemCount() - 1;
        msgAdapter.notifyDataSetChanged();
        if (itemCount > -1) {
            try {
                RecyclerView.LayoutManager layoutManager = msgRecyclerView.getLayoutManager();
                layoutManager.smoothScrollToPosition(msgRecyclerView, null, itemCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Timestamp of the last gift handled by showReceivedGift; it starts at 0, so the first gift
     * with a positive timestamp is always shown.
     */
    public long lastGiftTimestamp;


    /**
     * Returns true when no gift is selected so the click handler stops; otherwise it returns
     * false. SVIP users confirm in a dialog whose GiftSendCallback performs the send, and others
     * send one gift to peerAid straight away.
     */
    public final boolean sendGift() {
        if (selectedGiftIndex == -1) {
            Toaster.showToastResOnMainThread(R.string.please_select_one_gift);
            return true;
        }
        sendGiftCount = 1;
        Analytics.getInstance().onEvent("video_chat_click_send_gift");
        GiftSystemBean bean = getGiftBean(selectedGiftIndex);
        if (UserManager.getManager().isSvip()) {
            DialogHelper.showGiftConfirmDialog(this, bean.giftShowName, new GiftSendCallback(this, bean));
        } else {
            giftLoader.sendGift(bean, sendGiftCount, peerAid, 1);
        }
        return false;
    }

    public final void setMsgListBottomMargin(int bottomMarginPx) {
        // The cast requires the list's parent to use RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgRecyclerView.getLayoutParams();
        layoutParams.bottomMargin = bottomMarginPx;
        msgRecyclerView.setLayoutParams(layoutParams);
    }

    @Override
    public void updateLocalVideo(boolean enable) {
        // Enabling starts rendering when the main view is idle, and otherwise only hides the
        // placeholder. Disabling toasts a pause notice on call type 0. It then stops a view that
        // is not rendering, or shows the placeholder over one that is.
        if (enable) {
            if (!mainVideoView.isRendering()) {
                mainVideoView.startRender();
                mainVideoView.setVisibility(View.VISIBLE);
            } else {
                smallViewPlaceholder.setVisibility(View.GONE);
            }
        } else {
            if (mCallType == 0) {
                Toaster.showToast(getString(R.string.local_video_pause));
            }

            if (!mainVideoView.isRendering()) {
                mainVideoView.stopRender();
                mainVideoView.setVisibility(View.GONE);
            } else {
                smallViewPlaceholder.setVisibility(View.VISIBLE);
            }
        }
    }

    public void zoomToSmall() {
        // The permission result goes to PermissionResultCallback. The overlay permission request
        // itself returns through onActivityResult under REQUEST_CODE.
        PermissionHelper.requestPermissions(this, new PermissionResultCallback(this));
    }

    public final void showGiftAnimation(@Nullable File file) {
        // Nothing plays after the activity is destroyed, for a null or missing file, or while
        // another animation is on screen. A new animation clears the old image, plays once, and
        // reports completion to ChatListItemClickListener.
        if (!isDestroyed() && file != null && file.exists()) {
            if (giftAnimView.getVisibility() == View.VISIBLE) {
                return;
            }
            giftAnimView.setImageResource(0);
            giftAnimView.setLoopCount(1);
            giftAnimView.setImageURI(Uri.fromFile(file));
            giftAnimView.setOnFinishedListener(new ChatListItemClickListener(this));
            giftAnimView.setVisibility(View.VISIBLE);
        }
    }

    public final void addPendingGiftFile(@Nullable File file) {
        // Every file is queued, null included. Playback starts at once only when no animation is
        // showing, so a busy view leaves the file waiting in the list.
        pendingGiftFiles.add(file);
        if (giftAnimView.getVisibility() != View.VISIBLE) {
            showGiftAnimation(file);
        }
    }

    @Override
    public void showWarningText(boolean isWarning) {
        // false shows the get-coins prompt and true the under-one-minute warning. Both use the
        // charge text as the link.
        if (!isWarning) {
            autoLinkText.setText(getString(R.string.get_coins));
        } else {
            autoLinkText.setText(getString(R.string.video_less_than_one_min));
        }
        autoLinkText.setDefaultTextValue(getString(R.string.charge));

        // If the reminder banner is still on screen, this banner starts 5000 ms later; otherwise
        // it starts at once.
        if (reminderText.isShown()) {
            animateWarningView(autoLinkText, 5000L);
        } else {
            startWarningAnim(autoLinkText);
        }
    }

    @Override
    public void onClick() {
        // Following the charge link closes the gift panel before opening the store, then logs the
        // event.
        setGiftPanelOpen(false);
        LoginManager.getInstance().toStore(this, false);
        Analytics.getInstance().onEvent("limit_one_min_notice");
    }

    @Override
    public void onDisconnected(int state, String reason) {
        // Channel 1 logs the state and reason and hangs up only on state 5. Any other channel logs
        // state as errorCode and reason as roomId, then always hangs up with reason 6.
        int channel = presenter.getChannel();
        if (channel == 1) {
            HashMap<String, String> map = new HashMap<>();
            map.put("otherUid", presenter.getOtherUid());
            map.put("cid", presenter.getCid());
            map.put("state", state + "");
            map.put("reason", reason);
            map.put("channel", "agora");
            Analytics.getInstance().onEvent("video_chat_connect_change", map);
            if (state == 5) {
                presenter.onUserHangup(true, false, 6, "disconnect");
            }
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("cid", presenter.getCid());
            map.put("otherUid", presenter.getOtherUid());
            map.put("errorCode", state + "");
            map.put("roomId", reason);
            map.put("channel", "zego");
            Analytics.getInstance().onEvent("video_chat_connect_change", map);
            presenter.onUserHangup(true, false, 6, "disconnect");
        }
    }

    @Override
    public void onFollowSuccess() {
        // Both follow callbacks set the flag first so the next heart click picks follow or
        // unfollow correctly.
        isFollowed = true;
        followItem.setChecked(isFollowed);
    }

    @Override
    public void onUnfollowed() {
        isFollowed = false;
        followItem.setChecked(isFollowed);
    }


    @Override
    public void onStreamPushed(int event, int callTime, int pullMilliSeconds) {
        // The event is passed on as the hang-up reason and the tag records both timings. For
        // example, callTime 42 and pullMilliSeconds 1500 give stream_push_42+pull_1500.
        presenter.onUserHangup(true, false, event, "stream_push_" + callTime + "+pull_" + pullMilliSeconds);
    }

    @Override
    public void onLoginFailed() {
        // A failed login ends the call with reason 9, which showLoading(int) also maps to the
        // no-credit toast.
        presenter.onUserHangup(true, false, 9, "loginfailed");
    }


    public void setupMsgList() {
        // The adapter wraps the presenter's room message list directly, so items appended by the
        // addXxxMsg methods reach it without copying. Items are spaced 8 dp apart, and this
        // activity handles translate taps.
        msgAdapter = new VideoChatMsgAdapter(presenter.getRoomMsgs());
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        msgRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(8.0F)));
        msgAdapter.setTranslateListener(this);
        msgAdapter.openLoadAnimation(4);
        msgRecyclerView.setAdapter(msgAdapter);
        // A resumed call may already hold messages, so the list opens at its last item. It stays
        // GONE while empty.
        int itemCount = msgAdapter.getItemCount() - 1;
        if (itemCount > -1) {
            msgRecyclerView.scrollToPosition(itemCount);
        }
        if (presenter.getRoomMsgs().size() > 0) {
            msgRecyclerView.setVisibility(View.VISIBLE);
        } else {
            msgRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFetchUserInfoFailed() {
        Logger.i("VideoChat", "fetchUserInfoFailed");
    }

    public final void registerHeadsetReceiver() {
        // Only channel 1 calls register for headset plug broadcasts; HeadsetReceiver then switches
        // the speaker.
        boolean isAgoraChannel = callMessage.channel == 1;
        if (isAgoraChannel) {
            headsetReceiver = new HeadsetReceiver();
            IntentFilter intent = new IntentFilter();
            intent.addAction(android.media.AudioManager.ACTION_HEADSET_PLUG);
            registerReceiver(headsetReceiver, intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. After the overlay permission screen, the presenter
        // zooms out only if drawing over other apps is now allowed; otherwise the user is told to
        // check settings.
        if (requestCode == REQUEST_CODE) {
            if (!PermissionHelper.canDrawOverlays(this)) {
                Toaster.showToast("Permission Denied by user.Please Check it in Settings");
            } else {
                presenter.zoomOut();
            }
        }
    }

    public final void clickReport() {
        // VideoReportListener receives the choice made in the report dialog.
        DialogHelper.showReportDialog(this, new VideoReportListener(this));
    }


    /**
     * Window position of the gift panel, computed on the first isViewInWindowArea call and reused
     * afterwards.
     */
    public int[] locations;

    /**
     * Compares the view's y within its parent against the gift panel's window y. For example, a
     * panel top of 900 and a view y of 1000 give true. onClickBody closes the panel on small-view
     * taps only when this returns false.
     */
    public boolean isViewInWindowArea(View v) {
        if (locations == null) {
            locations = new int[2];
            giftPanel.getLocationInWindow(locations);
        }
        float y = v.getY();
        return y > locations[1];
    }

    @Override
    public void onTranslateClick(RoomMsgItem roomMsgItem) {
        if (presenter == null) {
            return;
        }
        // The source language comes from the user's language code, falling back to the device
        // language when empty. Chinese gets the device country appended, for example zh-TW.
        String fromLang = LanguageHelper.toTranslateCode(UserManager.getManager().getLanguageCode());
        String lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(fromLang)) {
            fromLang = lang;
        }
        if (TextUtils.equals("zh", fromLang)) {
            fromLang = "zh-" + country;
        }

        // Content that is empty once emoji are removed is answered locally with the original text
        // and no request. The message timestamp, as a string, identifies the translation in both
        // paths.
        if (TextUtils.isEmpty(EmojiFilter.removeEmoji(roomMsgItem.getContent()))) {
            TranslateTextResponse response = new TranslateTextResponse(roomMsgItem.getTimestamp() + "", roomMsgItem.getContent(), "");
            onTranslateResponse(response);
        } else {
            presenter.translateText(new TranslateTextBean(roomMsgItem.getTimestamp() + "", peerAid, fromLang, roomMsgItem.getContent()));
        }
    }


    @Override
    public void onTranslateResponse(TranslateTextResponse response) {
        if (msgAdapter != null) {
            // The false flag marks a successful translation for the adapter.
            msgAdapter.updateTranslation(false, response);
        }
    }

    @Override
    public void onTranslateFailed(String msg) {
        if (msgAdapter != null) {
            // Failure puts msg in the first field, leaves the rest empty and sets the failure
            // flag.
            msgAdapter.updateTranslation(true, new TranslateTextResponse(msg, "", ""));
        }
    }

    @Override
    public void onClick(View v) {
        // A new join point is made per click from the static part, and then throttling decides
        // whether onClickBody runs.
        JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
        throttleClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 点击事件的实际处理
    public static final void onClickBody(BaseVideoChatActivity activity, View v, JoinPoint joinPoint) {

        // Dispatches by view id. Each toggle updates the presenter and then sets its item's
        // checked state to the inverse of the new value, with an analytics event. The
        // item_video_back id retries gift loading. Hang-up passes reason 12 before the call starts
        // and 0 after.
        int viewId = v.getId();
        if (viewId == R.id.item_video_back) {
            Analytics.getInstance().onEvent("video_chat_click_retry_download_gift");
            activity.giftLoader.loadGifts();
        } else if (viewId == R.id.btnSendGift) {
            // sendGift returns true when no gift is selected, and nothing more happens on this
            // click.
            if (activity.sendGift()) {
                return;
            }
        } else if (viewId == R.id.mute_container) {
            activity.presenter.toggleAudio();
            activity.audioItem.setChecked(!activity.presenter.isAudioEnabled());
            Analytics.getInstance().onEvent("video_chat_click_audio_" + activity.presenter.isAudioEnabled());
        } else if (viewId == R.id.hide_container) {
            activity.presenter.toggleCamera();
            activity.videoItem.setChecked(!activity.presenter.isCameraEnabled());
            activity.updateVideoViews(activity.presenter.isCameraEnabled());
            Analytics.getInstance().onEvent("video_chat_click_" + activity.presenter.isCameraEnabled());
        } else if (viewId == R.id.heart_container) {
            if (activity.isFollowed) {
                Analytics.getInstance().onEvent("video_chat_click_follow_false");
                activity.presenter.unfollowUser();
            } else {
                activity.presenter.followUser();
                Analytics.getInstance().onEvent("video_chat_click_follow_true");
            }
        } else if (viewId == R.id.close_button) {
            Analytics.getInstance().onEvent("video_chat_click_hang");
            VideoChatContract presenter = activity.presenter;
            presenter.onUserHangup(true, true, !presenter.isStarted() ? 12 : 0, "self_hang");
        } else if (viewId == R.id.more_container) {
            // The more menu ignores taps while the gift panel is open. Otherwise it toggles the
            // group and shows or hides its children to match.
            if (!activity.isPanelOpen) {
                Analytics.getInstance().onEvent("video_chat_click_menu");
                activity.moreMenu.onClick();
                activity.moreMenu.dispatchChange(!activity.moreMenu.isOpen() ? View.GONE : View.VISIBLE);
            }
        } else if (viewId == R.id.open_gifts_button) {
            Analytics.getInstance().onEvent("video_chat_click_open_gift");
            activity.setGiftPanelOpen(!activity.isPanelOpen);
        } else if (viewId == R.id.keyboard_button) {
            Analytics.getInstance().onEvent("video_chat_click_show_keyboard");
            activity.onKeyboardClick();
        } else if (viewId == R.id.loudspeaker_container) {
            VideoChatContract presenter = activity.presenter;
            presenter.setBuiltInSpeakerOn(!presenter.isBuiltInSpeakerOn());
            activity.speakerItem.setChecked(!activity.presenter.isBuiltInSpeakerOn());
            Analytics.getInstance().onEvent("video_chat_click_speaker_" + activity.presenter.isBuiltInSpeakerOn());
        } else if (viewId == R.id.inverse_container) {
            activity.presenter.switchCamera();
            activity.frontCameraItem.setChecked(!activity.presenter.isFrontCamera());
            Analytics.getInstance().onEvent("video_chat_click_front_camera_" + activity.presenter.isFrontCamera());
        } else if (viewId == R.id.minimize_button || viewId == R.id.video_container) {
            Analytics.getInstance().onEvent("video_chat_click_zoom_small");
            activity.zoomToSmall();
        } else if (viewId == R.id.spinnerLayout) {
            activity.spinner.performClick();
        } else if (viewId == R.id.store_text) {
            Analytics.getInstance().onEvent("video_chat_click_go_to_store");
            activity.waitingForStore = true;
            LoginManager.getInstance().toStore(activity);
        } else if (viewId == R.id.smallVideoView) {
            // When the gift panel is open and the tap lies above it, the panel is closed instead.
            // Otherwise the mask is toggled, unless the keyboardLayout check passes.
            if (activity.isPanelOpen && !activity.isViewInWindowArea(v)) {
                activity.setGiftPanelOpen(false);
                return;
            }
            if (!activity.keyboardLayout.け()) {
                if (!activity.smallViewVisible) {
                    activity.smallViewVisible = true;
                    activity.smallViewMask.setVisibility(View.VISIBLE);
                } else {
                    activity.smallViewVisible = false;
                    activity.smallViewMask.setVisibility(View.INVISIBLE);
                }
            }
        } else if (viewId == R.id.videoview) {
            Analytics.getInstance().onEvent("video_chat_click_small_view_exchange");
            activity.switchSmallVideo();
        }

    }

    public final void onKeyboardClick() {
        // Does nothing while the gift panel is open. Otherwise either keyboardLayout state check
        // consumes the tap with its paired call. Only when neither applies is the keyboard made
        // visible and opened.
        if (!isPanelOpen) {
            if (keyboardLayout.ᮝ()) {
                keyboardLayout.Ꮿ();
                return;
            } else if (keyboardLayout.け()) {
                keyboardLayout.㾣();
                return;
            }
            keyboardLayout.setVisibility(View.VISIBLE);
            keyboardLayout.㽸();
        }
    }

    public final void updateGiftCount(int giftCount, int giftId, boolean isSelf) {
        // Zero and negative counts are ignored. Above 999 only the last three digits show, so 1234
        // shows 234.
        if (giftCount <= 0) {
            return;
        }

        // For 105 the digits are units 5, tens 0 and hundreds 1. Both upper views are shown
        // because 105 is over 99, and all three digits load, the 0 too, since a higher digit is
        // nonzero. For 20, only tens 2 and units 0 show. For 7, only units shows.
        int giftCountUnit = giftCount % 10;
        int giftCountTens = (giftCount / 10) % 10;
        int giftCountHundreds = (giftCount / 100) % 10;

        hundredsDigitView.setVisibility(giftCount <= 99 ? View.GONE : View.VISIBLE);
        tensDigitView.setVisibility(giftCount <= 9 ? View.GONE : View.VISIBLE);

        if (giftCountHundreds != 0) {
            loadGiftDigit(isSelf, giftId, giftCountHundreds, hundredsDigitView);
        }
        if (giftCountTens != 0 || giftCountHundreds != 0) {
            loadGiftDigit(isSelf, giftId, giftCountTens, tensDigitView);
        }
        if (giftCountUnit != 0 || giftCountTens != 0 || giftCountHundreds != 0) {
            loadGiftDigit(isSelf, giftId, giftCountUnit, unitsDigitView);
        }

    }

    /**
     * Skips loading once the activity is destroyed. When the gift's animation files are complete,
     * each digit comes from that gift's PNGs and is animated with cache strategy 1. Otherwise it
     * is the shared number asset with strategy 3.
     */
    public final void loadGiftDigit(boolean needsPlayAnimation, int giftId, int digit, ImageView digitView) {
        if (isDestroyed()) {
            return;
        }
        ImageLoader.getInstance().load(this,
                new ImageRequest.Builder()
                        .url(needsPlayAnimation ? GiftFiles.getPngPath(giftId, digit) : GiftFiles.getNumberAssetUrl(digit))
                        .asBitmap()
                        .animated(needsPlayAnimation)
                        .diskCacheStrategy(needsPlayAnimation ? 1 : 3)
                        .target(new AvatarImageTarget(BaseVideoChatActivity.this, digitView))
                        .build());
    }

    public void playGiftAnimation(boolean isSelf, ReceiveGiftPushModel model) {
        // A null model is ignored. Whether this gift's files are complete decides between
        // gift-specific and shared digit images for the count.
        if (model == null) {
            return;
        }
        boolean needsPlayAnimation = GiftFiles.isGiftComplete(model.giftid);
        // The sender avatar uses this user's URL for own gifts and the model's head for the peer.
        // The placeholder falls back to gender 0 when peer info has not arrived yet.
        ImageLoader.getInstance().load(this,
                new ImageRequest.Builder()
                        .centerCrop()
                        .placeholderId(UserManager.getHeaderResId(
                                isSelf ? UserManager.getManager().getUserId() : peerAid,
                                isSelf ? UserManager.getManager().getGender() : (peerUserInfo == null ? 0 : peerUserInfo.gender)))
                        .imageView(selfAvatarView)
                        .url(isSelf ? UserManager.getManager().getHeadUrl() : model.head)
                        .build());
        ImageLoader.getInstance().load(this,
                new ImageRequest.Builder()
                        .centerCrop()
                        .placeholderId(R.drawable.ic_default_gift_icon)
                        .imageView(giftIcon)
                        .url(model.gicon)
                        .animated(true)
                        .diskCacheStrategy(1)
                        .build());
        // Image index 10 is loaded from the same source choice as the digits and delivered to
        // PosterImageTarget.
        ImageLoader.getInstance().load(this,
                new ImageRequest.Builder()
                        .url(needsPlayAnimation ? GiftFiles.getPngPath(model.giftid, 10) : GiftFiles.getNumberAssetUrl(10))
                        .asBitmap()
                        .animated(needsPlayAnimation)
                        .diskCacheStrategy(needsPlayAnimation ? 1 : 3)
                        .target(new PosterImageTarget(BaseVideoChatActivity.this))
                        .build());
        updateGiftCount(model.number, model.giftid, needsPlayAnimation);
        // When this user is the sender, the banner reads to plus the receiver's name; otherwise it
        // reads send plus the sender's name.
        giftActionText.setText(TextUtils.equals(model.sendId, UserManager.getManager().getUserId()) ? R.string.to : R.string.send);
        nameText.setText(TextUtils.equals(model.sendId, UserManager.getManager().getUserId()) ? model.receiveName : model.sendName);

        AnimatorSet animatorSet = new AnimatorSet();
        // Scales the count block 1.0 to 1.8 at 150 ms, passing number - 1 as the count argument.
        // One gift passes 0 and five gifts pass 4. GiftRepeatAnimatorListener follows the X scale
        // and ScaleYListener the Y scale.
        Animator scaleAnimX = AnimatorHelper.animateProperty(giftCountLayout, "scaleX", 150L, model.number == 1 ? 0 : model.number - 1,
                new float[]{1.0F, 1.8F});
        scaleAnimX.addListener(new GiftRepeatAnimatorListener(BaseVideoChatActivity.this, model, needsPlayAnimation));
        Animator scaleAnimY = AnimatorHelper.animateProperty(giftCountLayout, "scaleY", 150L, model.number == 1 ? 0 : model.number - 1,
                new float[]{1.0F, 1.8F});
        scaleAnimY.addListener(new ScaleYListener(BaseVideoChatActivity.this));

        animatorSet.addListener(new GiftAnimationEndListener(BaseVideoChatActivity.this, model));

        // Order: the banner slides in from off the leading edge over 1000 ms, then both scales run
        // together. After them, the three exit animators run: a slide off screen, a fade from 1 to
        // 0, and a shift by the avatar width. GiftAnimationEndListener receives the end of the
        // whole set.
        animatorSet
                .play(scaleAnimX).with(scaleAnimY)
                .after(AnimatorHelper.translateXNoDelay(giftAnimLayout, 1000L,
                        new float[]{DeviceInfo.isRtl() ? giftAnimLayout.getMeasuredWidth() : -giftAnimLayout.getMeasuredWidth(), 0.0F}))
                .before(AnimatorHelper.translateX(giftAnimLayout, 300L, 1200L, 0.0F,
                        DeviceInfo.isRtl() ? -DensityUtils.getScreenWidth() : DensityUtils.getScreenWidth()))
                .before(AnimatorHelper.fadeAlpha(giftAnimLayout, 300L, 1200L, new float[]{1.0F, 0.0F}))
                .before(AnimatorHelper.translateX(giftAnimLayout, 200L, 1000L, 0.0F,
                        DeviceInfo.isRtl() ? selfAvatarView.getMeasuredWidth() : -selfAvatarView.getMeasuredWidth()));

        animatorSet.start();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntentEvent event) {
        // The intent is stored before the click so the minimize path can read it through
        // getPendingIntent. The programmatic click still goes through onClick, so it is subject to
        // the one-second throttle.
        pendingIntent = event.intent;
        zoomSmallButton.callOnClick();
    }

    public static final void throttleClickAdvice(BaseVideoChatActivity videoChatActivity, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint1) {
        // With the aspect disabled, every click runs unthrottled.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(videoChatActivity, v, joinPoint1);
            return;
        }
        try {
            Signature signature = joinPoint1.getSignature();
            if (signature instanceof MethodSignature) {
                boolean isExcept = false;
                Method method = ((MethodSignature) signature).getMethod();
                // A method carrying @SingleClick is exempt from throttling and runs at once.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    isExcept = true;
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    onClickBody(videoChatActivity, v, joinPoint1);
                    return;
                }
            }
            // One last-click time held by SingleClickAspect serves all views. A click at 0 ms
            // runs, one at 600 ms is dropped, and one at 1100 ms runs and resets the window.
            long currentTimeMillis = System.currentTimeMillis();
            long l = SingleClickAspect.getLastClickTime();
            if (currentTimeMillis - l >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                onClickBody(videoChatActivity, v, joinPoint1);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(videoChatActivity, v, joinPoint1);
        }
    }

    public static void initClickPointcut() {
        // Builds the method-execution static part for the public onClick(View v) returning void
        // through AspectJ's Factory.
        Factory factory = new Factory("BaseVideoChatActivity.java", BaseVideoChatActivity.class);
        onClickPointcut = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvpa.video.call.BaseVideoChatActivity", "android.view.View", "v", "", "void"), 1437);
    }

    // 供本包中监听类使用的静态访问方法
    public static ChatKeyboardLayout getKeyboardLayout(BaseVideoChatActivity activity) {
        return activity.keyboardLayout;
    }

    public static ToggleItem getSpeakerItem(BaseVideoChatActivity activity) {
        return activity.speakerItem;
    }

    public static int getSelectedGiftIndex(BaseVideoChatActivity activity) {
        return activity.selectedGiftIndex;
    }

    public static PageIndicator getPageIndicator(BaseVideoChatActivity activity) {
        return activity.pageIndicator;
    }

    public static int getSendGiftCount(BaseVideoChatActivity activity) {
        return activity.sendGiftCount;
    }

    public static VideoChatMsgAdapter getMsgAdapter(BaseVideoChatActivity activity) {
        return activity.msgAdapter;
    }

    public static int getSelectedGiftPosition(BaseVideoChatActivity activity) {
        return activity.selectedGiftPosition;
    }

    public static boolean callSendGift(BaseVideoChatActivity activity) {
        return activity.sendGift();
    }

    public static List<File> getPendingGiftFiles(BaseVideoChatActivity activity) {
        return activity.pendingGiftFiles;
    }

    public static SVipAdmissionView getVipAdmissionView(BaseVideoChatActivity activity) {
        return activity.vipAdmissionView;
    }

    public static GridViewPager getGiftPager(BaseVideoChatActivity activity) {
        return activity.recyclerView;
    }

    public static void callScrollMsgToBottom(BaseVideoChatActivity activity) {
        activity.scrollMsgToBottom();
    }

    public static Intent getPendingIntent(BaseVideoChatActivity activity) {
        return activity.pendingIntent;
    }

    public static void callShowGiftAnimation(BaseVideoChatActivity activity, File file) {
        activity.showGiftAnimation(file);
    }

    /**
     * Both setters return the value they store so the caller can use the assignment in an
     * expression.
     */
    public static int setSelectedGiftPosition(BaseVideoChatActivity activity, int position) {
        activity.selectedGiftPosition = position;
        return position;
    }

    public static int setSelectedGiftIndex(BaseVideoChatActivity activity, int index) {
        activity.selectedGiftIndex = index;
        return index;
    }

    public static void callClickReport(BaseVideoChatActivity activity) {
        activity.clickReport();
    }

    public static void callUpdateGiftCount(BaseVideoChatActivity activity, int giftCount, int giftId, boolean isSelf) {
        activity.updateGiftCount(giftCount, giftId, isSelf);
    }

    public static void callAddPendingGiftFile(BaseVideoChatActivity activity, File file) {
        activity.addPendingGiftFile(file);
    }

    public static Intent setPendingIntent(BaseVideoChatActivity activity, Intent intent) {
        activity.pendingIntent = intent;
        return intent;
    }

    public static void callSetMsgListBottomMargin(BaseVideoChatActivity activity, int bottomMarginPx) {
        activity.setMsgListBottomMargin(bottomMarginPx);
    }

    /**
     * Inner class, so it reaches presenter and speakerItem of the enclosing activity.
     */
    public class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only headset-plug broadcasts that carry a state extra are handled. State 1 turns the
            // built-in speaker off and state 0 turns it back on; any other value is ignored.
            // speakerItem is then checked when the speaker is off, matching the loudspeaker click
            // handler.
            if (android.media.AudioManager.ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                if (state == 1) { // insert
                    presenter.setBuiltInSpeakerOn(false);
                    speakerItem.setChecked(!presenter.isBuiltInSpeakerOn());
                } else if (state == 0) {
                    presenter.setBuiltInSpeakerOn(true);
                    speakerItem.setChecked(!presenter.isBuiltInSpeakerOn());
                }

            }
        }
    }

}
