/*
 * Plays one video in a full-screen player and lets the user like it, follow its owner, call, or
 * pay to unlock it. initView reads the video id from the intent and creates a presenter;
 * setPresenter stores that presenter and calls it right away with the id. The presenter's answer
 * arrives in onVideoInfo, and bindVideoInfo then either starts playback or shows a blurred locked
 * cover with the price. A like goes through praise, then a login check in aroundPraise, then
 * doLike, which sends one request at a time; onCallEnded flips the local like state when the
 * request ends. Loading dialogs are reference-counted by dialogCount across onCallStatus and
 * onRequestComplete.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.VideoInfo;
import com.obrirel.telnorix.widgets.widgetsa.HeartImageView;
import com.obrirel.telnorix.widgets.widgetsa.HeartStandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.login.annotation.MethodMarker;
import app.login.aspect.LoginCheckAspect;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.session.ui.ToolbarActivity;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper;
import app.user.manager.UserManager;
import app.analytics.Analytics;
import app.telnorix.ui.home.listener.TelnorixVideoEnableClick;
import app.telnorix.ui.home.listener.TelnorixVideoPlayBuyClick;
import app.telnorix.ui.home.listener.TelnorixVideoPlayCallClick;
import app.telnorix.ui.home.listener.TelnorixVideoPlayCallback;
import app.telnorix.ui.home.listener.TelnorixVideoPlayCloseClick;
import app.telnorix.ui.home.listener.TelnorixVideoPlayFollowClick;
import app.telnorix.ui.home.listener.TelnorixVideoPlayHomeClick;
import app.telnorix.ui.home.listener.VideoCallView;
import app.telnorix.ui.home.listener.VideoPlayCloseClickListener;
import app.telnorix.ui.home.listener.VideoPlayPresenter;
import app.telnorix.ui.home.listener.ViewClearAnimationListener;
import app.telnorix.ui.home.listener.DismissDialogTask2;
import app.telnorix.ui.home.listener.FullscreenExitListener;

public class TelnorixVideoPlay extends ToolbarActivity implements VideoCallView {

    public HeartStandardGSYVideoPlayer videoPlayer;
    public ImageView shareButton;
    public View playContainer;
    public ImageView followButton;
    public ImageView shareAvatarView;
    public ImageView avatarView;
    public HeartImageView leftHeart;
    public HeartImageView rightHeart;
    public ImageView praise;

    public View rl_content;
    public View rl_guide_call;
    public View mLayout;
    public ImageView lockedCover;
    public ImageView closeButton;
    public TextView priceText;
    public TextView watchFreeButton;

    public TextView priceHintText;
    /**
     * Set true when doLike sends a request and cleared in onCallEnded; while it is true, doLike
     * returns early, so there is only one like request at a time.
     */
    public boolean likeInFlight = false;

    /**
     * Raised on every onCallStatus and lowered on every onRequestComplete; the shared dialog is
     * dismissed only when this drops to zero or below, so overlapping requests keep it on screen.
     */
    public int dialogCount;
    public DialogFragment loadingDialog;

    public VideoPlayPresenter mPresenter;
    public VideoInfo videoInfo;
    public String videoId;
    /**
     * Built once in the static initializer below; it describes praise so that aroundPraise can
     * find praise's MethodMarker annotation by reflection.
     */
    public static JoinPoint.StaticPart praiseStaticPart;
    public static void initJoinPointFactory() {
        Factory factory = new Factory("TelnorixVideoPlay.java", TelnorixVideoPlay.class);
        praiseStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "praise", "com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay", "boolean","canCel","","void"),201);
    }

    static {
        initJoinPointFactory();
    }

    // Runs through the login check aspect before the like request is sent.
    @MethodMarker
    private void praise(boolean canCel) {
        // Boxes canCel as the join point's single argument, matching the one boolean parameter in
        // praiseStaticPart's signature.
        JoinPoint joinPoint = Factory.makeJP(praiseStaticPart, this, this, Conversions.booleanObject(canCel));
        TelnorixVideoPlay.aroundPraise(this, canCel, joinPoint, LoginCheckAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * If the signature or its Method cannot be resolved, the like goes ahead with no login check.
     * If the method has no MethodMarker, the click is dropped. Otherwise a logged-in user goes on
     * to doLike, and anyone else has the marker's userDefine value passed to
     * LoginManager.handleUserDefine.
     */
    public static final void aroundPraise(TelnorixVideoPlay telnorixVideoPlay, boolean canCel, JoinPoint joinPoint , LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (methodSignature == null || methodSignature.getMethod() == null) {
            doLike(telnorixVideoPlay, canCel,proceedingJoinPoint);
        } else {
            MethodMarker behavior = methodSignature.getMethod().getAnnotation(MethodMarker.class);
            if (behavior == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                doLike(telnorixVideoPlay, canCel,proceedingJoinPoint);
            } else {
                LoginManager.getInstance().handleUserDefine(behavior.userDefine());
            }
        }
    }

    // Without canCel only an unliked video gets liked; with it the like state is toggled.
    public static  final void doLike(TelnorixVideoPlay telnorixVideoPlay, boolean canCel, JoinPoint joinPoint) {
        // Examples: with canCel false and is_like true nothing is sent; with canCel true and
        // is_like true, callUser gets 0 as its third argument; with is_like false, either mode
        // sends 1.
        if (telnorixVideoPlay.videoInfo == null) {
            return;
        }
        if (telnorixVideoPlay.likeInFlight) {
            return;
        }
        if (!canCel) {
            if (!telnorixVideoPlay.videoInfo.is_like) {
                telnorixVideoPlay.likeInFlight = true;
                telnorixVideoPlay.mPresenter.callUser(UserManager.getManager().getUserId(), telnorixVideoPlay.videoId, 1);
                // is_like still holds the state from before the request because it flips only in
                // onCallEnded, so liking an unliked video logs "video_like_false".
                Analytics.getInstance().onEvent("video_like_" + telnorixVideoPlay.videoInfo.is_like);
            }
        } else {
            telnorixVideoPlay.likeInFlight = true;
            // The third argument is the wanted new state: 1 when the video is not liked yet, 0
            // when it is.
            telnorixVideoPlay.mPresenter.callUser(UserManager.getManager().getUserId(), telnorixVideoPlay.videoId, !telnorixVideoPlay.videoInfo.is_like ? 1 : 0);
            Analytics.getInstance().onEvent("video_like_" + telnorixVideoPlay.videoInfo.is_like);
        }
    }

    /**
     * These static helpers give code that holds an instance access to the activity's views, its
     * state and its private methods.
     */
    public static View getPlayContainer(TelnorixVideoPlay play) {
        return play.playContainer;
    }

    public static VideoPlayPresenter getPresenter(TelnorixVideoPlay play) {
        return play.mPresenter;
    }

    public static HeartStandardGSYVideoPlayer getVideoPlayer(TelnorixVideoPlay play) {
        return play.videoPlayer;
    }

    public static ImageView getLockedCover(TelnorixVideoPlay play) {
        return play.lockedCover;
    }

    public static String getVideoId(TelnorixVideoPlay play) {
        return play.videoId;
    }

    public static View getContentView(TelnorixVideoPlay play) {
        return play.rl_content;
    }

    public static HeartImageView getLeftHeart(TelnorixVideoPlay play) {
        return play.leftHeart;
    }

    public static View getGuideCallView(TelnorixVideoPlay play) {
        return play.rl_guide_call;
    }

    public static void startPlayFor(TelnorixVideoPlay play) {
        play.startPlay();
    }

    public static HeartImageView getRightHeart(TelnorixVideoPlay play) {
        return play.rightHeart;
    }

    /**
     * The only route to the private praise from outside this class, so every external like request
     * passes the login check in aroundPraise.
     */
    public static void praiseFor(TelnorixVideoPlay play, boolean canCel) {
        play.praise(canCel);
    }

    public static VideoInfo getVideoInfo(TelnorixVideoPlay play) {
        return play.videoInfo;
    }

    /**
     * Returns the value it stored, so a caller can use the assignment inline.
     */
    public static boolean setHeartAnimationPending(TelnorixVideoPlay play, boolean pending) {
        play.heartAnimationPending = pending;
        return pending;
    }

    public static void animateGuideViewsFor(TelnorixVideoPlay play, View firstGuideView, View secondGuideView) {
        play.animateGuideViews(firstGuideView, secondGuideView);
    }


    /**
     * When set, the two hearts start pulsing at the next onResume rather than immediately.
     */
    public boolean heartAnimationPending;

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        if (intent != null) {
            // If the intent is null, no presenter is created and mPresenter stays null, so a later
            // doLike would fail on it.
            this.videoId = intent.getStringExtra("intent_video_bean");
            new VideoPayPresenter(this);
        }

    }

    @Override
    public void setPresenter(VideoPlayPresenter presenter) {
        this.mPresenter = presenter;
        // Uses videoId at once, so the id must already be set when the presenter is attached,
        // which initView ensures by reading it first.
        this.mPresenter.unfollow(this.videoId);
    }

    @Override
    public void onVideoInfo(VideoInfo info) {
        this.bindVideoInfo(info);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released after the activity is destroyed, so it must not be used after
        // this point.
        this.videoPlayer.release();
    }

    @Override
    public void onError(int code, String message) {
        // A null or empty message shows nothing, so the error code alone never reaches the user.
        if (!TextUtils.isEmpty(message)) {
            Toaster.showToast(message);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the player along with the activity, so the video does not keep
        // playing in the background.
        this.videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.videoPlayer.onVideoResume();
        if (this.heartAnimationPending) {
            // Clearing the flag before pulsing makes one request produce exactly one pulse,
            // however many resumes follow.
            this.heartAnimationPending = false;
            this.leftHeart.startPulse();
            this.rightHeart.startPulse();
        }

    }

    @Override
    public int getLayoutId() {
        return 2131493166;
    }

    @Override
    public void initEvents() {
        // Finds every view and attaches the listeners; bindVideoInfo and startPlay use these
        // fields, so this has to run before video info arrives.
        Analytics.getInstance().onEvent("private_video_activity_enter");
        this.videoPlayer = this.findViewById(R.id.video_player);

        this.videoPlayer.getBackButton().setVisibility(View.INVISIBLE);

        this.rl_guide_call = this.findViewById(R.id.rl_voice_call_bg);
        final View callButton = this.findViewById(R.id.img_voice_call);
        callButton.setOnClickListener(new TelnorixVideoPlayCallClick(this));
        ArrayList list = new ArrayList();
        list.add(this.findViewById(this.getResources().getIdentifier("retry_btn", "id", this.getPackageName())));
        list.add(this.findViewById(this.getResources().getIdentifier("start", "id", this.getPackageName())));
        list.add(callButton);
        this.videoPlayer.setOnTouchDoubleUp(new FullscreenExitListener(this));
        this.playContainer = this.findViewById(R.id.play_container);
        this.shareButton = this.findViewById(R.id.iv_share);
        this.shareButton.setOnClickListener(new VideoPlayCloseClickListener(this));
        this.followButton = this.findViewById(R.id.iv_follow);
        this.praise = this.findViewById(R.id.iv_praise);
        this.followButton.setOnClickListener(new TelnorixVideoPlayFollowClick(this));
        this.praise.setOnClickListener(new TelnorixVideoEnableClick(this));
        this.shareAvatarView = this.findViewById(R.id.iv_follow_share);
        this.shareAvatarView.setOnClickListener(new TelnorixVideoPlayHomeClick(this));
        this.leftHeart = this.findViewById(R.id.left_heart);
        this.rightHeart = this.findViewById(R.id.right_heart);
        this.avatarView = this.findViewById(R.id.iv_avatar);
        this.rl_content = this.findViewById(R.id.rl_content);
        this.mLayout = this.findViewById(R.id.fl_enable_show);
        this.lockedCover = this.findViewById(R.id.iv_video_cover);
        this.closeButton = this.findViewById(R.id.iv_enable_cancel);
        this.priceText = this.findViewById(R.id.tv_enable_do);
        this.watchFreeButton = this.findViewById(R.id.tv_enable_free);
        this.priceHintText = this.findViewById(R.id.tv_hint);
        this.closeButton.setOnClickListener(new TelnorixVideoPlayCloseClick(this));
        this.priceText.setOnClickListener(new TelnorixVideoPlayBuyClick(this));
        this.watchFreeButton.setOnClickListener(new TelnorixVideoPlayWatchFreeClick(this));
    }

    @Override
    public void showPreparing() {
        this.startPlay();
    }

    @Override
    public void onCallStarted() {
        Analytics.getInstance().onEvent("video_play_follow_succeed");
        this.followButton.setVisibility(View.GONE);
        this.videoInfo.isFollowed = true;
    }

    @Override
    public void onCallStatus(int status) {
        // The count goes up for every status value, including values other than 1 and 2, and
        // onRequestComplete is expected to balance each one.
        ++this.dialogCount;
        if (status == 1) {
            // Status 1 always opens a new dialog and schedules DismissDialogTask2 to run after
            // 8000 ms, so this dialog can close even if the request never completes.
            this.loadingDialog = DialogHelper.showLoadingDialog(this, false);
            this.dismissDelayed(8000L, this.loadingDialog);
        } else if (status == 2) {
            // Status 2 creates a default dialog only if none exists; otherwise it shows the
            // existing one again under the class-name tag if it is not already added.
            if (this.loadingDialog == null) {
                this.loadingDialog = DialogHelper.showDefaultLoading(this);
            } else if (!this.loadingDialog.isAdded()) {
                this.loadingDialog.show(this.getSupportFragmentManager(), this.getLocalClassName());
            }
        }

    }

    @Override
    public void onCallEnded() {
        // Clears the in-flight flag and inverts is_like locally without reading any result from
        // the request, then picks the icon from the new state, the same mapping bindVideoInfo
        // uses.
        this.likeInFlight = false;
        VideoInfo info = this.videoInfo;
        info.is_like = !info.is_like;
        this.praise.setImageResource(!info.is_like ? 2131231586 : 2131231631);
    }

    /**
     * Not called: VideoPayPresenter raises the loading count through onCallStatus instead.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestComplete() {
        --this.dialogCount;
        // The dialog is looked up by the class-name tag, so a dialog not shown under that tag is
        // not found here. Example: two requests raise the count to 2; the first completion leaves
        // 1 and keeps the dialog, and the second brings it to 0 and dismisses it.
        this.loadingDialog = (DialogFragment) this.getSupportFragmentManager().findFragmentByTag(this.getLocalClassName());
        if (this.loadingDialog != null && this.dialogCount <= 0) {
            this.loadingDialog.dismiss();
        }

    }

    public void dismissDelayed(long delayMillis, DialogFragment dialog) {
        // Posts to the activity's handler, so the dismissal runs on that handler's thread after
        // the delay.
        this.getHandler().postDelayed(new DismissDialogTask2(this, dialog), delayMillis);
    }

    /**
     * A null info is ignored and any earlier videoInfo is kept; otherwise the new one replaces it
     * before any view reads it.
     */
    public final void bindVideoInfo(VideoInfo videoInfo) {
        if (videoInfo != null) {
            this.videoInfo = videoInfo;
            // A new thumbnail view is created on every call and replaces the player's previous
            // one.
            ImageView coverImage = new ImageView(this);
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.videoPlayer.setThumbImageView(coverImage);
            ImageLoader loader = ImageLoader.getInstance();

            ImageRequest.Builder coverRequest = new ImageRequest.Builder();
            coverRequest.url(this.videoInfo.image);
            coverRequest.imageView((ImageView) this.videoPlayer.getThumbImageView());
            coverRequest.diskCacheStrategy(3);
            loader.load(this, coverRequest.build());

            ImageRequest.Builder avatarRequest = new ImageRequest.Builder();
            avatarRequest.url(this.videoInfo.head);
            avatarRequest.centerCrop();
            avatarRequest.diskCacheStrategy(3);
            avatarRequest.imageView(this.avatarView);
            loader.load(this, avatarRequest.build());

            ImageRequest.Builder shareAvatarRequest = new ImageRequest.Builder();
            shareAvatarRequest.url(this.videoInfo.head);
            shareAvatarRequest.centerCrop();
            shareAvatarRequest.diskCacheStrategy(3);
            shareAvatarRequest.imageView(this.shareAvatarView);
            loader.load(this, shareAvatarRequest.build());

            // The follow button shows only for owners not yet followed, and onCallStarted hides it
            // once a follow succeeds.
            this.followButton.setVisibility(this.videoInfo.isFollowed ? View.GONE : View.VISIBLE);
            this.praise.setImageResource(videoInfo.is_like ? 2131231631 : 2131231586);

            // Paid, free or subscribed videos play directly; otherwise the locked cover is shown.
            if (this.videoInfo.paid || this.videoInfo.status == 2 || UserManager.getManager().isPremium() || UserManager.getManager().isVip()) {
                // Returning here skips the locked overlay and the price setup below.
                this.startPlay();
                return;
            }

            // Locked path: the overlay is shown, the player is hidden, and the cover is loaded
            // blurred with a placeholder until the image arrives.
            this.mLayout.setVisibility(View.VISIBLE);
            this.videoPlayer.setVisibility(View.GONE);
            ImageLoader lockedLoader = ImageLoader.getInstance();
            ImageRequest.Builder lockedRequest = new ImageRequest.Builder();
            lockedRequest.url(this.videoInfo.image);
            lockedRequest.blur();
            lockedRequest.placeholderId(2131230838);
            lockedRequest.imageView(this.lockedCover);
            lockedLoader.load(this, lockedRequest.build());

            if (this.videoInfo != null) {
                this.priceText.setText(String.valueOf(this.videoInfo.price));
                // The price is passed into a string resource as a format argument for the hint
                // text.
                this.priceHintText.setText(this.getString(2131755621, String.valueOf(this.videoInfo.price)));
            }
        }

    }

    /**
     * Can run more than once, from showPreparing, from bindVideoInfo and from the watch-free
     * click. Each run makes the player visible and hides the locked overlay. Playback starts only
     * when the url is non-empty, but the callback is attached either way.
     */
    public final void startPlay() {
        Analytics.getInstance().onEvent("private_video_play_success");
        this.playContainer.setVisibility(View.VISIBLE);
        this.mLayout.setVisibility(View.GONE);
        this.videoPlayer.setVisibility(View.VISIBLE);
        if (this.videoInfo != null && !TextUtils.isEmpty(this.videoInfo.url)) {
            this.videoPlayer.setUp(this.videoInfo.url, true, "");
            // These GSYVideoType setters are static, so they set the display and render type for
            // every player in the process, not only this one.
            GSYVideoType.setShowType(0);
            GSYVideoType.setRenderType(0);
            this.videoPlayer.startPlayLogic();
        }

        this.videoPlayer.setVideoAllCallBack(new TelnorixVideoPlayCallback(this));
    }


    public final void animateGuideViews(View firstGuideView, View secondGuideView) {
        // The first view fades in over 1000 ms. The second is made invisible, then fades in over
        // 1500 ms once a 1000 ms delay has passed, so it starts as the first one finishes.
        this.animateState(firstGuideView, TelnorixVideoPlay.ViewState.STATE_SHOW, 1000L);
        secondGuideView.setVisibility(4);
        secondGuideView.postDelayed(() -> {
            animateState(secondGuideView, TelnorixVideoPlay.ViewState.STATE_SHOW, 1500L);
        }, 1000L);
    }

    /**
     * STATE_SHOW makes the target visible and fades it from 0 to 1; STATE_HIDDEN makes it
     * invisible and animates from 1 to 0. Any other value, which can only be null, animates from 0
     * to 0 and leaves visibility unchanged.
     */
    public final void animateState(View target, TelnorixVideoPlay.ViewState state, long duration) {
        float alphaFrom = 0.0F;
        float alphaTo = 1.0F;
        if (state == TelnorixVideoPlay.ViewState.STATE_SHOW) {
            alphaTo = 1.0F;
            alphaFrom = 0.0F;
            target.setVisibility(View.VISIBLE);
        } else if (state == TelnorixVideoPlay.ViewState.STATE_HIDDEN) {
            alphaFrom = 1.0F;
            alphaTo = 0.0F;
            target.setVisibility(View.INVISIBLE);
        } else {
            alphaTo = 0.0F;
        }

        AlphaAnimation animation = new AlphaAnimation(alphaFrom, alphaTo);
        animation.setDuration(duration);
        // Keeps the end alpha once the animation finishes instead of jumping back to full opacity.
        animation.setFillAfter(true);
        animation.setAnimationListener(new ViewClearAnimationListener(this, target));
        target.setAnimation(animation);
        animation.start();
    }


    public enum ViewState {
        STATE_SHOW,
        STATE_HIDDEN
    }
}
