/*
 * Shows one page of a swipeable video feed: it plays a looping clip, fills in the poster's name,
 * age, description and avatar, and offers follow, chat, call, report and open-profile actions.
 * Every click enters through onClick, passes the one-second throttle in aspectThrottleClick, and
 * reaches dispatchViewClick. Report, chat and call then go through login-check wrappers that run
 * the matching doX method only for a logged-in user. The parent list supplies data through
 * loadVideo and is told about follow changes and sent messages. Presenter callbacks (onFollowed,
 * onRequestStart and the rest) update this view, and visibility callbacks start, resume or pause
 * playback.
 */
package com.obrirel.telnorix.ui.act.mvp.main.video.child;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.MainVideoListResponse;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.bean.ClientLogBean;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;
import com.obrirel.telnorix.widgets.SimpleStandardGSYVideoPlayer;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.session.ui.LazyFragment;
import app.video.tab.VideoListFragment;
import telnorix.videochild.chat.ChatKeyboardListener;
import telnorix.videochild.chat.FragmentStateListener;
import telnorix.videochild.chat.InputSendListener;
import telnorix.videochild.chat.VideoChildPresenterContract;
import telnorix.videochild.chat.VideoChildView;
import app.account.AccountManager2;
import app.login.annotation.MethodMarker;
import app.login.aspect.LoginCheckAspect;
import app.user.manager.UserManager;
import app.ui.util.ViewUtils;
import app.ui.helper.DrawableTextHelper;
import app.ui.util.DensityUtils;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper;
import app.util.log.Logger;

/**
 * A lazily loaded feed page that acts as the presenter's view and handles its own clicks; mData
 * and position are the shared state read by nearly every method below.
 */
public class TabVideoChildFragment extends LazyFragment implements View.OnClickListener, VideoChildView {


    @Override
    public void onClick(View view) {
        // The same join point object is passed both as a JoinPoint and as a ProceedingJoinPoint,
        // so the cast depends on Factory.makeJP returning an object that implements both.
        JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
        TabVideoChildFragment.aspectThrottleClick(this, view, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_video_child;
    }


    @Override
    public void initViews() {
        DensityUtils.adjustContentView(TabVideoChildFragment.this, findViewById(R.id.nv_content));
        coverView = findViewById(R.id.tv_cover);
        infoView = findViewById(R.id.ll_info);
        actionView = findViewById(R.id.ll_action);
        nameText = findViewById(R.id.tv_name);
        ageText = findViewById(R.id.tv_age);
        descText = findViewById(R.id.tv_desc);
        mHead = findViewById(R.id.iv_head);
        followIcon = findViewById(R.id.iv_follow);
        // Each of these six ids needs a matching case in dispatchViewClick; an id without one is
        // silently ignored.
        ViewUtils.setOnClickListener(findViewById(R.id.tv_report), this);
        ViewUtils.setOnClickListener(findViewById(R.id.iv_follow), this);
        ViewUtils.setOnClickListener(findViewById(R.id.tv_chat), this);
        ViewUtils.setOnClickListener(findViewById(R.id.tv_call), this);
        ViewUtils.setOnClickListener(findViewById(R.id.iv_loop), this);
        ViewUtils.setOnClickListener(mHead, this);


        videoPlayer = findViewById(R.id.video_player);

        videoPlayer = findViewById(R.id.video_player);
        // Looping is on and auto-rotation and landscape lock are off, so the clip repeats in place
        // while the page stays portrait.
        videoPlayer.getCurrentPlayer().setLooping(true);
        videoPlayer.getCurrentPlayer().setRotateViewAuto(false);
        videoPlayer.getCurrentPlayer().setRotateWithSystem(false);
        videoPlayer.getCurrentPlayer().setLockLand(false);
        // These GSYVideoType setters are static, so they change the setting for every player that
        // reads GSYVideoType, not only this one.
        GSYVideoType.setShowType(4);
        GSYVideoType.setRenderType(0);
        // Player events go to a FragmentStateListener that holds this fragment.
        videoPlayer.setVideoAllCallBack(new FragmentStateListener(this));

        // The keyboard is set up before the presenter is built, and bindData runs last so data
        // stored by an earlier loadVideo call, made before the views existed, is shown now.
        initKeyboard();

        // mPresenter is assigned only through setPresenter, not from this constructor call.
        new TabVideoChildPresenter(this);

        bindData();
    }


    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // A fresh start happens only when the player is idle and data is present; in every other
        // case with a player, including mData still null, the else branch resumes instead.
        if (videoPlayer != null && !videoPlayer.isInPlayingState() && mData != null) {
            videoPlayer.onVideoReset();
            // The true flag is GSY's cache-while-playing option, and the empty string is the
            // title.
            videoPlayer.setUp(mData.url, true, "");
            videoPlayer.setVisibility(View.VISIBLE);
            ViewUtils.setVisibility(coverView, View.GONE);
            videoPlayer.startPlayLogic();

        } else if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    /**
     * Intentionally empty: data arrives through loadVideo rather than being fetched here.
     */
    @Override
    public void loadData() {
    }


    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (videoPlayer != null) {
            // The clip is paused rather than reset, so onUserVisible can resume it where it
            // stopped.
            videoPlayer.onVideoPause();
        }

    }


    /**
     * Stores the item and its position even before the views exist; playback starts only if the
     * page is visible, otherwise onUserVisible starts it later.
     */
    public void loadVideo(MainVideoListResponse.MainVideoResponse data, int position) {
        // position is later decremented by onMessageSent, and doKeyboardClick treats zero or less
        // as the point where non-premium users get the subscription dialog; for example
        // loadVideo(data, 2) followed by two sent messages leaves 0.
        this.position = position;
        mData = data;
        if (videoPlayer != null) {
            videoPlayer.onVideoReset();
            videoPlayer.setUp(data.url, true, "");
            ViewUtils.setVisibility(coverView, View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            if (getUserVisibleHint()) {
                videoPlayer.startPlayLogic();
            }
            // With no player yet the views are not bound, and initViews calls bindData instead.
            bindData();
        }
    }

    @Override
    public void onUnFollowed() {
        // Marks the item as not followed and pushes that state to the parent list.
        ViewUtils.setImageResource(followIcon, R.drawable.telnorix_m_ic_follow_dark);
        if (mData != null) {
            mData.isFollowed = false;
            Fragment parent = getParentFragment();
            if (parent instanceof VideoListFragment) {
                ((VideoListFragment) parent).updateFollowState(mData.aid, false);
            }
        }
    }

    @Override
    public void onFollowed() {
        // The local flag is set too, so the next toggleFollow sends an unfollow; the parent is
        // updated by aid so other copies of the item can match.
        ViewUtils.setImageResource(followIcon, R.drawable.icon_green_follow);
        if (mData != null) {
            mData.isFollowed = true;
            Fragment parent = getParentFragment();
            if (parent instanceof VideoListFragment) {
                ((VideoListFragment) parent).updateFollowState(mData.aid, true);
            }
        }
    }

    @Override
    public void onRequestStart() {
        // The first request creates and shows the dialog; later requests reuse it and show it
        // again only if it is not already attached, tagged with the activity's class name.
        if (getActivity() == null) return;
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.showDefaultLoading(getActivity());
        } else if (getFragmentManager() != null && !loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), getActivity().getLocalClassName());
        }
    }

    @Override
    public void onRequestComplete() {
        // The dialog is only dismissed, not cleared, so onRequestStart can reuse it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Errors are ignored here; closing the loading dialog relies on onRequestComplete.
     */
    @Override
    public void onError(int errCode, String detail) {
    }


    @Override
    public void setPresenter(VideoChildPresenterContract presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        // The player is reset before super.onDestroyView so it stops while its views still exist.
        if (videoPlayer != null) {
            videoPlayer.onVideoReset();
        }
        super.onDestroyView();
    }


    @Override
    public void onMessageSent() {
        // Does nothing without bound data; otherwise it lowers both the local position and the
        // parent's remaining-message count by one.
        if (mData != null) {
            position = position - 1;
            Fragment parent = getParentFragment();
            if (parent instanceof VideoListFragment) {
                ((VideoListFragment) parent).decrementLeftMsgCount();
            }
        }
    }

    /**
     * aspectClickToCall reads this marker through reflection and passes its userDefine to
     * LoginManager when the user is logged out.
     */
    @MethodMarker(userDefine = USER_DEFINE_CLICK_TO_CALL)
    private void clickToCall() {
        JoinPoint joinPoint = Factory.makeJP(clickToCallPart, this, this);
        TabVideoChildFragment.aspectClickToCall(this, joinPoint, LoginCheckAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }


    @MethodMarker(userDefine = USER_DEFINE_KEYBOARD_CLICK)
    private void onKeyboardClick() {
        JoinPoint joinPoint = Factory.makeJP(keyboardClickPart, this, this);
        TabVideoChildFragment.aspectKeyboardClick(this, joinPoint, LoginCheckAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    @MethodMarker(userDefine = USER_DEFINE_CLICK_REPORT)
    private void clickReport() {
        JoinPoint joinPoint = Factory.makeJP(clickReportPart, this, this);
        TabVideoChildFragment.aspectClickReport(this, joinPoint, LoginCheckAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public final void bindData() {
        // Safe to call before any data arrives; it simply returns.
        if (mData == null) {
            return;
        }

        // An item with both name and aid empty is treated as a placeholder: the info and action
        // rows are hidden and the avatar shows the logo.
        if (TextUtils.isEmpty(mData.name) && TextUtils.isEmpty(mData.aid)) {
            ViewUtils.setVisibility(infoView, View.GONE);
            ViewUtils.setVisibility(actionView, View.GONE);
            ViewUtils.setImageResource(mHead, R.drawable.telnorix_ic_splash_logo);
            return;
        }

        ViewUtils.setText(nameText, mData.name);
        int age = mData.age;
        // Ages below 18 are displayed as 18, so an age of 15 or 0 shows "18"; 25 shows "25".
        if (age < 18) {
            age = 18;
        }
        ViewUtils.setText(ageText, age + "");

        // Only gender 1 gets the female icon and background; any other value gets the male style.
        if (mData.gender == 1) {
            DrawableTextHelper.setDrawableStartWithPadding(ageText, R.drawable.telnorix_ic_female, 2);
            ViewUtils.setBackgroundResource(ageText, R.drawable.telnorix_shape_round_rect_info_female);
        } else {
            DrawableTextHelper.setDrawableStartWithPadding(ageText, R.drawable.telnorix_ic_male, 2);
            ViewUtils.setBackgroundResource(ageText, R.drawable.telnorix_shape_round_rect_info_male);
        }

        // An empty desc leaves whatever descText already shows.
        if (!TextUtils.isEmpty(mData.desc)) {
            ViewUtils.setText(descText, mData.desc);
        }


        ImageLoader imageLoader = ImageLoader.getInstance();
        Context context = getContext();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(mData.head);
        builder.imageView(mHead);
        builder.centerCrop();
        // The placeholder avatar is chosen from aid and gender while the remote image loads.
        builder.placeholderId(UserManager.getHeaderResId(mData.aid, mData.gender));
        builder.diskCacheStrategy(3);
        imageLoader.load(context, builder.build());
        // The icon follows the item's current flag, which onFollowed and onUnFollowed keep in
        // step.
        if (mData.isFollowed) {
            ViewUtils.setImageResource(followIcon, R.drawable.icon_green_follow);
        } else {
            ViewUtils.setImageResource(followIcon, R.drawable.telnorix_m_ic_follow_dark);
        }
    }

    public final void initKeyboard() {
        // Must run before doKeyboardClick, which dereferences keyboardLayout without a null check.
        keyboardLayout = findViewById(R.id.keyboard);
        keyboardLayout.setKeyboardStyle(2);
        // Chat input is capped at 800 characters.
        keyboardLayout.setEtFilters(new InputFilter[]{new InputFilter.LengthFilter(800)});
        keyboardLayout.setEtHint(R.string.telnorix_action_enter_message);



        keyboardLayout.㾣();
        // The edit bar stays hidden until doKeyboardClick opens the keyboard.
        keyboardLayout.setHideEditBar(true);
        keyboardLayout.setOnChatKeyBoardListener(new ChatKeyboardListener(this));
    }

    public final void toggleFollow() {
        if (mData == null) {
            return;
        }

        // The event is reported before the request is sent, using the item's aid and status as
        // JSON.
        AccountManager2.getInstance().report(10013, new Gson().toJson(new ClientLogBean(mData.aid, mData.status)));

        // Only the request is sent here; the icon and flag change when the presenter calls back
        // onFollowed or onUnFollowed. mPresenter must already be set.
        if (mData.isFollowed) {
            mPresenter.unFollow(mData.aid);
        } else {
            mPresenter.follow(mData.aid);
        }
    }

    public final void restartVideo() {
        // The cover is hidden and the player shown even when there is nothing to play; a restart
        // needs both the player and data.
        ViewUtils.setVisibility(coverView, View.GONE);
        ViewUtils.setVisibility(videoPlayer, View.VISIBLE);
        if (videoPlayer != null && mData != null) {
            videoPlayer.onVideoReset();
            videoPlayer.setUp(mData.url, true, "");
            videoPlayer.startPlayLogic();
        }
    }


    /**
     * Values passed to LoginManager.handleUserDefine through MethodMarker when a guarded action is
     * tried while logged out.
     */
    private static final int USER_DEFINE_CLICK_TO_CALL = 1;
    private static final int USER_DEFINE_KEYBOARD_CLICK = 1;
    private static final int USER_DEFINE_CLICK_REPORT = 1;

    /**
     * Static parts that describe each intercepted method; they are built once in the static block
     * and read by the aspect wrappers to find the Method and its annotations.
     */
    public static JoinPoint.StaticPart onClickPart;
    public static JoinPoint.StaticPart clickToCallPart;
    public static JoinPoint.StaticPart keyboardClickPart;
    public static JoinPoint.StaticPart clickReportPart;

    static {
        initJoinPoints();
    }

    /**
     * The modifier strings use java.lang.reflect.Modifier values ("1" public, "2" private), and
     * each name and parameter list must match a real method of this class. If the reflective
     * lookup fails, getMethod gives null and the login wrappers then run the action without
     * checking login.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("TabVideoChildFragment.java", TabVideoChildFragment.class);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildFragment", "android.view.View", "v", "", "void"), 324);
        clickToCallPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "clickToCall", "com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildFragment", "", "", "", "void"), 364);
        clickReportPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "clickReport", "com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildFragment", "", "", "", "void"), 409);
        keyboardClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onKeyboardClick", "com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildFragment", "", "", "", "void"), 426);
    }

    /**
     * Routes a click by view id; unknown ids do nothing, and the avatar opens the profile only
     * when both a context and data exist.
     */
    public static final void dispatchViewClick(TabVideoChildFragment target, View v, JoinPoint point) {
        switch (v.getId()) {
            case R.id.tv_report:
                target.clickReport();
                break;
            case R.id.iv_follow:
                target.toggleFollow();
                break;
            case R.id.tv_chat:
                target.onKeyboardClick();
                break;
            case R.id.tv_call:
                target.clickToCall();
                break;
            case R.id.iv_loop:
                target.restartVideo();
                break;
            case R.id.iv_head:
                if (target.getContext() != null) {
                    if (target.mData != null) {
                       LoginManager.getInstance().openHomePageWithAid(target.getContext(), target.mData.aid);
                    }

                }
                break;
        }
    }

    public static final void aspectThrottleClick(TabVideoChildFragment target, View v, JoinPoint point, SingleClickAspect single, ProceedingJoinPoint pjp) {
        // When the aspect is disabled, every click is dispatched at once with no throttle.
        if (!SingleClickAspect.isEnabled(single)) {
            dispatchViewClick(target, v, pjp);
            return;
        }

        boolean dispatched = false;
        try {
            Signature signature = pjp.getSignature();
            if (signature instanceof MethodSignature) {
                Method method;
                method = ((MethodSignature) signature).getMethod();
                // A method annotated with SingleClick skips the throttle. onClick here carries no
                // such annotation, so it normally falls through to the time check.
                boolean except = (method != null && method.isAnnotationPresent(SingleClick.class));
                Logger.d("AOP", "the click method is except=" + except);

                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    dispatched = true;
                    dispatchViewClick(target, v, pjp);
                    return;
                }
            }

            // The last click time is read and written through static methods, so one timestamp is
            // shared by all callers of SingleClickAspect. With a last click at 4500 ms, a click at
            // 5000 ms (500 apart) is dropped, while one at 5600 ms (1100 apart) passes and becomes
            // the new last time.
            long currentTime = System.currentTimeMillis();
            if ((currentTime - SingleClickAspect.getLastClickTime()) >= 1000L) {
                SingleClickAspect.setLastClickTime(currentTime);
                dispatched = true;
                dispatchViewClick(target, v, pjp);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // If the failure came from the click handling itself, it is rethrown, with checked
            // exceptions wrapped, so the action is not run twice. A failure before dispatch is
            // logged and the click is still delivered.
            if (dispatched) {
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            dispatchViewClick(target, v, pjp);
        }
    }

    /**
     * Set only through setPresenter; toggleFollow and the click handlers rely on it.
     */
    public VideoChildPresenterContract mPresenter;

    public ChatKeyboardLayout keyboardLayout;
    /**
     * Created once by onRequestStart and reused for later requests.
     */
    public DialogFragment loadingDialog;

    public SimpleStandardGSYVideoPlayer videoPlayer;
    public View coverView;
    public View infoView;
    public View actionView;
    public TextView nameText;
    public TextView ageText;
    public TextView descText;
    public ImageView followIcon;
    public ImageView mHead;

    /**
     * Only read and written through the static isAutoPlay and setAutoPlay accessors.
     */
    public boolean autoPlay;
    public MainVideoListResponse.MainVideoResponse mData;
    public int position;


    /**
     * The arguments bundle stays empty; item data is supplied later through loadVideo.
     */
    public static TabVideoChildFragment newInstance() {
        Bundle args = new Bundle();

        TabVideoChildFragment fragment = new TabVideoChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessors give code outside the instance access to these fields.
     */
    public static VideoChildPresenterContract getPresenter(TabVideoChildFragment fragment) {
        return fragment.mPresenter;
    }

    public static ChatKeyboardLayout getKeyboardLayout(TabVideoChildFragment fragment) {
        return fragment.keyboardLayout;
    }

    public static View getCoverView(TabVideoChildFragment fragment) {
        return fragment.coverView;
    }

    public static MainVideoListResponse.MainVideoResponse getData(TabVideoChildFragment fragment) {
        return fragment.mData;
    }

    public static SimpleStandardGSYVideoPlayer getVideoPlayer(TabVideoChildFragment fragment) {
        return fragment.videoPlayer;
    }

    public static View getInfoView(TabVideoChildFragment fragment) {
        return fragment.infoView;
    }

    public static View getActionView(TabVideoChildFragment fragment) {
        return fragment.actionView;
    }

    public static boolean isAutoPlay(TabVideoChildFragment fragment) {
        return fragment.autoPlay;
    }

    /**
     * Returns the value it has just stored.
     */
    public static boolean setAutoPlay(TabVideoChildFragment fragment, boolean autoPlay) {
        fragment.autoPlay = autoPlay;
        return autoPlay;
    }


    /**
     * No signature or Method means the report runs without a login check; a Method without
     * MethodMarker means nothing runs. Otherwise a logged-in user gets the report and a logged-out
     * user triggers handleUserDefine with the marker's value.
     */
    public static final void aspectClickReport(TabVideoChildFragment target, JoinPoint joinPoint, LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature == null || signature.getMethod() == null) {
            TabVideoChildFragment.doClickReport(target, proceedingJoinPoint);
            return;
        }
        Method method = signature.getMethod();
        MethodMarker marker = method.getAnnotation(MethodMarker.class);
        if (marker == null) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            TabVideoChildFragment.doClickReport(target, proceedingJoinPoint);
        } else {
            LoginManager.getInstance().handleUserDefine(marker.userDefine());
        }
    }

    /**
     * Same login gate as aspectClickReport, guarding the chat keyboard action.
     */
    public static final void aspectKeyboardClick(TabVideoChildFragment target, JoinPoint joinPoint, LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature == null || signature.getMethod() == null) {
            TabVideoChildFragment.doKeyboardClick(target, proceedingJoinPoint);
            return;
        }
        Method method = signature.getMethod();
        MethodMarker marker = method.getAnnotation(MethodMarker.class);
        if (marker == null) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            TabVideoChildFragment.doKeyboardClick(target, proceedingJoinPoint);
        } else {
            LoginManager.getInstance().handleUserDefine(marker.userDefine());
        }
    }

    /**
     * Same login gate as aspectClickReport, guarding the call action.
     */
    public static final void aspectClickToCall(TabVideoChildFragment target, JoinPoint joinPoint, LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature == null || signature.getMethod() == null) {
            TabVideoChildFragment.doClickToCall(target, proceedingJoinPoint);
            return;
        }
        Method method = signature.getMethod();
        MethodMarker marker = method.getAnnotation(MethodMarker.class);
        if (marker == null) {
            return;
        }
        if (LoginManager.getInstance().isLoggedIn()) {
            TabVideoChildFragment.doClickToCall(target, proceedingJoinPoint);
        } else {
            LoginManager.getInstance().handleUserDefine(marker.userDefine());
        }
    }

    public static final void doClickReport(TabVideoChildFragment target, JoinPoint joinPoint) {
        // Needs both a hosting activity and bound data; the report dialog's input goes to an
        // InputSendListener that holds this fragment.
        if (target.getActivity() == null || target.mData == null) {
            return;
        }

        DialogHelper.showReportDialog(target.getActivity(), new InputSendListener(target));
    }

    public static final void doKeyboardClick(TabVideoChildFragment target, JoinPoint joinPoint) {

        if (target.mData != null) {
            // The chat-tap event is reported whenever data is bound, even if the paywall below
            // stops the action.
            AccountManager2.getInstance().report(10012, new Gson().toJson(new ClientLogBean(target.mData.aid, target.mData.status)));
        }

        // Once position reaches zero or below, non-premium users get a second report and the
        // subscription dialog, and the keyboard stays closed; premium users skip this gate.
        if (target.position <= 0) {

            if (!UserManager.getManager().isPremium()) {
                if (target.mData != null) {
                    AccountManager2.getInstance().report(10015, new Gson().toJson(new ClientLogBean(target.mData.aid, target.mData.status)));
                }

                TelnorixSubscriptionDialog.launch(target.getContext(), 2);
                return;
            }
        }

        // Three-way toggle on the keyboard's state: if ᮝ() is true it calls Ꮿ(); otherwise if け()
        // is true it calls 㾣(); otherwise it makes the layout visible and calls 㽸().
        if (target.keyboardLayout.ᮝ()) {
            target.keyboardLayout.Ꮿ();
        } else if (target.keyboardLayout.け()) {
            target.keyboardLayout.㾣();
        } else {
            target.keyboardLayout.setVisibility(View.VISIBLE);
            target.keyboardLayout.㽸();
        }
    }

    public static final void doClickToCall(TabVideoChildFragment target, JoinPoint joinPoint) {
        if (target.mData == null) {
            return;
        }

        AccountManager2.getInstance().report(10011, new Gson().toJson(new ClientLogBean(target.mData.aid, target.mData.status)));
        // Every non-premium user ends at the subscription dialog and never reaches the call. Below
        // 62 gold the presenter is released first, so 40 gold releases it and then shows the
        // dialog, while 100 gold only shows the dialog.
        if (!UserManager.getManager().isPremium()) {
            if (UserManager.getManager().getGold() < 62) {
                if (target.mPresenter != null) {
                    target.mPresenter.release();
                }
            }
            AccountManager2.getInstance().report(10014, new Gson().toJson(new ClientLogBean(target.mData.aid, target.mData.status)));
            TelnorixSubscriptionDialog.launchDefault(target.getContext());
            return;
        }

        int status = target.mData.status;
        // Status 0 and status 2 each stop the call with their own toast; any other status goes on
        // to the call.
        if (status == 0) {
            Toaster.showToastRes(R.string.telnorix_toast_chat_not_allow_busy);
            return;
        } else if (status == 2) {
            Toaster.showToastRes(R.string.telnorix_toast_chat_not_allow_discharge);
            return;
        }

        VChatMsg data = new VChatMsg();
        data.isSelfCaller = true;
        data.aid = target.mData.aid;
        data.type = 0;
        data.name = target.mData.name;
        data.gender = target.mData.gender;
        // The timestamp is the current time minus the value stored by UserManager, not the raw
        // clock.
        data.timestamp = System.currentTimeMillis() - UserManager.getManager().getTimestamp();
        data.sourceEventSuccessCode = 10025;

        // The success event is reported before the waiting screen opens, and the message marks
        // this side as the caller with type 0.
        AccountManager2.getInstance().report(10024, new Gson().toJson(new ClientLogBean(target.mData.aid, target.mData.status)));

        TelnorixCallingWait.launch(target.getContext(), data, false);
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the fragment so it stops calling back into this view.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root view is reused, but it must first be removed from its old parent,
        // because Android throws an exception when a view that still has a parent is added to
        // another container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
