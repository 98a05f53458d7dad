/*
 * Plays a paid private video: it reads a video id from the launching intent, has a presenter fetch
 * the video's details, and then either starts playback or shows a blurred paywall with the price.
 * Presenter callbacks (the VideoCallView methods) drive the shared state: videoInfo, the like flag
 * with its in-flight guard, and a counter of open loading dialogs. Listener objects built with
 * this activity reach its fields and actions through the static helpers. Double-tap hearts are
 * deferred until resume, and guide overlays are faded in one after the other.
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

import com.facebook.R;
import com.obrirel.telnorix.model.VideoInfo;
import com.obrirel.telnorix.widgets.HeartImageView;
import com.obrirel.telnorix.widgets.HeartStandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;

import app.login.annotation.MethodMarker;
import app.user.manager.UserManager;
import app.analytics.Analytics;
import app.dialog.DialogUtils;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.telnorix.ui.home.listener.ClearAnimationListener;
import app.telnorix.ui.home.listener.CloseClickListener;
import app.telnorix.ui.home.listener.DismissDialogTask;
import app.telnorix.ui.home.listener.FollowClickListener;
import app.telnorix.ui.home.listener.LiLeVideoPlayCallClick;
import app.telnorix.ui.home.listener.LiLeVideoPlayCallback;
import app.telnorix.ui.home.listener.LiLeVideoPlayCloseClick;
import app.telnorix.ui.home.listener.LiLeVideoPlayFlagClick;
import app.telnorix.ui.home.listener.LiLeVideoPlayHomeClick;
import app.telnorix.ui.home.listener.LiLeVideoPlayStateListener;
import app.telnorix.ui.home.listener.LiLeVideoPlayWatchClick;
import app.telnorix.ui.home.listener.VideoCallView;
import app.telnorix.ui.home.listener.VideoPlayPresenter;
import app.telnorix.ui.home.listener.VideoPurchaseClickListener;
import app.session.ui.ToolbarActivity;
import app.ui.util.ToastUtils;

public class LiLeVideoPlay extends ToolbarActivity implements VideoCallView {

    public ImageView praise;
    public VideoPlayPresenter mPresenter;
    public String videoId;
    public VideoInfo videoInfo;
    public View rl_content, mLayout;
    public ImageView coverImage, closeButton;
    public TextView priceText, buyButton, priceDescText;

    public ImageView avatarImage, boxButton, followButton, avatarImageSmall;
    public HeartImageView heartLeft;
    public HeartImageView heartRight;
    public HeartStandardGSYVideoPlayer videoPlayer;

    public View rl_guide_call;
    public View playContainer;

    public int dialogCount;
    public DialogFragment dialogFragment;
    public boolean pendingHeartAnimation;
    public boolean praiseInProgress = false;

    /**
     * Sends a like request, with praiseInProgress blocking a second request until onCallEnded
     * clears it. With heart true it toggles: the last argument is 0 when the video is already
     * liked and 1 otherwise. With heart false it can only like, so an already-liked video is left
     * alone. The analytics suffix is the state before the request, for example "video_like_false"
     * when liking.
     */
    @MethodMarker
    private void praise(boolean heart) {
        if (videoInfo == null) {
            return;
        }

        if (praiseInProgress) {
            return;
        }

        if (heart) {
            praiseInProgress = true;
            mPresenter.callUser(UserManager.getManager().getUserId(), videoId,
                    videoInfo.is_like ? 0 : 1);
            Analytics.getInstance().onEvent("video_like_" + videoInfo.is_like);
        } else {
            if (!videoInfo.is_like) {
                praiseInProgress = true;
                mPresenter.callUser(UserManager.getManager().getUserId(), videoId, 1);
                Analytics.getInstance().onEvent("video_like_" + videoInfo.is_like);
            }
        }
    }

    // Static accessors for this activity's state
    public static View getPlayContainer(LiLeVideoPlay play) {
        return play.playContainer;
    }

    public static VideoPlayPresenter getPresenter(LiLeVideoPlay play) {
        return play.mPresenter;
    }

    public static HeartStandardGSYVideoPlayer getVideoPlayer(LiLeVideoPlay play) {
        return play.videoPlayer;
    }

    public static ImageView getCoverImage(LiLeVideoPlay play) {
        return play.coverImage;
    }

    public static String getVideoId(LiLeVideoPlay play) {
        return play.videoId;
    }

    public static View getContentView(LiLeVideoPlay play) {
        return play.rl_content;
    }

    public static VideoInfo getVideoInfo(LiLeVideoPlay play) {
        return play.videoInfo;
    }

    public static HeartImageView getHeartLeft(LiLeVideoPlay play) {
        return play.heartLeft;
    }

    public static View getGuideCallView(LiLeVideoPlay play) {
        return play.rl_guide_call;
    }

    public static void startPlayback(LiLeVideoPlay play) {
        play.startPlay();
    }

    public static HeartImageView getHeartRight(LiLeVideoPlay play) {
        return play.heartRight;
    }

    public static void performPraise(LiLeVideoPlay play, boolean heart) {
        play.praise(heart);
    }

    /**
     * Returns its argument unchanged, so a caller can set the flag and test it in one expression.
     */
    public static boolean setPendingHeartAnimation(LiLeVideoPlay play, boolean pending) {
        play.pendingHeartAnimation = pending;
        return pending;
    }

    public static void fadeInGuide(LiLeVideoPlay play, View guide1, View guide2) {
        play.fadeInGuide(guide1, guide2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_private_video_play;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released after the activity's own teardown so that playback resources do
        // not outlive the screen.
        videoPlayer.release();
    }

    @Override
    public void onError(int state, String msg) {
        // Only non-empty messages are shown, so a failure with no text passes silently.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
        // The flag is cleared before both hearts are shown, so a deferred animation plays once
        // even if the activity resumes again.
        if (pendingHeartAnimation) {
            pendingHeartAnimation = false;
            heartLeft.showHeart();
            heartRight.showHeart();
        }
    }

    /**
     * 开始播放
     */
    public final void startPlay() {
        Analytics.getInstance().onEvent("private_video_play_success");
        playContainer.setVisibility(View.VISIBLE);
        mLayout.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.url)) {
            // Passes true for GSYVideoPlayer's cache-while-playing option and an empty title.
            videoPlayer.setUp(videoInfo.url, true, "");
            // GSYVideoType settings are static, so they apply to every GSY player in the process
            // and not only this one.
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
            GSYVideoType.setRenderType(GSYVideoType.TEXTURE);
            videoPlayer.startPlayLogic();
        }
        videoPlayer.setVideoAllCallBack(new LiLeVideoPlayCallback(this));
    }

    @Override
    public void showPreparing() {
        startPlay();
    }

    @Override
    public void onVideoInfo(VideoInfo videoInfo) {
        bindVideoInfo(videoInfo);
    }

    @Override
    public void onCallEnded() {
        praiseInProgress = false;
        videoInfo.is_like = !videoInfo.is_like;
        praise.setImageResource(videoInfo.is_like ? R.drawable.video_praise_h : R.drawable.video_praise);
    }

    @Override
    public void onCallStarted() {
        Analytics.getInstance().onEvent("video_play_follow_succeed");
        // Marks the uploader as followed locally so that a later bindVideoInfo would keep the
        // follow button hidden.
        followButton.setVisibility(View.GONE);
        videoInfo.isFollowed = true;
    }

    @Override
    public void onCallStatus(int status) {
        dialogCount++;

        switch (status) {
            case 1: {
                dialogFragment = DialogUtils.showLoadingDialog(this, false);
                dismissDialogDelayed(8000, dialogFragment);
                break;
            }
            case 2: {
                if (dialogFragment == null) {
                    dialogFragment = DialogUtils.showDialog(this);
                } else if (!dialogFragment.isAdded()) {
                    dialogFragment.show(getSupportFragmentManager(), getLocalClassName());
                }
                break;
            }
        }
    }

    @Override
    public void onRequestComplete() {
        dialogCount--;
        dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(getLocalClassName());
        if (dialogFragment != null && dialogCount <= 0) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // videoId is set before the presenter is created because setPresenter passes it
            // straight to the presenter.
            videoId = intent.getStringExtra("intent_video_bean");
            // The instance is not stored here; mPresenter is assigned only through setPresenter.
            new VideoPayPresenter(this);
        }
    }

    @Override
    public void initEvents() {

        Analytics.getInstance().onEvent("private_video_activity_enter");

        videoPlayer = (HeartStandardGSYVideoPlayer) findViewById(R.id.video_play_player);
        videoPlayer.getBackButton().setVisibility(View.INVISIBLE);

        rl_guide_call = findViewById(R.id.rl_guide_call);
        View ll_guide_call = findViewById(R.id.ll_guide_call);
        ll_guide_call.setOnClickListener(new LiLeVideoPlayCallClick(LiLeVideoPlay.this));

        ArrayList<View> acs = new ArrayList<>();
        // These ids are looked up by name at runtime; getIdentifier returns 0 when no such id
        // exists.
        acs.add(findViewById(getResources().getIdentifier("retry_btn", "id", getPackageName())));
        acs.add(findViewById(getResources().getIdentifier("start", "id", getPackageName())));
        acs.add(ll_guide_call);

        videoPlayer.setOnTouchDoubleUp(new LiLeVideoPlayStateListener(LiLeVideoPlay.this));

        playContainer = findViewById(R.id.rl_play_container);

        boxButton = (ImageView) findViewById(R.id.box_count);
        boxButton.setOnClickListener(new CloseClickListener(LiLeVideoPlay.this));

        followButton = (ImageView) findViewById(R.id.up_ic);
        praise = (ImageView) findViewById(androidx.appcompat.R.id.off);
        followButton.setOnClickListener(new FollowClickListener(LiLeVideoPlay.this));
        praise.setOnClickListener(new LiLeVideoPlayFlagClick(LiLeVideoPlay.this));
        avatarImageSmall = (ImageView) findViewById(R.id.home);
        avatarImageSmall.setOnClickListener(new LiLeVideoPlayHomeClick(LiLeVideoPlay.this));

        heartLeft = (HeartImageView) findViewById(R.id.heart_left);
        heartRight = (HeartImageView) findViewById(R.id.heart_right);
        avatarImage = (ImageView) findViewById(R.id.img);

        rl_content = findViewById(R.id.rl_content);

        mLayout = findViewById(R.id.mLayout);
        coverImage = (ImageView) findViewById(R.id.imgb);
        closeButton = (ImageView) findViewById(R.id.close);

        priceText = (TextView) findViewById(R.id.price);
        buyButton = (TextView) findViewById(R.id.now_watch);
        priceDescText = (TextView) findViewById(R.id.bjb);

        closeButton.setOnClickListener(new LiLeVideoPlayCloseClick(LiLeVideoPlay.this));
        priceText.setOnClickListener(new VideoPurchaseClickListener(LiLeVideoPlay.this));
        buyButton.setOnClickListener(new LiLeVideoPlayWatchClick(LiLeVideoPlay.this));

    }

    @Override
    public void setPresenter(VideoPlayPresenter presenter) {
        // The presenter request is issued as soon as the presenter is attached, using the videoId
        // read in initView.
        this.mPresenter = presenter;
        this.mPresenter.unfollow(videoId);
    }

    /**
     * Fills the screen from the fetched details, ignoring a null result. The thumbnail, two
     * avatars, follow button and like icon are bound first. Playback starts directly when the
     * video is paid for, has status 2, or the user is premium or VIP; otherwise the paywall is
     * shown.
     */
    public final void bindVideoInfo(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }

        this.videoInfo = videoInfo;

        // A new centre-cropped thumbnail view is installed on each bind, before the image is
        // loaded into it through getThumbImageView.
        ImageView imageView = new ImageView(LiLeVideoPlay.this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(imageView);
        ImageRequest.Builder thumbBuilder = new ImageRequest.Builder();
        thumbBuilder.url(this.videoInfo.image);
        thumbBuilder.imageView((ImageView) videoPlayer.getThumbImageView());
        thumbBuilder.diskCacheStrategy(3);
        ImageLoader.getInstance().load(LiLeVideoPlay.this, thumbBuilder.build());

        ImageRequest.Builder avatarBuilder = new ImageRequest.Builder();
        avatarBuilder.url(this.videoInfo.head);
        avatarBuilder.centerCrop();
        avatarBuilder.diskCacheStrategy(3);
        avatarBuilder.imageView(avatarImage);
        ImageLoader.getInstance().load(LiLeVideoPlay.this, avatarBuilder.build());

        ImageRequest.Builder avatarSmallBuilder = new ImageRequest.Builder();
        avatarSmallBuilder.url(this.videoInfo.head);
        avatarSmallBuilder.centerCrop();
        avatarSmallBuilder.diskCacheStrategy(3);
        avatarSmallBuilder.imageView(avatarImageSmall);
        ImageLoader.getInstance().load(LiLeVideoPlay.this, avatarSmallBuilder.build());

        // Whether the follow button shows depends on isFollowed.
        followButton.setVisibility(this.videoInfo.isFollowed ? View.GONE : View.VISIBLE);
        praise.setImageResource(this.videoInfo.is_like ? R.drawable.video_praise_h : R.drawable.video_praise);

        //已购买
        if (videoInfo.paid || videoInfo.status == 2 || UserManager.getManager().isPremium() || UserManager.getManager().isVip()) {
            startPlay();
        } else {
            mLayout.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            ImageRequest.Builder coverBuilder = new ImageRequest.Builder();
            coverBuilder.url(this.videoInfo.image);
            // The locked cover is the same image as the thumbnail, but blurred, with a placeholder
            // until it loads.
            coverBuilder.blur();
            coverBuilder.placeholderId(R.drawable.notification_bg_low_pressed);
            coverBuilder.imageView(coverImage);
            ImageLoader.getInstance().load(LiLeVideoPlay.this, coverBuilder.build());

            if (this.videoInfo != null) {
                // Both texts use the same price; a price of 30 gives "30" in the price view and
                // the description string formatted with "30".
                priceText.setText(String.valueOf(this.videoInfo.price));
                priceDescText.setText(getString(R.string.str_video_watching_desc, String.valueOf(this.videoInfo.price)));
            }
        }
    }

    public void dismissDialogDelayed(long delay, final DialogFragment dialogFragment) {
        // The task is posted on the activity handler, so it runs on that handler's thread after
        // the delay even if the dialog was already dismissed by then.
        getHandler().postDelayed(new DismissDialogTask(LiLeVideoPlay.this, dialogFragment), delay);
    }

    public final void fadeInGuide(View guide1, View guide2) {
        // guide1 fades in over 1000 ms. guide2 stays invisible for that second and then fades in
        // over 1500 ms, so both are fully shown at 2500 ms.
        animateVisibility(guide1, GuideState.STATE_SHOW, 1000);
        guide2.setVisibility(View.INVISIBLE);
        guide2.postDelayed(() -> {
            animateVisibility(guide2, GuideState.STATE_SHOW, 1500);
        }, 1000);
    }

    /**
     * The first AlphaAnimation argument is the starting alpha, so STATE_SHOW animates from 0 to 1
     * and STATE_HIDDEN from 1 to 0. Visibility is set before the animation starts, and fillAfter
     * keeps the final alpha once it ends. The listener receives the animated view.
     */
    public final void animateVisibility(View guide, GuideState show, long duration) {

        float alphaDst = 0;
        float alphaSrc = 1;

        if (show == GuideState.STATE_SHOW) {
            guide.setVisibility(View.VISIBLE);
            alphaDst = 0;
            alphaSrc = 1;
        } else if (show == GuideState.STATE_HIDDEN) {
            guide.setVisibility(View.INVISIBLE);
            alphaDst = 1;
            alphaSrc = 0;
        } else {
            alphaSrc = 0;
        }

        final AlphaAnimation animation = new AlphaAnimation(alphaDst, alphaSrc);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setAnimationListener(new ClearAnimationListener(LiLeVideoPlay.this, guide));
        guide.setAnimation(animation);
        animation.start();
    }

    public enum GuideState {
        STATE_SHOW,
        STATE_HIDDEN
    }


}
