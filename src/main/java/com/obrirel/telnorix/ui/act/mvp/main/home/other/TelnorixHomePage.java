/*
 * Renders another user's (or the viewer's own) profile page: header details, online status and
 * call button, received gifts, a banner album and a paged two-column video grid. A
 * HomePageController presenter does the network work and reports back through the HomePageView
 * callbacks, keyed by the profile id in aid, which comes from an intent extra or a URI query
 * parameter. View clicks pass from onClick through throttleClick into handleViewClick, while
 * report and call-type actions pass through a login-check advice that runs their body only for
 * logged-in users. loadingCount is shared by showProgress and onRequestComplete, and isUploading
 * links the upload callbacks to back navigation.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.R;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.model.UserVideoListResponse;
import com.obrirel.telnorix.model.UserVideoResponse;
import com.obrirel.telnorix.model.bean.BannerListBean;
import com.obrirel.telnorix.model.response.HomePageGiftResponse;
import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;
import com.obrirel.telnorix.ui.adapter.adapter.PrivateVideoAdapter;
import com.obrirel.telnorix.ui.adapter.main.GiftReceivedAdapter;
import com.obrirel.telnorix.widgets.WarningView;
import com.obrirel.telnorix.widgets.adapter.HomepageAlbumAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.stringcare.library.SC;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import app.util.log.Logger;
import app.login.annotation.MethodMarker;
import app.login.aspect.LoginCheckAspect;
import app.user.manager.UserManager;
import app.analytics.Analytics;
import app.account.AccountManager2;
import app.ui.helper2.PermissionList;
import app.session.ui.ToolbarActivity;
import app.ui.home.presenter.callback.HomePageController;
import app.ui.home.presenter.callback.HomePageView;
import app.telnorix.ui.home.listener.DismissDialogRunnable;
import app.telnorix.ui.home.listener.HomeBannerClickListener;
import app.telnorix.ui.home.listener.HomeBlockClick;
import app.telnorix.ui.home.listener.HomeChildClickListener;
import app.telnorix.ui.home.listener.HomePageItemClickListener;
import app.telnorix.ui.home.listener.HomeStatusPoller;
import app.telnorix.ui.home.listener.TelnorixHomePageCallListener;
import app.telnorix.ui.home.listener.TelnorixHomePageDismissTimer;
import app.telnorix.ui.home.listener.TelnorixHomePageMessageListener;
import app.telnorix.ui.home.listener.TelnorixHomePagePermissionCallback;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.event2.NoopEvent;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.ui.util.ViewUtils;
import app.ui.helper.DrawableTextHelper;
import app.ui.helper.FileUtils;
import app.ui.util.DensityUtils;
import app.ui.helper2.DeviceInfo;
import app.ui.helper2.PermissionHelper;
import app.ui.helper2.TimerObservables;
import app.ui.helper2.Toaster;
import app.ui.helper2.UriPathUtils;
import app.ui.widget.DialogHelper;
import app.ui.decoration.SpaceItemDecoration;
import app.widget.dialog.CommonDialog;

public class TelnorixHomePage extends ToolbarActivity implements HomePageView, View.OnClickListener,
        ViewPager.OnPageChangeListener, MediaPlayer.OnCompletionListener {

    // AspectJ join points of the woven methods
    public static JoinPoint.StaticPart showCallTypeJoinPoint;
    /**
     * The last two statics are assigned in initJoinPoints; each pairs a method signature with its
     * execution kind for Factory.makeJP.
     */
    public static JoinPoint.StaticPart clickReportJoinPoint;
    public static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Profile id for every presenter request; isSelf compares it with the logged-in user's id, and
     * initData skips loading when it is null or empty.
     */
    public String aid;
    public NestedScrollView mScrollView;
    public HomePageController presenter;
    public WarningView warningView;
    public SwipeRefreshLayout swipeRefresh;
    public View messageButton;
    public TextView reportItem;
    public PopupWindow longPressPopup;
    public RecyclerView videoRecycler;
    public TextView blockButton;
    public TextView statusText;          // 在线 忙碌 离线
    public TextView onlineStatusText;
    public DialogFragment blockDialog;
    public RecyclerView giftRecycler;      // 礼物
    public RecyclerView albumRecycler;
    public TextView descText;
    public HomepageAlbumAdapter albumAdapter;
    public DialogFragment loadingDialog;
    public GiftReceivedAdapter giftAdapter;
    public PrivateVideoAdapter videoAdapter;
    public TextView countryText;         // 国家
    public PopupWindow moreMenuPopup;
    public View emptyView;
    /**
     * Loaded lazily in showUserInfo and indexed by anchorLevel - 1, so level 1 maps to element 0.
     */
    public String[] anchorLevelNames;
    public View blockLayout;
    public ImageView vipBadge;
    public LinearLayout giftLayout;        // 礼物布局
    public TextView newBadge;
    public TextView topBadge;
    public ImageView avatarView;
    public UserInfoResponse userInfo;
    public LinearLayout callLayout;
    public BottomSheetDialog callTypeDialog;
    public TextView nameText;            // 名字
    public TextView followButton;
    public TextView followerCountText;   // 粉丝
    /**
     * Reset to an empty string each time the call-type dialog is opened.
     */
    public String callSource;
    public PopupWindow tipPopup;
    /**
     * Read from the isToChaCha extra; when true, showUserInfo overwrites the fetched status with 1
     * before anything renders it.
     */
    public boolean toChaCha;
    public ImageView statusIcon;
    public TextView ageText;             // 年龄
    public TextView idText;              // ID
    /**
     * One-shot flag set when a call is started from the online case; onResume clears it and
     * re-requests the profile.
     */
    public boolean refreshOnResume = false;
    /**
     * Mirrors the adapter's rows in the same order, so adapter positions from long-press and
     * upload progress map directly to entries here; every add to the adapter is paired with an add
     * here.
     */
    public List<UserVideoResponse> videoList = new ArrayList<>();
    /**
     * Count of requests still open: showProgress adds one and onRequestComplete removes one, and
     * the loading dialog is dismissed only once it falls to zero or below.
     */
    public volatile int loadingCount = 0;
    /**
     * True while upload progress is arriving; it hides the call button and makes back navigation
     * ask for confirmation.
     */
    public boolean isUploading = false;
    /**
     * Last video page requested: load-more increments it before asking for the next page, and a
     * refresh result resets it to 1.
     */
    public int pageIndex = 1;

    static {
        // Runs at class load, so the join points exist before onClick, clickReport or
        // showChooseCallTypeDialog build a JoinPoint from them.
        initJoinPoints();
    }

    /**
     * Each signature gives modifiers, name, declaring type, parameter types, parameter names,
     * exceptions and return type; "2" and "1" match java.lang.reflect.Modifier PRIVATE and PUBLIC,
     * in line with the private clickReport and the public onClick.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixHomePage.java", TelnorixHomePage.class);
        clickReportJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "clickReport",
                        "com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage", "", "", "", "void"), 526);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage", "android.view.View", "v", "",
                        "void"), 967);
        showCallTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showChooseCallTypeDialog",
                        "com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage", "", "", "", "void"), 1081);
    }

    @Override
    public int getLayoutId() {
        return 2131493140;
    }

    @Override
    public void setPresenter(HomePageController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new HomePagePresenter(this);

        // Captured here for showUserInfo, which applies it to every profile response.
        toChaCha = getIntent().getBooleanExtra("isToChaCha", false);

        Analytics.getInstance().onEvent("homepage_oncreate");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initData();
    }

    public void initData() {
        // Assigns the field directly, so later requests go through the instance created here
        // rather than the one built in initView.
        presenter = new HomePagePresenter(this);
        // Nothing is requested while the profile id is unknown; onNewIntent can supply it later
        // and call loadData itself.
        if (!TextUtils.isEmpty(this.aid)) {
            loadData();
        }
        // Only a logged-in non-male viewer looking at someone else's page gets the 3000 ms timer;
        // the subscription is handed to the presenter, which holds it from then on.
        if (!UserManager.getManager().isMale() && LoginManager.getInstance().isLoggedIn()) {
            if (!isSelf()) {
                this.presenter.subscribe(TimerObservables.timerMillis(3000L)
                        .subscribe(new HomeStatusPoller(this)));
            }
        }
    }

    /**
     * Issues three requests for aid. updateFollow is called with true and page 1, the same form
     * that load-more uses with false and the next page, so this call restarts the video list from
     * its first page.
     */
    public final void loadData() {
        presenter.logMessage(aid);
        presenter.updateFollow(true, 1, aid);
        presenter.sendGift(aid);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The page switches to a new profile only when the new intent's URI has an aid parameter;
        // otherwise the current profile stays. The new intent is not stored, so handleCallIntent
        // still reads the old one.
        super.onNewIntent(intent);

        Intent intent2 = intent;
        if (intent2 != null) {
            Uri uri = intent2.getData();
            if (uri != null) {
                String string = uri.getQueryParameter("aid");
                if (string != null) {
                    this.aid = string;
                    loadData();
                }
            }
        }
    }

    @Override
    public void initImmersionBar() {
        // Uses a layout view as the status-bar placeholder and lays content out full screen,
        // matching the transparent status bar set in onResume.
        ImmersionBar.with(this)
                .statusBarView(2131297230)
                .fullScreen(true)
                .init();
    }

    @Override
    public void showGifts(HomePageGiftResponse response) {
        // A null response leaves the gift section as it was, while a null or empty list hides it.
        if (response == null) {
            return;
        }

        List<HomePageGiftResponse.HomePageGiftBean> giftResponse = response.list;
        if (giftResponse == null || giftResponse.size() == 0) {
            // 隐藏 礼物布局
            giftLayout.setVisibility(View.GONE);
        } else {
            // 显示 礼物布局
            giftLayout.setVisibility(View.VISIBLE);
            // 设置 礼物列表
            giftAdapter.setNewData(response.list);
        }
    }

    @Override
    public void onClick(View v) {
        // Builds the runtime join point with this page as both this and target and the clicked
        // view as the only argument, so throttleClick can read the onClick signature.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void showToast(String msg) {
        // Besides showing the message, this closes one open request, clears the upload flag and
        // reloads the first video page.
        onRequestComplete();
        Toaster.showToast(msg);
        isUploading = false;
        presenter.updateFollow(true, 1, aid);
    }

    @MethodMarker(userDefine = 1)
    private void clickReport() {
        JoinPoint joinPoint = Factory.makeJP(clickReportJoinPoint, this, this);
        clickReportAdvice(this, joinPoint, LoginCheckAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    @MethodMarker(userDefine = 1)
    private void showChooseCallTypeDialog() {
        JoinPoint joinPoint = Factory.makeJP(showCallTypeJoinPoint, this, this);
        showChooseCallTypeDialogAdvice(this, joinPoint, LoginCheckAspect.getInstance(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Non-premium viewers get the subscription dialog and nothing else. Otherwise the previous
     * call choice is cleared and the dialog offers the talk and voice options the profile accepts
     * (accept_talk and accept_voice equal to 1). userInfo must be non-null here; both callers
     * check it first.
     */
    public static final void showChooseCallTypeDialogBody(TelnorixHomePage target, JoinPoint joinPoint) {
        if (!UserManager.getManager().isPremium()) {
            TelnorixSubscriptionDialog.launchDefault(target);
            return;
        }
        Analytics.getInstance().onEvent("chat_homepage_btn_click");

        target.mCallType = -1;
        target.callSource = "";
        target.callTypeDialog = DialogHelper.showCallTypeDialog(target, target.userInfo.accept_talk == 1,
                target.userInfo.accept_voice == 1, new TelnorixHomePageCallListener(target), "homePage");
    }

    @Override
    public void onPageSelected(int position) {
        // Reports the selected page index as part of the event name, for example
        // homepage_banner_pos_2.
        Analytics.getInstance().onEvent("homepage_banner_pos_" + position);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onRequestStart() {
        // Uses type 1, the loading dialog with a forced timeout.
        showProgress(1);
    }

    @Override
    public void showProgress(int Type) {
        // The counter goes up for every type, including unknown ones that show nothing. Type 1
        // always creates a new dialog and posts an 8000 ms forced dismissal, while type 2 reuses
        // the existing dialog and re-shows it only if it is not attached.
        loadingCount++;
        switch (Type) {
            case 1: {
                loadingDialog = DialogHelper.showLoadingDialog(this, false);
                //8秒后强制dismiss
                delayDismissDialog(8000, loadingDialog);
            }
            break;
            case 2: {
                if (loadingDialog == null) {
                    loadingDialog = DialogHelper.showDefaultLoading(this);
                } else if (!loadingDialog.isAdded()) {
                    // Shown under the tag getLocalClassName(), the same tag onRequestComplete uses
                    // to find it again.
                    loadingDialog.show(getSupportFragmentManager(), getLocalClassName());
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void showRefreshing() {
        // Reloads the first video page and confirms with a toast.
        presenter.updateFollow(true, 1, this.aid);
        Toaster.showToast(getString(2131755685));
    }

    @Override
    public void onRequestComplete() {
        // Example: two requests start, so the count is 2; the first completion leaves 1 and the
        // dialog stays; the second leaves 0 and the dialog is dismissed. If no fragment has the
        // tag, loadingDialog becomes null.
        loadingCount--;
        loadingDialog = (DialogFragment) getSupportFragmentManager()
                .findFragmentByTag(getLocalClassName());
        if (loadingDialog != null) {
            if (loadingCount <= 0) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Closes the request and shows the error view, whose retry button calls refreshData.
        onRequestComplete();
        warningView.showError();
    }

    @Override
    public void showEmpty() {
        // Applies a successful follow locally by adding one to the follower count and setting
        // isFollowed to 1, so no profile reload is needed; with no profile loaded, only the button
        // changes.
        Analytics.getInstance().onEvent("homepage_follow_succeed");
        if (userInfo != null) {
            userInfo.follower++;
            userInfo.isFollowed = 1;
            followerCountText.setText(String.valueOf(userInfo.follower));
        }

        ViewUtils.setText(followButton, SC.ẹ(2131755262));
        ViewUtils.setTextColor(followButton, ContextCompat.getColor(this, 2131099902));
    }

    @Override
    public void showLoading() {
        // Reverse of showEmpty: an unfollow takes one from the count and sets isFollowed to 0.
        if (userInfo != null) {
            userInfo.follower--;
            userInfo.isFollowed = 0;
            followerCountText.setText(String.valueOf(userInfo.follower));
        }

        ViewUtils.setText(followButton, SC.ẹ(2131755246));
        ViewUtils.setTextColor(followButton, ContextCompat.getColor(this, 2131099924));
    }

    @Override
    public void showError(int code, String msg) {
        Toaster.showToast(msg);
    }

    /**
     * Requests only the profile, without the gifts or the video page; the error view's retry uses
     * this.
     */
    public final void refreshData() {
        presenter.logMessage(aid);
    }

    @Override
    public void setFollowState(int isBlock) {
        // Writes the new flag into userInfo, so a profile must already be loaded. blockButton is
        // null until the more menu has been inflated, and in that case only the toast and event
        // happen. 0 gets the unblocked icon and label, any other value the blocked ones.
        userInfo.in_block = isBlock;
        if (isBlock == 0 && blockButton != null) {
            DrawableTextHelper.setDrawableStartWithPadding(blockButton, 2131231451, 8);
            ViewUtils.setText(blockButton, getString(2131755219));
        } else if (blockButton != null) {
            DrawableTextHelper.setDrawableStartWithPadding(blockButton, 2131231481, 8);
            ViewUtils.setText(blockButton, SC.ẹ(2131755585));
        }
        Toaster.showToastRes(2131755296);
        // Posts to EventBus's default bus so other subscribers can react to the change.
        EventBus.getDefault().post(new NoopEvent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558404, menu);

        MenuItem item = menu.getItem(0);
        // The first menu item is hidden on the viewer's own profile.
        if (isSelf()) {
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2131296326) {
            showMoreMenu();
        }
        // The base class still handles every item after the more menu opens.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The popup is inflated once and reused, so its view fields stay valid afterwards. When
     * viewing yourself or when logged out, the block row is hidden and the height halves from 110
     * dp to 55 dp for the single remaining item. A missing profile counts as not blocked for the
     * label. The x offset of screen width minus 150 dp places the 138 dp popup near the right
     * edge; on a 360 dp screen the offset is 210 dp.
     */
    public final void showMoreMenu() {
        if (moreMenuPopup == null) {
            View moreMenu = LayoutInflater.from(this).inflate(2131492939, null);
            reportItem = moreMenu.findViewById(2131297119);
            blockButton = moreMenu.findViewById(2131296381);
            blockLayout = moreMenu.findViewById(2131296560);
            ViewUtils.setOnClick(reportItem, this);
            ViewUtils.setOnClick(blockButton, this);
            moreMenuPopup = new PopupWindow();
            moreMenuPopup.setContentView(moreMenu);
            moreMenuPopup.setOutsideTouchable(true);
        }

        if (isSelf() || !LoginManager.getInstance().isLoggedIn()) {
            ViewUtils.setVisibility(blockButton, View.GONE);
            ViewUtils.setVisibility(blockLayout, View.GONE);
            moreMenuPopup.setWidth(DensityUtils.dpToPx(138));
            moreMenuPopup.setHeight(DensityUtils.dpToPx(55));
        } else {
            ViewUtils.setVisibility(blockButton, View.VISIBLE);
            ViewUtils.setVisibility(blockLayout, View.VISIBLE);
            moreMenuPopup.setWidth(DensityUtils.dpToPx(138));
            moreMenuPopup.setHeight(DensityUtils.dpToPx(110));
        }

        if ((userInfo == null || userInfo.in_block == 0) && blockButton != null) {
            DrawableTextHelper.setDrawableStartWithPadding(blockButton, 2131231451, 8);
            ViewUtils.setText(blockButton, getString(2131755219));
        } else if (blockButton != null) {
            DrawableTextHelper.setDrawableStartWithPadding(blockButton, 2131231481, 8);
            ViewUtils.setText(blockButton, SC.ẹ(2131755585));
        }

        moreMenuPopup.showAsDropDown(toolbar,
                DensityUtils.getScreenWidth() - DensityUtils.dpToPx(150), 0);
    }

    @Override
    public void showUserInfo(UserInfoResponse userInfo) {
        // One request is closed before any checks, so a null response still balances loadingCount.
        onRequestComplete();

        // Forcing status 1 here means every later status check treats this profile as online.
        if (toChaCha && userInfo != null) {
            userInfo.status = 1;
        }

        swipeRefresh.setRefreshing(false);
        warningView.hide();
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        // Runs after userInfo is stored because handleCallIntent does nothing while it is null.
        handleCallIntent();

        idText.setText("ID:" + this.userInfo.rid);
        ViewUtils.setVisibility(idText, View.VISIBLE);

        // Shows only the part after the last underscore: "a_b" shows "b", and a value without an
        // underscore is shown whole.
        String country = this.userInfo.country;
        if (null != country && !country.equals("")) {
            String[] array = country.split("_");
            countryText.setText(array[array.length - 1]);
            ViewUtils.setVisibility(countryText, View.VISIBLE);
        }

        // 设置名字
        nameText.setText(this.userInfo.name);
        // 照片
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.placeholderId(2131231428);
        builder.error(2131231428);
        builder.url(userInfo.head);
        builder.onlyCache();
        builder.imageView(avatarView);
        imageLoader.load(this, builder.build());

        // 相册
        if (userInfo.bannerList != null && !userInfo.bannerList.isEmpty()) {
            showBanners(userInfo.bannerList);
        } else {
            ViewUtils.setVisibility(findViewById(2131296338), View.GONE);
        }

        // Status values other than 0, 1 and 2 leave the status text as it was.
        switch (userInfo.status) {
            case 1: // 在线
                ViewUtils.setText(statusText, SC.ẹ(2131755551));
                DrawableTextHelper.setDrawableStartWithPadding(statusText,
                        2131231206, DensityUtils.dpToPx(2));
                break;
            case 0: // 离线
                ViewUtils.setText(statusText, SC.ẹ(2131755596));
                DrawableTextHelper.setDrawableStartWithPadding(statusText,
                        2131231205, DensityUtils.dpToPx(2));
                break;
            case 2:  // 忙碌
                ViewUtils.setText(statusText, SC.ẹ(2131755378));
                DrawableTextHelper.setDrawableStartWithPadding(statusText,
                        2131231204, DensityUtils.dpToPx(2));
                break;
            default:
                break;
        }

        // 设置关注按钮
        if (this.userInfo != null) {
            if (this.userInfo.isFollowed == 1) {
                ViewUtils.setText(followButton, SC.ẹ(2131755262));
                ViewUtils.setTextColor(followButton, ContextCompat.getColor(TelnorixHomePage.this,
                        2131099902));
            } else {
                ViewUtils.setText(followButton, SC.ẹ(2131755246));
                ViewUtils.setTextColor(followButton, ContextCompat.getColor(TelnorixHomePage.this,
                        2131099924));
            }
        }
        newBadge.setVisibility(this.userInfo.is_new ? View.VISIBLE : View.GONE);
        topBadge.setVisibility(this.userInfo.is_top ? View.VISIBLE : View.GONE);
        ageText.setText(String.valueOf(this.userInfo.age));
        DrawableTextHelper.setDrawableStartWithPadding(ageText, this.userInfo.gender == 2
                ? 2131231594 : 2131231224, 2);
        followerCountText.setText(String.valueOf(userInfo.follower));
        // The fallback text depends on the profiled user's gender (isFemaleUser), not the
        // viewer's.
        this.descText.setText(TextUtils.isEmpty(userInfo.desc)
                ? (isFemaleUser() ? getResources().getString(2131755249)
                : getResources().getString(2131755390))
                : userInfo.desc);

        // callLayout is assigned only here, so it stays null until the first profile arrives, and
        // the upload callbacks and showTipPopup rely on that having happened.
        callLayout = findViewById(2131296717);
        callLayout.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        callLayout.setOnClickListener(this);
        // On your own page, a female profile keeps the call layout with its own icon and label,
        // while otherwise a different container is hidden. An offline status triggers a reconnect
        // unless calls are blocked for the account.
        if (isSelf()) {
            // 本人
            ViewUtils.setVisibility(messageButton, View.GONE);
            if (isFemaleUser()) {
                callLayout.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(2131231426);
                callLayout.setBackgroundResource(2131231433);
                onlineStatusText.setText(getString(2131755741));
            } else {
                ViewUtils.setVisibility(findViewById(2131296385), View.GONE);
            }
            if (this.userInfo.status == 0 && !UserManager.getManager().isCallBlocked()) {
                AccountManager2.getInstance().reconnect();
            }
        } else {
            ViewUtils.setVisibility(messageButton, View.VISIBLE);
            // Busy is checked first, so status 2 wins over virtual_online. Status 1 or
            // virtual_online 1 gets the online style, and status 0 without it gets the offline
            // style. Any other status leaves the button styling unchanged.
            int status = this.userInfo.status;
            if (status == 2) {
                // 忙碌
                statusIcon.setImageResource(2131231605);
                onlineStatusText.setText(SC.ẹ(2131755377));
                ViewUtils.setTextColor(onlineStatusText, ContextCompat.getColor(this, 2131099879));
                callLayout.setBackgroundResource(2131231298);
            } else if (status != 1 && this.userInfo.virtual_online != 1) {
                if (status == 0) {
                    // 离线
                    statusIcon.setImageResource(2131231312);
                    onlineStatusText.setText(SC.ẹ(2131755812));
                    ViewUtils.setTextColor(onlineStatusText, ContextCompat.getColor(this, 2131099757));
                    callLayout.setBackgroundResource(2131231434);
                }
            } else {
                // 在线
                statusIcon.setImageResource(2131231417);
                onlineStatusText.setText(SC.ẹ(2131755812));
                ViewUtils.setTextColor(onlineStatusText, ContextCompat.getColor(this, 2131099924));
                callLayout.setBackgroundResource(2131231298);
            }
        }

        if (anchorLevelNames == null) {
            anchorLevelNames = getResources().getStringArray(2130903042);
        }
        // 主播等级不为0，并且是VIP且用户是女孩，显示等级
        if (UserManager.getManager().isVip()
                && UserManager.getManager().getVipLevel() == 2
                && userInfo.gender == 2 && userInfo.anchorLevel <= anchorLevelNames.length && userInfo.anchorLevel - 1 >= 0) {
            ViewUtils.setVisibility(findViewById(2131296848), View.VISIBLE);
            String name = anchorLevelNames[userInfo.anchorLevel - 1];
            ViewUtils.setText((TextView) findViewById(2131296848), name);
        } else {
            ViewUtils.setVisibility(findViewById(2131296848), View.GONE);
        }

        // 显示用户是否高级会员
        if (this.userInfo != null && this.userInfo.isPremium) {
            ViewUtils.setVisibility(vipBadge, View.VISIBLE);
            ViewUtils.setImageRes(vipBadge, 2131231166);
        }

        // Runs after the premium check, so for male viewers or your own page, level 1 or 2
        // replaces the badge image it set.
        if (UserManager.getManager().isMale() || isSelf()) {
            if (userInfo.vipLevel == 1) {
                // 普通VIP
                ViewUtils.setVisibility(vipBadge, View.VISIBLE);
                ViewUtils.setImageRes(vipBadge, 2131231166);
            } else if (userInfo.vipLevel == 2) {
                // 高级VIP
                ViewUtils.setVisibility(vipBadge, View.VISIBLE);
                ViewUtils.setImageRes(vipBadge, 2131231111);
            }
        }
    }

    @Override
    public void showVideos(boolean isRefresh, UserVideoListResponse response) {
        // A null response changes nothing. Without a next page, load-more is ended and disabled;
        // otherwise the current load is marked complete and more loading stays on.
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
        // A refresh replaces both videoList and the adapter data and resets the page counter,
        // while other pages are appended to both, keeping them in step.
        if (isRefresh) {
            pageIndex = 1;
            videoList.clear();
            videoList.addAll(response.list);
            videoAdapter.setNewData(response.list);
        } else {
            videoList.addAll(response.list);
            videoAdapter.addData(response.list);
        }

        // emptyView is made visible when at least one video is listed and hidden when none are.
        if (videoList.size() > 0) {
            setEmptyVisibility(View.VISIBLE);
        } else {
            setEmptyVisibility(View.GONE);
        }
    }

    @Override
    public void showUploadInProgress(int vid) {
        setEmptyVisibility(View.VISIBLE);
        UserVideoResponse response = new UserVideoResponse();
        response.id = vid;
        response.isUploading = true;
        videoAdapter.addData(response);
        videoList.add(response);
    }

    @Override
    public void showUploadProgress(int vid, long current, long total) {
        isUploading = true;
        callLayout.setVisibility(View.GONE);
        UserVideoResponse response;
        BaseViewHolder holder;
        for (int i = 0; i < videoList.size(); i++) {
            response = videoList.get(i);
            if (response.id == vid) {
                response.bytesTotal = total;
                response.bytesCurrent = current;
                holder = (BaseViewHolder) videoRecycler.findViewHolderForAdapterPosition(i);
                if (response.bytesTotal > 0 && holder != null && holder.getView(2131296853) != null) {
                    holder.setProgress(2131296853, (int) (response.bytesCurrent * 100 / response.bytesTotal));
                }
                break;
            }
        }
    }

    @Override
    public void showPage(int vid) {
        for (UserVideoResponse response : videoList) {
            if (response.id == vid) {
                response.status = 1;
                response.isUploading = false;
                break;
            }
        }
        isUploading = false;
        callLayout.setVisibility(View.VISIBLE);
        videoAdapter.notifyDataSetChanged();
        Toaster.showToast(getString(2131755633));
        presenter.updateFollow(true, 1, aid);
    }

    @Override
    public void onBackPressed() {
        // During an upload, back asks for confirmation: the negative button only closes the
        // dialog, and the positive action is left to HomeChildClickListener.
        if (isUploading) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(this);
            builder.setMessage(getString(2131755323));
            builder.setPositiveButton(2131755185);
            builder.setNegativeButton(2131755054);
            builder.setPositiveListener(new HomeChildClickListener(this));
            builder.setNegativeListener((dialog, which) -> dialog.dismiss());
            builder.setCancelable(true);
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs the base back handling without the upload check; callers outside the class reach it
     * through callSuperOnBackPressed.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Built once and then reused. It is placed relative to callLayout's position in the window, 21
     * dp to the right and 80 dp above; if those convert to 63 px and 240 px, a layout at (100,
     * 1500) puts the tip at (163, 1260). A 5000 ms timer held by the presenter is subscribed with
     * TelnorixHomePageDismissTimer.
     */
    public final void showTipPopup() {
        if (tipPopup == null) {
            View tipView = LayoutInflater.from(this).inflate(2131492952, null);
            ViewUtils.setText((TextView) tipView.findViewById(R.id.title),
                    getString(2131755541));
            tipPopup = new PopupWindow();
            tipPopup.setContentView(tipView);
            tipPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            tipPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            tipPopup.setOutsideTouchable(false);
        }
        int[] results = new int[2];
        callLayout.getLocationInWindow(results);
        int x = results[0] + DensityUtils.dpToPx(21);
        int y = results[1] - DensityUtils.dpToPx(80);
        tipPopup.showAtLocation(callLayout, Gravity.START | Gravity.TOP, x, y);
        presenter.subscribe(TimerObservables.timerMillis(5000L)
                .subscribe(new TelnorixHomePageDismissTimer(this)));
    }

    public void delayDismissDialog(long delayMillis, DialogFragment dialog) {
        // Uses the activity's handler, so the runnable fires on that handler's thread after the
        // delay.
        getHandler().postDelayed(new DismissDialogRunnable(this, dialog), delayMillis);
    }

    @Override
    public void initEvents() {
        // The extra wins. The URI fallback swallows any failure, including an intent with no data,
        // which leaves aid null.
        aid = getIntent().getStringExtra("aid");
        if (aid == null) {
            try {
                aid = getIntent().getData().getQueryParameter("aid");
            } catch (Throwable e) {
                //ignore
            }
        }
        View top = findViewById(2131296709);
        ViewGroup.LayoutParams params = top.getLayoutParams();
        // Makes the header as tall as the screen is wide, giving a square area.
        params.height = DensityUtils.getScreenWidth();
        top.setLayoutParams(params);
        warningView = findViewById(2131297486);
        warningView.setOnRetryListener(v -> {
            warningView.hide();
            refreshData();
        });
        mScrollView = findViewById(2131297172);
        followerCountText = findViewById(2131297407);//关注
        // The description view gets the click listener; handleViewClick opens profile editing from
        // it, but only on your own page.
        ViewUtils.setOnClick(findViewById(2131297392), this);
        descText = findViewById(2131297392);
        descText.setGravity(DeviceInfo.isRtl() ? Gravity.RIGHT : Gravity.LEFT);
        avatarView = findViewById(2131296703);//头像
        statusText = findViewById(2131297443);//在线状态
        nameText = findViewById(2131297396);//用户名
        onlineStatusText = findViewById(2131296392);
        statusIcon = findViewById(2131296388);
        ageText = findViewById(2131297394);//年龄
        topBadge = findViewById(2131297293);
        newBadge = findViewById(2131296796);
        videoRecycler = findViewById(2131297054);//视频
        emptyView = findViewById(2131297053);

        vipBadge = findViewById(2131297473);
        ViewUtils.setOnClick(vipBadge, this);
        messageButton = findViewById(2131296952);//发消息
        ViewUtils.setOnClick(messageButton, this);
        followButton = findViewById(2131296403);//加关注
        ViewUtils.setOnClick(followButton, this);
        giftRecycler = findViewById(2131296681);//礼物recycler
        giftLayout = findViewById(2131296682);
        idText = findViewById(2131297395);//ID
        countryText = findViewById(2131297393);//国家

        swipeRefresh = findViewById(2131297101);
        swipeRefresh.setColorSchemeColors(getResources().getColor(2131099699));
        // Pull-to-refresh reruns all three requests for the current aid.
        swipeRefresh.setOnRefreshListener(this::loadData);

        giftAdapter = new GiftReceivedAdapter();
        giftRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        giftRecycler.setAdapter(giftAdapter);

        videoAdapter = new PrivateVideoAdapter();
        // Two-column grid with nested scrolling off, so the outer NestedScrollView does the
        // scrolling.
        videoRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(10), false));
        videoRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        videoRecycler.setNestedScrollingEnabled(false);
        videoRecycler.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new HomePageItemClickListener(this));
        // The counter is advanced before the request, so the request asks for the page after the
        // last one loaded.
        videoAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            presenter.updateFollow(false, pageIndex, aid);
        }, videoRecycler);
        // On other users' pages a long press is consumed with no action. On your own page,
        // choosing any popup option (the index is not used) sends the pressed row's vid to
        // uploadVideo, after checking the position is still within videoList.
        videoAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (!isSelf()) {
                return true;
            }
            longPressPopup = DialogHelper.showOptionPopup(view, getResources().getStringArray(2130903061), index -> {
                if (position < videoList.size()) {
                    presenter.uploadVideo(videoList.get(position).vid);
                }
            });
            return true;
        });
        // 是不是用户自己 否 显示 关注按钮
        ViewUtils.setVisibility(followButton, (isSelf()) ? View.INVISIBLE : View.VISIBLE);
        // This container is shown for other users' pages and for male viewers, and hidden only on
        // a non-male viewer's own page.
        if (!isSelf() || UserManager.getManager().isMale()) {
            ViewUtils.setVisibility(findViewById(2131296385), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(findViewById(2131296385), View.GONE);
        }
    }

    /**
     * The result goes to TelnorixHomePagePermissionCallback, which is given this page.
     */
    public final void requestStoragePermission() {
        PermissionHelper.requestPermissions(this, new TelnorixHomePagePermissionCallback(this),
                PermissionList.STORAGE);
    }

    public final void setEmptyVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    /**
     * Returns the viewer's isMale flag as it stands; handleViewClick uses it both for the upload
     * path and to stop calls.
     */
    public boolean isPremiumAccount() {
        return UserManager.getManager().isMale();
    }

    /**
     * Returns true when the balance is below the threshold for the given type: 62 for type 0 and
     * 10 for type 1, with any other type returning false. With 50 gold, type 0 returns true and
     * type 1 returns false.
     */
    public final boolean checkUploadLimit(int type) {
        if (type == 0 && UserManager.getManager().getGold() < 62) {
            return true;
        }
        return type == 1 && UserManager.getManager().getGold() < 10;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume above API 21, keeping the status bar transparent over content
        // that is laid out full screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Both one-shot flags are cleared before the profile is requested again, so one resume
        // triggers one reload.
        if (presenter != null && (pendingRefresh || refreshOnResume)) {
            pendingRefresh = false;
            refreshOnResume = false;
            presenter.logMessage(aid);
        }
        // Also runs here so a call request pending from the launching intent can fire once the
        // profile has loaded.
        handleCallIntent();
    }

    /**
     * Returns early, leaving the intent in place, until a profile is loaded. setIntent(null) then
     * consumes the intent, so a callType extra opens the call dialog at most once. The default -1
     * means no call was requested, and any other value only triggers the dialog.
     */
    public final void handleCallIntent() {
        Intent intent = getIntent();
        if (intent == null || userInfo == null) {
            return;
        }
        setIntent(null);
        int videoCallType = intent.getIntExtra("callType", -1);
        if (videoCallType != -1) {
            showChooseCallTypeDialog();
        }
    }

    /**
     * Set when the call layout is clicked; read by callbacks through isVideoCallClicked.
     */
    public boolean videoCallClicked;
    /**
     * -1 means no call type has been chosen; it is reset when the dialog opens and written through
     * setCallType.
     */
    public int mCallType = -1;

    /**
     * Like refreshOnResume, it makes the next onResume reload the profile and is cleared there.
     */
    public boolean pendingRefresh;
    /**
     * onActivityResult handles only results that carry this request code.
     */
    private static final int REQUEST_CODE_CHOOSE = 10000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file extension is lowercased and compared with ".mp4", dot included; anything else
        // gets an error toast. After sharing, the page scrolls to the bottom a second later, where
        // the video grid sits.
        if (resultCode == RESULT_OK && data != null && REQUEST_CODE_CHOOSE == requestCode) {
            //不为空时，为选择的文件的uri
            Uri selectedVideo = data.getData();
            String newPath = UriPathUtils.getPathFromUri(this, selectedVideo);
            Logger.log("video origin path=" + newPath);
            // 判断是否 视频格式
            if (TextUtils.equals(FileUtils.getFileExtension(newPath).toLowerCase(), ".mp4")) {
                presenter.shareVideo(this, newPath);
                getHandler().postDelayed(() -> mScrollView.fullScroll(View.FOCUS_DOWN), 1000);
            } else {
                Toaster.showToast(getString(2131755271));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The call-type bottom sheet is dismissed if it is showing, so its window does not outlive
        // the activity.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (callTypeDialog != null && callTypeDialog.isShowing()) {
            callTypeDialog.dismiss();
        }
    }

    /**
     * Reads the profiled user's gender, so a profile must already be loaded.
     */
    public boolean isFemaleUser() {
        return userInfo.gender == 2;
    }

    /**
     * A logged-out viewer is never the owner. The id comparison uses TextUtils.equals, which
     * tolerates a null aid.
     */
    public boolean isSelf() {
        if (!UserManager.getManager().isLoggedIn()) {
            return false;
        }
        return TextUtils.equals(UserManager.getManager().getUserId(), aid);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    /**
     * Filters the given list in place, keeping only items with an image and no url, so the
     * profile's own bannerList shrinks too. At most 3 are shown, but size is taken before that
     * cap: 5 kept items give 3 rows and a size of 5. The adapter and click listener are built on
     * the first call only, so they keep that call's size and list.
     */
    public final void showBanners(List<BannerListBean> bannerList) {
        Iterator<BannerListBean> it = bannerList.iterator();
        while (it.hasNext()) {
            BannerListBean item = it.next();
            if (TextUtils.isEmpty(item.image) || !TextUtils.isEmpty(item.url)) {
                it.remove();
            }
        }
        if (bannerList.isEmpty()) {
            ViewUtils.setVisibility(findViewById(2131296338), View.GONE);
        } else {
            ViewUtils.setVisibility(findViewById(2131296338), View.VISIBLE);
            int size = bannerList.size();
            if (bannerList.size() > 3) {
                bannerList = bannerList.subList(0, 3);
            }
            if (albumRecycler == null) {
                albumRecycler = findViewById(2131296339);
                albumRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(12), false));
                albumRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                albumAdapter = new HomepageAlbumAdapter(size);
                albumRecycler.setAdapter(albumAdapter);
                albumAdapter.setOnItemClickListener(new HomeBannerClickListener(this, size, bannerList));
            }
            albumAdapter.setNewData(bannerList);
        }
    }

    /**
     * Dispatches on the clicked view's id. For the call layout, your own page with
     * isPremiumAccount true takes the storage-permission path. Otherwise the click is recorded and
     * the tip closed, and for a loaded profile, viewers with isPremiumAccount true get a toast.
     * Busy status gets a toast, online status sets refreshOnResume and opens the call dialog, and
     * offline opens it only when virtual_online is 1.
     */
    public static final void handleViewClick(TelnorixHomePage target, View view, JoinPoint joinPoint) {
        int id = view.getId();
        switch (id) {
            case 2131296717: {
                if (target.isSelf() && target.isPremiumAccount()) {
                    target.requestStoragePermission();
                    return;
                }
                // 私聊
                target.videoCallClicked = true;
                if (target.tipPopup != null && target.tipPopup.isShowing()) {
                    target.tipPopup.dismiss();
                }
                if (target.userInfo != null) {
                    if (target.isPremiumAccount()) {
                        Toaster.showToast(target.getString(2131755558));
                        return;
                    }
                    Analytics.getInstance().onEvent("homepage_vchat_click");
                    switch (target.userInfo.status) {
                        case 2://忙碌
                            Toaster.showToast(target.getString(2131755542));
                            break;
                        case 1:
                            // 视频聊天
                            target.refreshOnResume = true;
                            target.showChooseCallTypeDialog();
                            break;
                        case 0: {
                            if (target.userInfo.virtual_online == 1) {
                                // 视频聊天
                                target.showChooseCallTypeDialog();
                            } else {
                                Toaster.showToast(target.getString(2131755515));
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
            break;
            // Opens a text chat using the loaded profile's id, name, avatar and gender; it does
            // nothing before the profile loads.
            case 2131296952: {

                if (target.userInfo != null) {
                    Analytics.getInstance().onEvent("homepage_message_click");
                    LoginManager.getInstance().textChat(target, false, target.aid,
                            target.userInfo.name, target.userInfo.head, target.userInfo.gender);
                }
            }
            break;
            case 2131296403:
                //添加关注
                if (target.userInfo != null) {
                    // Toggles according to the current isFollowed; the presenter reports the
                    // outcome through showEmpty or showLoading.
                    if (target.userInfo.isFollowed == 1) {
                        // 取消关注
                        Analytics.getInstance().onEvent("homepage_unfollow_click");
                        target.presenter.unFollow(target.aid);
                    } else {
                        // 添加关注
                        Analytics.getInstance().onEvent("homepage_following_click");
                        target.presenter.follow(target.aid);
                    }
                }
                break;
            // The VIP badge opens the premium screen only on your own page.
            case 2131297473:
                if (target.isSelf()) {
                    TelnorixPremiumMember.startActivity(target, "homepage_vip");
                }
                break;
            case 2131297392: {
                //编辑资料
                if (!target.isSelf()) {
                    return;
                }
                Analytics.getInstance().onEvent("homepage_edit_click");
                LoginManager.getInstance().goInfoEdit(target);

            }
            break;
            case 2131297119: {
                target.clickReport();
            }
            break;
            case 2131296381:
                if (target.userInfo != null) {
                    // A profile that is not blocked gets a confirmation dialog first. Past that
                    // check in_block is nonzero, so the second argument passed to loadVideos is 0.
                    if (target.userInfo.in_block == 0) {
                        target.blockDialog = DialogHelper.showBlockDialog(target, new HomeBlockClick(target));
                        break;
                    }
                    Analytics.getInstance().onEvent("home_block_click");
                    target.presenter.loadVideos(target.aid, target.userInfo.in_block == 0 ? 1 : 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The report dialog's result goes to TelnorixHomePageMessageListener, which is given this
     * page.
     */
    public static final void clickReportBody(TelnorixHomePage target, JoinPoint joinPoint) {
        DialogHelper.showReportDialog(target,
                new TelnorixHomePageMessageListener(target));
    }

    /**
     * Reads MethodMarker from the intercepted method: without the annotation nothing runs; a
     * logged-in user gets the report dialog; otherwise the marker's userDefine value goes to
     * handleUserDefine. If the signature or method cannot be resolved, the body runs with no login
     * check.
     */
    public static final void clickReportAdvice(
            TelnorixHomePage target, JoinPoint joinPoint, LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature origin = (MethodSignature) proceedingJoinPoint.getSignature();
        if (origin != null && origin.getMethod() != null) {
            MethodMarker marker = origin.getMethod().getAnnotation(MethodMarker.class);
            if (marker == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                clickReportBody(target, proceedingJoinPoint);
            } else {
                LoginManager.getInstance().handleUserDefine(marker.userDefine());
            }
        } else {
            clickReportBody(target, proceedingJoinPoint);
        }
    }

    /**
     * Same login gate as clickReportAdvice. Because showChooseCallTypeDialog carries the marker,
     * logged-out users are routed to handleUserDefine(1) instead of the dialog.
     */
    public static final void showChooseCallTypeDialogAdvice(
            TelnorixHomePage target, JoinPoint joinPoint, LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature origin = (MethodSignature) proceedingJoinPoint.getSignature();
        if (origin != null && origin.getMethod() != null) {
            MethodMarker marker = origin.getMethod().getAnnotation(MethodMarker.class);
            if (marker == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                showChooseCallTypeDialogBody(target, proceedingJoinPoint);
            } else {
                LoginManager.getInstance().handleUserDefine(marker.userDefine());
            }
        } else {
            showChooseCallTypeDialogBody(target, proceedingJoinPoint);
        }
    }

    public static final void throttleClick(TelnorixHomePage target, View view, JoinPoint thisJoinPoint,
                                           SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleViewClick(target, view, joinPoint);
            return;
        }
        try {

            Signature signature = joinPoint.getSignature();

            if (signature instanceof MethodSignature) {

                MethodSignature methodSignature = (MethodSignature) signature;

                Method method = methodSignature.getMethod();

                boolean isExcepted;

                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    isExcepted = true;

                } else {
                    isExcepted = false;

                }

                Logger.d("AOP", "the click method is except=" + isExcepted);

                if (isExcepted) {

                    Logger.d("AOP", "the click method is except, so proceed it");

                    handleViewClick(target, view, joinPoint);

                    return;

                }

            }

            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {

                SingleClickAspect.setLastClickTime(System.currentTimeMillis());

                //用户操作代码

                handleViewClick(target, view, joinPoint);

            } else {

                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();

            Logger.d("AOP", e.getMessage());

            handleViewClick(target, view, joinPoint);

        }

    }

    // Accessors used by the page's callbacks
    public static void callSuperOnBackPressed(TelnorixHomePage page) {
        // Gives outside callbacks the base back behaviour without the upload confirmation.
        page.superOnBackPressed();
    }

    public static boolean isVideoCallClicked(TelnorixHomePage page) {
        return page.videoCallClicked;
    }

    public static HomePageController getPresenter(TelnorixHomePage page) {
        return page.presenter;
    }

    public static UserInfoResponse getUserInfo(TelnorixHomePage page) {
        return page.userInfo;
    }

    public static void callShowTipPopup(TelnorixHomePage page) {
        page.showTipPopup();
    }

    public static int getCallType(TelnorixHomePage page) {
        return page.mCallType;
    }

    public static PopupWindow getTipPopup(TelnorixHomePage page) {
        return page.tipPopup;
    }

    public static List<UserVideoResponse> getVideoList(TelnorixHomePage page) {
        return page.videoList;
    }

    public static String getAid(TelnorixHomePage page) {
        return page.aid;
    }

    /**
     * Stores the chosen call type and returns the same value.
     */
    public static int setCallType(TelnorixHomePage page, int callType) {
        page.mCallType = callType;
        return callType;
    }

    /**
     * Exposes the balance check to callbacks, with the same thresholds as checkUploadLimit.
     */
    public static boolean callCheckUploadLimit(TelnorixHomePage page, int type) {
        return page.checkUploadLimit(type);
    }
}
