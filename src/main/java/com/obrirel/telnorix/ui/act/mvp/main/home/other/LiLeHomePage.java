/*
 * Shows a user's profile screen for the aid taken from the launching intent, either from its "aid"
 * extra or from the data URI's query. initView wires the banner pager and initPresenter calls
 * loadData, which asks the presenter for logMessage, updateFollow page 1 and sendGift. Results
 * come back through the HomePageView callbacks: showUserInfo fills the header, follow and call
 * controls, banners and indicator, and showVideos resets or extends the paged video grid. Taps
 * pass through onClick and a one-second shared throttle into handleClick. loadingCount tracks
 * outstanding requests, and isUploading makes back press ask for confirmation.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.other;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.login.LoginManager;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.UserVideoListResponse;
import com.obrirel.telnorix.model.UserVideoResponse;
import com.obrirel.telnorix.model.bean.BannerListBean;
import com.obrirel.telnorix.model.bean.HomePageBannerBean;
import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember;
import com.obrirel.telnorix.ui.adapter.base.PrivateVideoAdapter;
import com.obrirel.telnorix.ui.adapter.main.GiftReceivedAdapter;
import com.obrirel.telnorix.widgets.PageIndicator;
import com.obrirel.telnorix.widgets.WarningView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.wdullaer.materialdatetimepicker.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.client.core.common.permission.PermissionGroups;
import app.account.AccountManager2;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.event2.NoopEvent;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.ui.adapter.widget.BannerPagerAdapter;
import app.session.ui.ToolbarActivity;
import app.ui.home.presenter.callback.HomePageController;
import app.ui.home.presenter.callback.HomePageView;
import app.telnorix.ui.home.listener.DismissDialogRunnable2;
import app.telnorix.ui.home.listener.HomeBannerClickListener2;
import app.telnorix.ui.home.listener.HomePageChatRequestCallback;
import app.telnorix.ui.home.listener.LiLeHomeItemClickListener;
import app.telnorix.ui.home.listener.LiLeHomePagePermissionCallback;
import app.telnorix.ui.home.listener.LiLeHomePagePresenterFactory;
import app.telnorix.ui.home.listener.LiLeHomePageRefreshListener;
import app.login.annotation.MethodMarker;
import app.user.manager.UserManager;
import app.ui.util.DensityUtils;
import app.ui.util.FileUtil;
import app.ui.util.LayoutUtils;
import app.ui.util.PermissionHelper;
import app.ui.util.TextDrawableUtil;
import app.ui.util.ToastUtils;
import app.ui.util.UriUtil;
import app.ui.util.ViewUtils;
import app.dialog.DepthPageTransformer;
import app.dialog.DialogUtils;
import app.ui.decoration.SpaceItemDecoration;
import app.widget.dialog.CommonDialog;
import app.util.log.Logger;

public class LiLeHomePage extends ToolbarActivity implements HomePageView, View.OnClickListener, ViewPager.OnPageChangeListener, MediaPlayer.OnCompletionListener {
    public TextView idText;
    public TextView countryText;
    public TextView followText;
    public BottomSheetDialog callTypeDialog;
    public NestedScrollView mScrollView;
    public PageIndicator pageIndicator;
    /**
     * Loaded from resources the first time showUserInfo needs it, then indexed by anchorLevel - 1.
     */
    public String[] anchorLevels;
    public RecyclerView videoRecyclerView;
    public PrivateVideoAdapter videoAdapter;
    public HomePageController presenter;
    public View emptyView;
    public DialogFragment loadingDialog;
    public ViewPager bannerPager;
    /**
     * The same list instance is handed to bannerAdapter in initView, so loadBanners must mutate it
     * in place and then notify the adapter rather than replace it.
     */
    public List<HomePageBannerBean> bannerList = new ArrayList<>();
    public WarningView warningView;
    public BannerPagerAdapter bannerAdapter;
    public String callType;
    /**
     * Read from the "isToChaCha" extra; when true, showUserInfo overwrites the received status
     * with 1 before rendering.
     */
    public boolean fromChaCha;
    /**
     * -1 means no call type has been chosen; showChooseCallTypeDialog resets it to -1 each time
     * the sheet opens.
     */
    public int mCallType = -1;
    /**
     * Either flag makes the next onResume request logMessage once and clear both flags;
     * pendingCall is set when a call sheet is opened for a user with status 1.
     */
    public boolean pendingRefresh;
    public boolean pendingCall = false;
    /**
     * Kept in the same order as videoAdapter's data, so a list index is also an adapter position
     * for the long-press menu and the progress updates.
     */
    public List<UserVideoResponse> videoList = new ArrayList<>();
    /**
     * Incremented by showProgress and decremented by onRequestComplete and onError; the loading
     * dialog is only dismissed once it drops to zero or below.
     */
    public volatile int loadingCount = 0;
    /**
     * True from the first upload progress callback until showPage or showToast clears it; while
     * true, back press shows a confirmation instead of leaving.
     */
    public boolean isUploading = false;
    public MenuItem blockMenuItem;
    public DialogFragment blockDialog;

    /**
     * Clears any previous choice before opening the sheet, and passes whether the profile accepts
     * video and voice talk (accept_talk and accept_voice equal to 1). userInfo must already be
     * set.
     */
    @MethodMarker(userDefine = 1)
    private void showChooseCallTypeDialog() {
        Analytics.getInstance().onEvent("chat_homepage_btn_click");
        mCallType = -1;
        callType = "";
        callTypeDialog = DialogUtils.showCallTypeSheet(this, userInfo.accept_talk == 1, userInfo.accept_voice == 1, new HomePageChatRequestCallback(this), "homePage");
    }

    public RecyclerView giftRecyclerView;
    public LinearLayout callLayout;
    public LinearLayout giftLayout;
    /**
     * 1-based page number for the video list; load-more increments it before requesting, and a
     * reset response from showVideos puts it back to 1.
     */
    public int pageIndex = 1;
    public TextView statusText;
    public ImageView statusIcon;
    public TextView ageText;
    public TextView topTag;
    public TextView newTag;
    public TextView nameText;
    public ImageView avatarView;
    public TextView descText;
    public UserInfoResponse userInfo;
    public TextView followerText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView followIcon;
    public ImageView vipIcon;
    public GiftReceivedAdapter giftAdapter;
    public String aid;
    public PopupWindow popupWindow;
    // AspectJ join point of onClick, used for click throttling
    public static JoinPoint.StaticPart joinPointStaticPart;

    /**
     * Builds the static join point that describes onClick(View), which onClick needs on every tap;
     * the static initializer runs it once so it exists before any click.
     */
    public static void initPointcut() {
        Factory factory = new Factory("LiLeHomePage.java", LiLeHomePage.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeHomePage", "android.view.View", "v", "", "void"), 758);
    }

    static {
        initPointcut();
    }

    /**
     * These static accessors let code outside the instance read or change its private-state
     * fields; setCallType returns the value it stored.
     */
    public static List getVideoList(LiLeHomePage page) {
        return page.videoList;
    }

    public static List getBannerList(LiLeHomePage page) {
        return page.bannerList;
    }

    public static void callSuperOnBackPressed(LiLeHomePage page) {
        page.superOnBackPressed();
    }

    public static int getCallType(LiLeHomePage page) {
        return page.mCallType;
    }

    public static UserInfoResponse getUserInfo(LiLeHomePage page) {
        return page.userInfo;
    }

    public static String getAid(LiLeHomePage page) {
        return page.aid;
    }

    public static int setCallType(LiLeHomePage page, int mCallType) {
        page.mCallType = mCallType;
        return mCallType;
    }

    /**
     * Compares the logged-in user's id with aid; TextUtils.equals treats two nulls as equal, so a
     * missing id and a missing aid also count as the own profile.
     */
    public boolean isSelfProfile() {
        return android.text.TextUtils.equals(UserManager.getManager().getUserId(), aid);
    }

    public final void setEmptyVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    /**
     * Returns UserManager's male check for the current user; handleClick uses it to choose between
     * the storage permission, a toast and the call sheet.
     */
    public boolean isVipMember() {
        return UserManager.getManager().isMale();
    }

    public final void requestStoragePermission() {
        PermissionHelper.requestPermissions(this, new LiLeHomePagePermissionCallback(this), new String[][]{PermissionGroups.STORAGE});
    }

    /**
     * Clearing the intent makes the call-type request one-shot, so later onResume calls do not
     * reopen the sheet; a "callType" extra of -1 or absent means no sheet.
     */
    public final void handleCallIntent() {
        Intent intent = getIntent();
        // The intent is kept until the profile has loaded; showUserInfo calls this again then.
        if (intent != null && userInfo != null) {
            setIntent(null);
            if (intent.getIntExtra("callType", -1) != -1) {
                showChooseCallTypeDialog();
            }
        }
    }

    /**
     * Gender 2 is treated as female; userInfo must not be null.
     */
    public boolean isFemaleUser() {
        return userInfo.gender == 2;
    }

    public final void hideCallLayout() {
        callLayout.setVisibility(View.GONE);
    }

    public final void refreshUserInfo() {
        presenter.logMessage(aid);
    }

    /**
     * Copies only type, url and image into the bean the banner adapter shows.
     */
    public final HomePageBannerBean convertBanner(BannerListBean data) {
        HomePageBannerBean extra = new HomePageBannerBean();
        extra.type = data.type;
        extra.url = data.url;
        extra.image = data.image;
        return extra;
    }

    /**
     * Shared by initPresenter, pull-to-refresh and onNewIntent; it always requests page 1 with the
     * reset flag, so the video list is rebuilt.
     */
    public final void loadData() {
        presenter.logMessage(aid);
        presenter.updateFollow(true, 1, aid);
        presenter.sendGift(aid);
    }

    /**
     * Rebuilds the banner list from the response. Three server banners give three pages; a null or
     * empty list gives one type 0 page showing the user's head image, so the list is never empty
     * afterwards.
     */
    public final void loadBanners(UserInfoResponse response) {
        bannerList.clear();
        List<BannerListBean> list = response.bannerList;
        if (list != null) {
            for (BannerListBean extra : list) {
                bannerList.add(convertBanner(extra));
            }
        }
        // fall back to the avatar when the user has no banners
        if (bannerList.isEmpty()) {
            BannerListBean empty = new BannerListBean();
            empty.type = 0;
            empty.image = response.head;
            bannerList.add(convertBanner(empty));
        }
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Creates one marker per banner page and marks the first active. With a single page (the
     * avatar fallback) the indicator is hidden; with 2 or more it is shown.
     */
    public final void initIndicator(int size) {
        pageIndicator.setIndicatorVisible(true);
        ArrayList<PageIndicator.IndicatorItem> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            PageIndicator.IndicatorItem item = new PageIndicator.IndicatorItem();
            items.add(item);
        }
        pageIndicator.setItems(items, true, true);
        pageIndicator.setActiveMarker(0);
        pageIndicator.setVisibility(size == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            if (10000 == requestCode) {
                String path = UriUtil.getPath(this, data.getData());
                Logger.info("video origin path=" + path);
                String suffix = FileUtil.getExtension(path).toLowerCase();
                if (android.text.TextUtils.equals(suffix, ".mp4")) {
                    presenter.shareVideo(this, path);
                    getHandler().postDelayed(() -> {
                        mScrollView.fullScroll(View.FOCUS_DOWN);
                    }, 1000);
                } else {
                    ToastUtils.show(getString(2131755247));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isUploading) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(this);
            builder.setMessage(getString(2131755298));
            builder.setTitle(R.string.mdtp_time);
            builder.setPositiveButton(2131755185);
            builder.setPositiveListener(new LiLeHomePageRefreshListener(this));
            builder.setNegativeListener((dialog, which) -> {
                dialog.dismiss();
            });
            builder.setCancelable(true);
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        aroundOnClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // ignores clicks that follow the previous one within a second
    public static final void aroundOnClick(LiLeHomePage liLeHomePage, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (SingleClickAspect.isEnabled(aspect)) {
            try {
                boolean isExcept = false;
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                        isExcept = true;
                    }
                    Logger.d("AOP", "the click method is except=" + isExcept);
                    if (isExcept) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        handleClick(liLeHomePage, view, proceedingJoinPoint);
                        return;
                    }
                }
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    handleClick(liLeHomePage, view, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                handleClick(liLeHomePage, view, proceedingJoinPoint);
            }
        } else {
            handleClick(liLeHomePage, view, proceedingJoinPoint);
        }
    }

    /**
     * Dispatches by the id of the tapped view, matching the ids bound in initEvents and
     * showUserInfo: the VIP icon, the description, the follow button, the call layout and the
     * message button.
     */
    public static final void handleClick(LiLeHomePage liLeHomePage, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case 2131297426:
                // The VIP icon opens the premium screen only on the user's own profile; elsewhere
                // the tap does nothing.
                if (liLeHomePage.isSelfProfile()) {
                    LiLePremiumMember.startActivity(liLeHomePage, "homepage_vip");
                }
                break;
            case 2131297347:
                if (!liLeHomePage.isSelfProfile()) {
                    return;
                }
                Analytics.getInstance().onEvent("homepage_edit_click");
                LoginManager.getInstance().goInfoEdit(liLeHomePage);
                break;
            case 2131296407:
                if (liLeHomePage.userInfo != null) {
                    // The button toggles on the current isFollowed value; the UI is updated later
                    // by showEmpty (followed) or showLoading (unfollowed).
                    if (liLeHomePage.userInfo.isFollowed == 1) {
                        Analytics.getInstance().onEvent("homepage_unfollow_click");
                        liLeHomePage.presenter.unFollow(liLeHomePage.aid);
                    } else {
                        Analytics.getInstance().onEvent("homepage_following_click");
                        liLeHomePage.presenter.follow(liLeHomePage.aid);
                    }
                }
                break;
            case 2131296690:
                // On the own profile with the male check true, the call area starts the storage
                // permission flow instead of a call.
                if (liLeHomePage.isSelfProfile() && liLeHomePage.isVipMember()) {
                    liLeHomePage.requestStoragePermission();
                    return;
                }
                if (liLeHomePage.userInfo != null) {
                    if (liLeHomePage.isVipMember()) {
                        ToastUtils.show(liLeHomePage.getString(2131755510));
                        return;
                    } else {
                        Analytics.getInstance().onEvent("homepage_vchat_click");
                        // Status 0 opens the sheet only when virtual_online is 1. Status 1 also
                        // sets pendingCall so the profile is reloaded on the next resume. Status 2
                        // only shows a toast, and other values do nothing.
                        switch (liLeHomePage.userInfo.status) {
                            case 0:
                                if (liLeHomePage.userInfo.virtual_online == 1) {
                                    liLeHomePage.showChooseCallTypeDialog();
                                }
                                break;
                            case 1:
                                liLeHomePage.pendingCall = true;
                                liLeHomePage.showChooseCallTypeDialog();
                                break;
                            case 2:
                                ToastUtils.show(liLeHomePage.getResources().getString(2131755479));
                                break;
                        }
                    }
                }
                break;
            case 2131296415:
                if (liLeHomePage.userInfo != null) {
                    Analytics.getInstance().onEvent("homepage_message_click");
                    LoginManager.getInstance().textChat(liLeHomePage, false, liLeHomePage.aid, liLeHomePage.userInfo.name, liLeHomePage.userInfo.head, liLeHomePage.userInfo.gender);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The first menu item is the block action. userInfo is usually still null here, so
        // visibility and icon are set again in showUserInfo; the item is hidden on the own profile
        // and whenever no user is logged in.
        getMenuInflater().inflate(2131558404, menu);
        this.blockMenuItem = menu.getItem(0);
        if (blockMenuItem != null && userInfo != null) {
            blockMenuItem.setVisible(!isSelfProfile());
            blockMenuItem.setIcon(userInfo.in_block == 0 ? 2131231135 : 2131231397);
        }
        if (blockMenuItem != null && !UserManager.getManager().isLoggedIn()) {
            blockMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (callTypeDialog != null && callTypeDialog.isShowing()) {
            callTypeDialog.dismiss();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onError(int status, String message) {
        onRequestComplete();
        warningView.showError();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Intent current = intent;
        if (current != null) {
            Uri uri = current.getData();
            if (uri != null) {
                String extra = uri.getQueryParameter("aid");
                if (extra != null) {
                    aid = extra;
                    loadData();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2131296312) {
            if (userInfo != null) {
                if (userInfo.in_block == 0) {
                    this.blockDialog = DialogUtils.showBlockDialog(this, v -> {
                        Analytics.getInstance().onEvent("home_block_click");
                        presenter.loadVideos(aid, userInfo.in_block == 0 ? 1 : 0);
                    });
                } else {
                    Analytics.getInstance().onEvent("home_block_click");
                    presenter.loadVideos(aid, userInfo.in_block == 0 ? 1 : 0);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Analytics.getInstance().onEvent("homepage_banner_pos_" + position);
        pageIndicator.setActiveMarker(position);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (presenter != null) {
            if (pendingRefresh || pendingCall) {
                pendingRefresh = false;
                pendingCall = false;
                presenter.logMessage(aid);
            }
        }
        handleCallIntent();
    }

    @Override
    public int getLayoutId() {
        return 2131493125;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.showCustom).fullScreen(true).init();
    }

    @Override
    public void initEvents() {
        warningView = (WarningView) findViewById(2131297441);
        warningView.setOnRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                warningView.hide();
                refreshUserInfo();
            }
        });
        bannerPager = (ViewPager) findViewById(com.facebook.R.id.up);
        mScrollView = (NestedScrollView) findViewById(2131297131);
        pageIndicator = (PageIndicator) findViewById(2131296754);
        followerText = (TextView) findViewById(2131297362);
        ViewUtils.setClickListener(findViewById(2131297347), this);
        descText = (TextView) findViewById(2131297347);
        descText.setGravity(LayoutUtils.isRtl() ? Gravity.RIGHT : Gravity.LEFT);
        avatarView = (ImageView) findViewById(2131297395);
        nameText = (TextView) findViewById(2131297351);
        statusText = (TextView) findViewById(2131296386);
        statusIcon = (ImageView) findViewById(2131296381);
        ageText = (TextView) findViewById(2131297349);
        topTag = (TextView) findViewById(2131297250);
        newTag = (TextView) findViewById(2131296768);
        videoRecyclerView = (RecyclerView) findViewById(2131297020);
        emptyView = findViewById(2131297019);
        vipIcon = (ImageView) findViewById(2131297426);
        followIcon = (ImageView) findViewById(2131296408);
        followText = (TextView) findViewById(2131296406);
        ViewUtils.setClickListener(vipIcon, this);
        giftRecyclerView = (RecyclerView) findViewById(2131296658);
        giftLayout = (LinearLayout) findViewById(2131296659);
        idText = (TextView) findViewById(2131297350);
        countryText = (TextView) findViewById(2131297348);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(2131297063);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(com.facebook.R.color.com_facebook_blue));
        swipeRefreshLayout.setOnRefreshListener(this::loadData);
        ViewUtils.setClickListener(findViewById(2131296415), this);
        ViewUtils.setClickListener(findViewById(2131296407), this);
        followIcon.setOnClickListener(this);
        giftAdapter = new GiftReceivedAdapter();
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        giftRecyclerView.setAdapter(giftAdapter);
        videoAdapter = new PrivateVideoAdapter();
        videoRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(10.0F), false));
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        videoRecyclerView.setNestedScrollingEnabled(false);
        videoRecyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new LiLeHomeItemClickListener(this));
        // Load-more requests the next page with the reset flag false, so showVideos appends
        // instead of replacing.
        videoAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            presenter.updateFollow(false, pageIndex, aid);
        }, videoRecyclerView);
        // Long press only acts on the own profile. The position check guards against the adapter
        // and videoList getting out of step before the chosen video's vid is sent to
        // presenter.uploadVideo.
        videoAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (!isSelfProfile()) {
                return true;
            }
            popupWindow = DialogUtils.showPopupMenu(view, getResources().getStringArray(2130903060), which -> {
                if (position < videoList.size()) {
                    presenter.uploadVideo(videoList.get(position).vid);
                }
            });
            return true;
        });
    }

    @Override
    public void setPresenter(HomePageController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRefreshing() {
        presenter.updateFollow(true, 1, aid);
        ToastUtils.show(getString(2131755632));
    }

    @Override
    public void showPage(int videoId) {
        for (UserVideoResponse item : videoList) {
            if (item.id == videoId) {
                item.status = 1;
                item.isUploading = false;
                break;
            }
        }
        isUploading = false;
        callLayout.setVisibility(View.VISIBLE);
        videoAdapter.notifyDataSetChanged();
        ToastUtils.show(getString(2131755580));
        presenter.updateFollow(true, 1, aid);
    }

    @Override
    public void setFollowState(int state) {
        userInfo.in_block = state;
        blockMenuItem.setIcon(userInfo.in_block == 0 ? 2131231135 : 2131231397);
        ToastUtils.showRes(2131755271);
        EventBus.getDefault().post(new NoopEvent());
    }

    @Override
    public void showEmpty() {
        Analytics.getInstance().onEvent("homepage_follow_succeed");
        if (userInfo != null) {
            userInfo.follower++;
            userInfo.isFollowed = 1;
        }
        followerText.setText(String.valueOf(userInfo.follower));
        followIcon.setImageResource(2131231281);
        ViewUtils.setText(followText, getString(2131755618));
        ViewUtils.setBackgroundRes(findViewById(2131296407), 2131231143);
    }

    @Override
    public void showError(int status, String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showLoading() {
        if (userInfo != null) {
            userInfo.follower--;
            userInfo.isFollowed = 0;
            followerText.setText(String.valueOf(userInfo.follower));
        }
        followIcon.setImageResource(2131231366);
        ViewUtils.setText(followText, getString(2131755222));
        ViewUtils.setBackgroundRes(findViewById(2131296407), 2131231576);
    }

    @Override
    public void showToast(String message) {
        onRequestComplete();
        ToastUtils.show(message);
        isUploading = false;
        presenter.updateFollow(true, 1, aid);
    }

    @Override
    public void showUploadInProgress(int vid) {
        setEmptyVisibility(android.view.View.VISIBLE);
        UserVideoResponse item = new UserVideoResponse();
        item.id = vid;
        item.isUploading = true;
        videoAdapter.addData(item);
        videoList.add(item);
    }

    @Override
    public void showUploadProgress(int vid, long bytes, long total) {
        isUploading = true;
        callLayout.setVisibility(android.view.View.GONE);
        for (int i = 0; i < videoList.size(); i++) {
            UserVideoResponse item = videoList.get(i);
            if (item.id == vid) {
                item.bytesTotal = total;
                item.bytesCurrent = bytes;
                BaseViewHolder holder = (BaseViewHolder) videoRecyclerView.findViewHolderForAdapterPosition(i);
                if (item.bytesTotal > 0 && holder != null && holder.getView(2131296826) != null) {
                    holder.setProgress(2131296826, (int) (item.bytesCurrent * 100 / item.bytesTotal));
                }
                break;
            }
        }
    }

    @Override
    public void showUserInfo(UserInfoResponse response) {
        onRequestComplete();
        if (fromChaCha && response != null) {
            response.status = 1;
        }
        swipeRefreshLayout.setRefreshing(false);
        warningView.hide();
        if (response == null) {
            return;
        }
        this.userInfo = response;
        idText.setText("ID:" + userInfo.rid);
        String country = userInfo.country;
        if (country != null && !country.equals("")) {
            country = country.split("_")[country.split("_").length - 1];
            countryText.setText(country);
        }
        ImageRequest.Builder imageBuilder = new ImageRequest.Builder();
        imageBuilder.url(response.head);
        imageBuilder.imageView(avatarView);
        imageBuilder.centerCrop();
        imageBuilder.placeholderId(UserManager.getHeaderResId(response.aid, response.gender));
        imageBuilder.diskCacheStrategy(3);
        ImageLoader.getInstance().load(this, imageBuilder.build());
        nameText.setText(userInfo.name);
        if (userInfo.isPremium) {
            TextDrawableUtil.setDrawableWithPadding(nameText, 2131231539, 8);
        } else {
            TextDrawableUtil.setDrawable(nameText, -1);
        }
        if (userInfo != null) {
            followIcon.setImageResource(userInfo.isFollowed == 1 ? 2131231281 : 2131231366);
            ViewUtils.setText(followText, getString(userInfo.isFollowed == 1 ? 2131755618 : 2131755222));
            ViewUtils.setBackgroundRes(findViewById(2131296407), userInfo.isFollowed == 1 ? 2131231143 : 2131231576);
        }
        newTag.setVisibility(userInfo.is_new ? View.VISIBLE : View.GONE);
        topTag.setVisibility(userInfo.is_top ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(findViewById(2131296407), isSelfProfile() ? View.GONE : View.VISIBLE);
        ViewUtils.setViewVisibility(findViewById(2131296415), isSelfProfile() ? View.GONE : View.VISIBLE);
        ageText.setText(String.valueOf(userInfo.age));
        TextDrawableUtil.setDrawableWithPadding(ageText, userInfo.gender == 2 ? 2131231516 : 2131231172, 2);
        followerText.setText(String.valueOf(response.follower));
        descText.setText(android.text.TextUtils.isEmpty(response.desc) ? isFemaleUser() ? getResources().getString(2131755225) : getResources().getString(2131755363) : response.desc);
        callLayout = (LinearLayout) findViewById(2131296690);
        callLayout.setVisibility(isSelfProfile() ? View.GONE : View.VISIBLE);
        callLayout.setOnClickListener(this);
        if (blockMenuItem != null) {
            blockMenuItem.setVisible(!isSelfProfile());
            blockMenuItem.setIcon(userInfo.in_block == 0 ? 2131231135 : 2131231397);
        }
        if (blockMenuItem != null && !UserManager.getManager().isLoggedIn()) {
            blockMenuItem.setVisible(false);
        }
        // On the own profile, a female user sees the call area with her own status styling, and
        // everyone else has it hidden; a status of 0 with calls not blocked triggers
        // AccountManager2's reconnect.
        if (isSelfProfile()) {
            ViewUtils.setViewVisibility(findViewById(2131296415), android.view.View.GONE);
            if (isFemaleUser()) {
                callLayout.setVisibility(android.view.View.VISIBLE);
                statusIcon.setImageResource(2131231356);
                callLayout.setBackgroundResource(2131231407);
                statusText.setText(getString(2131755688));
            } else {
                hideCallLayout();
            }
            if (userInfo.status == 0 && !UserManager.getManager().isCallBlocked()) {
                AccountManager2.getInstance().reconnect();
            }
        } else {
            ViewUtils.setViewVisibility(findViewById(2131296415), android.view.View.VISIBLE);
            // For another user, status 2 and status 1 (or virtual_online 1) each get their own
            // icon, text and background with the call area shown. Status 0 without virtual_online
            // hides it, and any other status keeps the earlier visible state.
            int status = userInfo.status;
            if (status == 2) {
                statusIcon.setImageResource(2131231331);
                statusText.setText(2131755351);
                callLayout.setVisibility(android.view.View.VISIBLE);
                callLayout.setBackgroundResource(2131231288);
            } else if (status != 1 && userInfo.virtual_online != 1) {
                if (status == 0) {
                    callLayout.setVisibility(android.view.View.GONE);
                }
            } else {
                statusIcon.setImageResource(2131231349);
                statusText.setText(2131755750);
                callLayout.setVisibility(android.view.View.VISIBLE);
                callLayout.setBackgroundResource(2131231173);
            }
        }
        // Runs now because handleCallIntent waits for userInfo, then rebuilds banners and sizes
        // the indicator from the list loadBanners just filled.
        handleCallIntent();
        loadBanners(response);
        initIndicator(bannerList.size());
        if (anchorLevels == null) {
            anchorLevels = getResources().getStringArray(2130903041);
        }
        // The anchor level label shows only when the viewer is VIP at level 2 and the profile is
        // female with anchorLevel in 1..array length. For example, level 3 shows entry 2, while
        // level 0 or one past the end hides the label.
        if (UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 2 && response.gender == 2 && response.anchorLevel <= anchorLevels.length && response.anchorLevel - 1 >= 0) {
            ViewUtils.setViewVisibility(findViewById(2131296821), android.view.View.VISIBLE);
            String anchorLevel = anchorLevels[response.anchorLevel - 1];
            ViewUtils.setText((TextView) findViewById(2131296821), anchorLevel);
        } else {
            ViewUtils.setViewVisibility(findViewById(2131296821), android.view.View.GONE);
        }
        // The VIP badge and name drawable are set only for male viewers or on the own profile, and
        // only for vipLevel 1 or 2; other levels leave them unchanged.
        if (UserManager.getManager().isMale() || isSelfProfile()) {
            if (response.vipLevel == 1) {
                ViewUtils.setViewVisibility(vipIcon, android.view.View.VISIBLE);
                ViewUtils.setImage(vipIcon, 2131231122);
                TextDrawableUtil.setDrawable(nameText, 2131231360);
            } else if (response.vipLevel == 2) {
                ViewUtils.setViewVisibility(vipIcon, android.view.View.VISIBLE);
                ViewUtils.setImage(vipIcon, com.facebook.R.drawable.notification_action_background);
                TextDrawableUtil.setDrawable(nameText, 2131231182);
            }
        }
    }

    public void initPresenter() {
        // Loads data only when an aid was found; with none, the screen stays empty until
        // onNewIntent supplies one.
        this.presenter = new HomePagePresenter(this);
        if (!android.text.TextUtils.isEmpty(aid)) {
            loadData();
        }
    }

    @Override
    public void onRequestStart() {
        showProgress(1);
    }

    @Override
    public void onRequestComplete() {
        loadingCount--;
        loadingDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(getLocalClassName());
        if (loadingDialog != null && loadingCount <= 0) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showProgress(int type) {
        loadingCount++;
        switch (type) {
            case 1:
                this.loadingDialog = DialogUtils.showLoadingDialog(this, false);
                dismissDelayed(8000, loadingDialog);
                break;
            case 2:
                if (this.loadingDialog == null) {
                    this.loadingDialog = DialogUtils.showDialog(this);
                } else {
                    this.loadingDialog.show(getSupportFragmentManager(), getLocalClassName());
                }
                break;
        }
    }

    @Override
    public void showVideos(boolean isReset, UserVideoListResponse response) {
        if (response == null) {
            return;
        }
        if (!response.nextPage) {
            videoAdapter.loadMoreEnd();
            videoAdapter.setEnableLoadMore(false);
        } else {
            videoAdapter.loadMoreComplete();
            videoAdapter.setEnableLoadMore(true);
        }
        if (isReset) {
            pageIndex = 1;
            videoList.clear();
            videoList.addAll(response.list);
            videoAdapter.setNewData(response.list);
        } else {
            videoList.addAll(response.list);
            videoAdapter.addData(response.list);
        }
        if (videoList.size() > 0) {
            setEmptyVisibility(android.view.View.VISIBLE);
        } else {
            setEmptyVisibility(android.view.View.GONE);
        }
    }

    /**
     * Posts the runnable on the activity's handler, which runs it on that handler's thread after
     * the given delay in milliseconds.
     */
    public void dismissDelayed(long time, DialogFragment dialogFragment) {
        getHandler().postDelayed(new DismissDialogRunnable2(this, dialogFragment), time);
    }

    @Override
    public void initView(android.os.Bundle savedInstanceState) {
        // the presenter registers itself through setPresenter
        new HomePagePresenter(this);
        aid = getIntent().getStringExtra("aid");
        if (aid == null) {
            try {
                aid = getIntent().getData().getQueryParameter("aid");
            } catch (Throwable e) {
            }
        }
        fromChaCha = getIntent().getBooleanExtra("isToChaCha", false);
        Analytics.getInstance().onEvent("homepage_oncreate");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bannerAdapter = new BannerPagerAdapter(this, bannerList, new LiLeHomePagePresenterFactory(this));
        bannerAdapter.setListener(new HomeBannerClickListener2(this));
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setPageTransformer(true, new DepthPageTransformer());
        bannerPager.addOnPageChangeListener(this);
        initPresenter();
    }

    /**
     * Runs the default back behavior without the upload confirmation; callSuperOnBackPressed
     * exposes it to code outside the instance.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
