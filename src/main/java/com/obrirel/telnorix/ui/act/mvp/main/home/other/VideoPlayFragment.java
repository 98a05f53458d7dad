/*
 * Shows one private video. initViews binds widgets and click listeners, reads the video id from
 * the arguments and builds a VideoPayPresenter; the presenter's callback into setPresenter
 * requests the video info. bindVideo then loads the thumbnail and avatars, and either starts
 * playback or shows a blurred locked cover with the price. The static accessors let the separate
 * listener classes reach this fragment's fields and methods. Playback follows visibility: it
 * resumes when the user can see the page, pauses when hidden and is released on destroy.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.VideoInfo;
import com.obrirel.telnorix.widgets.widgetsa.HeartImageView;
import com.obrirel.telnorix.widgets.widgetsa.HeartStandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.stringcare.library.SC;

import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.session.ui.LazyFragment;
import app.telnorix.ui.home.listener.FragmentViewClearAnimationListener;
import app.telnorix.ui.home.listener.PrivateVideoPlayClick;
import app.telnorix.ui.home.listener.VideoCallView;
import app.telnorix.ui.home.listener.VideoCloseClick;
import app.telnorix.ui.home.listener.VideoEnableClick;
import app.telnorix.ui.home.listener.VideoHomepageClick;
import app.telnorix.ui.home.listener.VideoPlayCallClick;
import app.telnorix.ui.home.listener.VideoPlayFragmentCloseClick;
import app.telnorix.ui.home.listener.VideoPlayFragmentFollowClick;
import app.telnorix.ui.home.listener.VideoPlayPresenter;
import app.telnorix.ui.home.listener.VideoPlayWatchClick;
import app.telnorix.ui.home.listener.VideoPlayerCallback;
import app.telnorix.ui.home.listener.VideoPlayCallback;
import app.login.annotation.MethodMarker;
import app.user.manager.UserManager;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper;

/**
 * @Description: 视频播放页
 */
public class VideoPlayFragment extends LazyFragment implements VideoCallView {
    public ImageView praise;
    public ImageView followButton, closeButton;
    public ImageView moreButton;
    public ImageView avatarBackImage;
    public View rl_guide_call;

    public HeartImageView rightHeartView;
    public HeartImageView leftHeartView;
    public ImageView avatarImage;
    public HeartStandardGSYVideoPlayer videoPlayer;
    public View playerContainer;
    public View mLayout;
    public ImageView lockCover;
    public TextView priceText;
    public TextView payButton;
    public TextView unlockPriceText;
    public VideoPlayPresenter mPresenter;
    public VideoInfo videoInfo;
    public boolean playStarted;
    public DialogFragment loadingDialog;
    public int loadingCount;
    public boolean heartPending;

    /**
     * The string is stored under intent_video_bean and read back in initViews as videoId; without
     * arguments no presenter is created and nothing loads.
     */
    public static VideoPlayFragment newInstance(String bean) {
        Bundle args = new Bundle();
        args.putString("intent_video_bean", bean);
        VideoPlayFragment fragment = new VideoPlayFragment();
        fragment.setArguments(args);

        return fragment;
    }

    // Static accessors used by the listener classes of this screen.
    public static VideoInfo getVideoInfo(VideoPlayFragment fragment) { return fragment.videoInfo; }
    public static String getVideoId(VideoPlayFragment fragment) { return fragment.videoId; }
    public static VideoPlayPresenter getPresenter(VideoPlayFragment fragment) { return fragment.mPresenter; }
    public static HeartStandardGSYVideoPlayer getVideoPlayer(VideoPlayFragment fragment) { return fragment.videoPlayer; }
    public static View getPlayerContainer(VideoPlayFragment fragment) { return fragment.playerContainer; }
    public static View getGuideCallView(VideoPlayFragment fragment) { return fragment.rl_guide_call; }
    public static ImageView getLockCover(VideoPlayFragment fragment) { return fragment.lockCover; }
    public static View getContentLayout(VideoPlayFragment fragment) { return fragment.rl_content; }
    public static HeartImageView getLeftHeartView(VideoPlayFragment fragment) { return fragment.leftHeartView; }
    public static HeartImageView getRightHeartView(VideoPlayFragment fragment) { return fragment.rightHeartView; }
    /**
     * The flag set here is used once: the next onUserVisible pulses both heart views and clears
     * it.
     */
    public static void setHeartPending(VideoPlayFragment fragment, boolean pending) { fragment.heartPending = pending; }
    public static void applyPraise(VideoPlayFragment fragment, boolean canCel) { fragment.praise(canCel); }
    public static void startPlayOn(VideoPlayFragment fragment) { fragment.startPlay(); }
    public static void showGuide(VideoPlayFragment fragment, View view1, View view2) { fragment.showGuideHint(view1, view2); }

    public View rl_content;
    /**
     * Taken from the fragment arguments; it is the id sent with every presenter request from this
     * screen.
     */
    public String videoId;

    @Override
    public int getLayoutId() {
        return 2131493166;
    }

    @Override
    public void initViews() {
        Analytics.getInstance().onEvent("private_video_activity_enter");
        // The cast needs the layout's video_player view to be a HeartStandardGSYVideoPlayer.
        videoPlayer = (HeartStandardGSYVideoPlayer) findViewById(R.id.video_player);
        videoPlayer.getBackButton().setVisibility(View.INVISIBLE);

        rl_guide_call = findViewById(R.id.rl_guide_call);
        View call = findViewById(R.id.btn_guide_call);
        call.setOnClickListener(new VideoPlayCallClick(this));
        List<View> guideControlList = new ArrayList<>();
        // getIdentifier resolves the player's retry_btn and start ids by name in the app package,
        // which needs an attached activity; before attachment the list holds only the call button.
        if (getActivity() != null) {
            guideControlList.add(findViewById(getResources().getIdentifier("retry_btn", "id", getActivity().getPackageName())));
            guideControlList.add(findViewById(getResources().getIdentifier("start", "id", getActivity().getPackageName())));
        }
        guideControlList.add(call);
        videoPlayer.setOnTouchDoubleUp(new VideoPlayerCallback(this));

        playerContainer = findViewById(R.id.control_layout);
        moreButton = (ImageView) findViewById(R.id.iv_more);
        moreButton.setOnClickListener(new VideoPlayFragmentCloseClick(this));
        //关注
        followButton = (ImageView) findViewById(R.id.iv_follow);

        praise = (ImageView) findViewById(R.id.fb_love);
        followButton.setOnClickListener(new VideoPlayFragmentFollowClick(this));
        praise.setOnClickListener(new VideoEnableClick(this));

        avatarBackImage = (ImageView) findViewById(R.id.layout_headportrait);
        avatarBackImage.setOnClickListener(new VideoHomepageClick(this));
        avatarImage = (ImageView) findViewById(R.id.head_rv);
        leftHeartView = (HeartImageView) findViewById(R.id.left_heart);
        rightHeartView = (HeartImageView) findViewById(R.id.right_heart);

        rl_content = findViewById(R.id.include);

        mLayout = findViewById(R.id.layout);
        lockCover = (ImageView) findViewById(R.id.bg_self_video);
        priceText = (TextView) findViewById(R.id.watch_price);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        payButton = (TextView) findViewById(R.id.btn_watch);
        payButton.setText(SC.ẹ(2131755777));
        unlockPriceText = (TextView) findViewById(R.id.playing_tips);

        closeButton.setOnClickListener(new VideoCloseClick(this));
        priceText.setOnClickListener(new PrivateVideoPlayClick(this));
        payButton.setOnClickListener(new VideoPlayWatchClick(this));

        Bundle arguments = getArguments();
        // The presenter is only created when arguments exist, so without them mPresenter stays
        // null. The new object is kept through the setPresenter callback, not by this line.
        if (arguments != null) {
            videoId = arguments.getString("intent_video_bean");
            new VideoPayPresenter(this);
        }
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onUserVisible() {
        super.onUserVisible();
        videoPlayer.onVideoResume();
        //用户可见时才播放
        if (!videoPlayer.isInPlayingState() && playStarted) {
            videoPlayer.startPlayLogic();
        }

        // A pending heart pulse waits for visibility, so the animation plays when the user can
        // actually see it.
        if (heartPending) {
            heartPending = false;
            leftHeartView.startPulse();
            rightHeartView.startPulse();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; onUserInvisible only pauses it.
        videoPlayer.release();
    }

    /**
     * Not called: VideoPayPresenter raises the loading count through onCallStatus instead.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestComplete() {
        // Pairs with the increment in onCallStatus. For example, two follow taps raise the count
        // to 2; the first completion leaves 1 and keeps the dialog, and the second reaches 0 and
        // dismisses it.
        loadingCount--;
        if (loadingDialog != null && loadingCount <= 0) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(int error, String reason) {
        // An empty or null reason shows nothing.
        if (!TextUtils.isEmpty(reason)) {
            Toaster.showToast(reason);
        }
    }

    // canCel 为 false 时只点赞，为 true 时切换点赞状态
    @MethodMarker
    private void praise(boolean canCel) {

        VideoInfo videoInfo = this.videoInfo;
        if (videoInfo == null) return;
        // likeInProgress blocks duplicate requests until onCallEnded clears it after a success.
        if (likeInProgress) return;
        // With canCel false, only an unliked video sends type 1 and a liked one sends nothing.
        // With canCel true, liked sends 0 and unliked sends 1. The analytics event records the
        // state before the change, for example video_like_false when liking.
        if (!canCel) {
            if (!videoInfo.is_like) {
                likeInProgress = true;
                mPresenter.callUser(UserManager.getManager().getUserId(), videoId, 1);
                Analytics.getInstance().onEvent("video_like_" + videoInfo.is_like);
            }
        } else {
            likeInProgress = true;
            mPresenter.callUser(UserManager.getManager().getUserId(), videoId, videoInfo.is_like ? 0 : 1);
            Analytics.getInstance().onEvent("video_like_" + videoInfo.is_like);
        }
    }

    /**
     * Set by praise before each like request and cleared in onCallEnded.
     */
    public boolean likeInProgress = false;

    @Override
    public void onCallEnded() {
        likeInProgress = false;
        // Flips the local flag rather than reading a server value. Each request praise sends asks
        // for the opposite state, so the flip matches it.
        videoInfo.is_like = !videoInfo.is_like;
        praise.setImageResource(videoInfo.is_like ? 2131231631 : 2131231586);
    }

    @Override
    public void onCallStatus(int status) {
        // Counts every call, whatever the status, so each one needs a matching onRequestComplete
        // before the dialog is dismissed.
        loadingCount++;
        if (status == 2) {
            // Status 2 reuses one dialog: it is created on first use and shown again later only if
            // it is not already added. The count still rises when the early return skips showing
            // it.
            if (loadingDialog == null) {
                loadingDialog = DialogHelper.showDefaultLoading(getActivity());
            } else if (!loadingDialog.isAdded()) {
                if (getFragmentManager() == null || getActivity() == null) return;
                loadingDialog.show(getFragmentManager(), getActivity().getLocalClassName());
            }
        } else if (status == 1) {
            // Status 1 replaces loadingDialog with a newly shown dialog each time.
            loadingDialog = DialogHelper.showLoadingDialog(getActivity(), false);
        }
    }

    @Override
    public void onCallStarted() {
        Analytics.getInstance().onEvent("video_play_follow_succeed");
        followButton.setVisibility(View.GONE);
        // Keeps the cached info in step with the hidden follow button.
        videoInfo.isFollowed = true;
    }

    @Override
    public void showPreparing() {
        startPlay();
    }

    @Override
    public void onVideoInfo(VideoInfo it) {
        bindVideo(it);
    }

    public final void bindVideo(VideoInfo video) {
        // A null result is ignored and the previous video stays bound.
        if (video == null) return;
        this.videoInfo = video;
        {
            // Each bind installs a new thumbnail view, so the thumbnail request below targets a
            // fresh ImageView.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            videoPlayer.setThumbImageView(imageView);
        }

        // The cached thumbnail is only read back after setThumbImageView, so this request must
        // come after the block above.
        ImageRequest.Builder thumbRequest = new ImageRequest.Builder();
        thumbRequest.url(videoInfo.image);
        thumbRequest.imageView((ImageView) videoPlayer.getThumbImageView());
        thumbRequest.diskCacheStrategy(3);
        ImageLoader.getInstance().load(getContext(), thumbRequest.build());

        ImageRequest.Builder avatarRequest = new ImageRequest.Builder();
        avatarRequest.url(videoInfo.head);
        avatarRequest.centerCrop();
        avatarRequest.diskCacheStrategy(3);
        avatarRequest.imageView(avatarImage);
        ImageLoader.getInstance().load(getContext(), avatarRequest.build());


        ImageRequest.Builder avatarBackRequest = new ImageRequest.Builder();
        avatarBackRequest.url(videoInfo.head);
        avatarBackRequest.centerCrop();
        avatarBackRequest.diskCacheStrategy(3);
        avatarBackRequest.imageView(avatarBackImage);
        ImageLoader.getInstance().load(getContext(), avatarBackRequest.build());

        followButton.setVisibility(videoInfo.isFollowed ? View.GONE : View.VISIBLE);
        praise.setImageResource(videoInfo.is_like ? 2131231631 : 2131231586);
        // Playback starts at once for a paid video, a video with status 2, or a premium or VIP
        // user; all other cases show the locked layout.
        if (videoInfo.paid || videoInfo.status == 2 || UserManager.getManager().isPremium() || UserManager.getManager().isVip()) {
            startPlay();
        } else {
            // Locked state: the player is hidden and the blurred cover with its placeholder fills
            // the layout until a purchase path calls startPlay.
            mLayout.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);

            ImageRequest.Builder coverRequest = new ImageRequest.Builder();
            coverRequest.url(videoInfo.image);
            coverRequest.blur();
            coverRequest.placeholderId(2131230838);
            coverRequest.imageView(lockCover);
            ImageLoader.getInstance().load(getContext(), coverRequest.build());

            if (videoInfo != null) {
                // The same price fills both the tappable price label and the formatted unlock tip.
                priceText.setText(String.valueOf(videoInfo.price));
                unlockPriceText.setText(SC.ଦ(2131755621, String.valueOf(videoInfo.price)));
            }
        }
    }

    public final void startPlay() {
        Analytics.getInstance().onEvent("private_video_play_success");
        // Hides the lock layout even when no URL exists, so the player view is shown but empty in
        // that case.
        playerContainer.setVisibility(View.VISIBLE);
        mLayout.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);

        // Playback is only prepared when a URL exists. The render and show types are static on
        // GSYVideoType, so they are set each time before playback starts.
        if (videoInfo!=null && !TextUtils.isEmpty(videoInfo.url)) {
            playStarted = true;
            videoPlayer.setUp(videoInfo.url, true, "");
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
            GSYVideoType.setRenderType(0);
            //用户可能暂时不可见
            if (getUserVisibleHint()) {
                videoPlayer.startPlayLogic();
            }
        }

        // The callback is attached on every call, even when no URL was set.
        videoPlayer.setVideoAllCallBack(new VideoPlayCallback(this));
    }


    @Override
    public void setPresenter(VideoPlayPresenter presenter) {
        // Called from the presenter's constructor, so storing and using it here means the info
        // request starts as soon as the presenter exists.
        mPresenter = presenter;
        mPresenter.unfollow(videoId);
    }

    public enum FadeState {
        STATE_SHOW, STATE_HIDDEN
    }

    /**
     * view1 fades in over 1000 ms while view2 stays invisible. After 1000 ms, view2 fades in over
     * 1500 ms, so it appears just as view1 finishes.
     */
    public final void showGuideHint(final View view1, final View view2) {
        animateState(view1, FadeState.STATE_SHOW, 1000);
        view2.setVisibility(View.INVISIBLE);
        view2.postDelayed(() -> animateState(view2, FadeState.STATE_SHOW, 1500), 1000);
    }

    public final void animateState(final View view, final FadeState state, long duration) {
        // SHOW makes the view visible and animates alpha from 0 to 1; HIDDEN makes it invisible
        // and animates from 1 to 0. A null state leaves visibility as it is and animates from 0 to
        // 0.
        float startAlpha = 0.0f;
        float endAlpha = 1.0f;
        if (state == FadeState.STATE_SHOW) {
            view.setVisibility(View.VISIBLE);
            endAlpha = 1.0f;
            startAlpha = 0.0f;
        } else if (state == FadeState.STATE_HIDDEN) {
            view.setVisibility(View.INVISIBLE);
            endAlpha = 0.0f;
            startAlpha = 1.0f;
        } else {
            endAlpha = 0.0f;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
        alphaAnimation.setDuration(duration);
        // fillAfter keeps the final alpha once the animation ends. The listener receives the view
        // so it can act on it when the animation finishes.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new FragmentViewClearAnimationListener(this, view));
        view.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

}
