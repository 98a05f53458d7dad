package com.obrirel.telnorix.ui.act.mvp.me.mea;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.response.CustomIdResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;
import com.obrirel.telnorix.ui.act.mvp.me.other.other.bind.TelnorixBindPhone;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import q.rorbin.badgeview.QBadgeView;

import app.util.log.Logger;
import app.login.annotation.MethodMarker;
import app.login.aspect.LoginCheckAspect;
import app.user.manager.UserManager;
import app.analytics.Analytics;
import app.client.core.common.permission.PermissionGroups;
import app.account.AccountManager2;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.session.ui.LazyFragment;
import app.me.click.CallRecordsClickListener;
import app.me.click.FilterHostSwitchListener;
import app.me.click.FindClickListener;
import app.me.click.FollowersClickListener;
import app.me.click.FollowingClickListener;
import app.me.click.InfoEditClickListener;
import app.me.click.MeAutoReplyClickHandler;
import app.me.click.MeBlockRecordsClickHandler;
import app.me.click.MePremiumClickHandler;
import app.me.click.MeStoreClickHandler;
import app.me.click.MeStoreMenuClickHandler;
import app.me.click.MeView;
import app.me.click.MeViewCallbacks;
import app.me.click.MeWalletClickHandler;
import app.me.click.PremiumClickListener;
import app.me.click.RefreshClickListener;
import app.me.click.ReportClickListener;
import app.me.click.SettingsClickListener;
import app.me.click.ToStoreClickListener;
import app.me.click.VideoPermissionCallback2;
import app.me.click.VideoRecordClickListener;
import app.me.click.VideoSwitchListener;
import app.me.click.VoiceSwitchListener;
import app.me.click.WalletClickListener;
import app.ui.util.ViewUtils;
import app.ui.helper2.BadgeFactory;
import app.ui.helper2.PermissionHelper;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.Toaster;
import app.ui.helper.ExploreStats;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Profile screen. It starts from values stored in UserManager, then overwrites them when
 * showPersonalInfo and showCustomId deliver server data.
 */
public class MeFragment extends LazyFragment implements MeView {
    /**
     * Static parts for the two login-checked methods. The static initializer fills them before any
     * instance exists, because makeJP reads them on every call.
     */
    public static JoinPoint.StaticPart bindPhoneJoinPoint;
    public static JoinPoint.StaticPart loginImJoinPoint;
    public ImageView headImg;
    public TextView nameText;
    public TextView ridText;
    public TextView followerText;
    public TextView followedText;
    public TextView statusText;
    public TextView vipExpireText;
    public ImageView levelImg;
    public SwitchView videoSwitch;
    public SwitchView voiceSwitch;
    public ImageView vipImg;
    public TextView bindPhoneText;
    public TextView customIdText;
    public ImageView iconImg;
    public SwitchView filterHostSwitch;
    public MeViewCallbacks mPresenter;

    public View reserveView;
    public View badgeAnchor;
    public View customIdContainer;
    public QBadgeView redBadge;
    /**
     * Set only in showPersonalInfo: true when the response is premium or UserManager reports VIP.
     * It is false until the first response arrives.
     */
    public boolean isVip;

    public static boolean isVipFlag(MeFragment fragment) {
        return fragment.isVip;
    }

    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    public void initEvents() {
        this.headImg = (ImageView)this.findViewById(R.id.head_img);
        this.headImg.setOnClickListener(new MeFragment$1(this));
        this.vipImg = (ImageView)this.findViewById(R.id.vip);
        this.bindPhoneText = (TextView)this.findViewById(R.id.tv_bind_phone);
        this.nameText = (TextView)this.findViewById(R.id.mine_name);
        this.ridText = (TextView)this.findViewById(R.id.mine_rid);
        this.followerText = (TextView)this.findViewById(R.id.me_follower);
        this.followedText = (TextView)this.findViewById(R.id.me_followed);
        this.customIdContainer = this.findViewById(R.id.custom_id_item);
        this.vipExpireText = (TextView)this.findViewById(R.id.vip_expire);
        this.iconImg = (ImageView)this.findViewById(R.id.tv_add_contact);
        this.customIdText = (TextView)this.findViewById(R.id.custom_id);
        this.reserveView = this.findViewById(R.id.reserve_layout);
        this.videoSwitch = (SwitchView)this.findViewById(R.id.video_switch);
        this.voiceSwitch = (SwitchView)this.findViewById(R.id.voice_switch);
        ViewUtils.setOnSingleClick(this.findViewById(R.id.text_view_report), new ReportClickListener(this));
        this.badgeAnchor = this.findViewById(R.id.badge_anchor);
        this.redBadge = BadgeFactory.createRedBadge(this.getContext(), this.badgeAnchor, null);
        this.voiceSwitch.setOnCheckedChangeListener(new VoiceSwitchListener(this));
        this.videoSwitch.setOnCheckedChangeListener(new VideoSwitchListener(this));
        this.filterHostSwitch = (SwitchView)this.findViewById(R.id.filter_host_switch);
        // The stored value is applied before the listener below is attached, so this restore can
        // never reach FilterHostSwitchListener.
        this.filterHostSwitch.setChecked(UserManager.getManager().isFilterHost());
        this.filterHostSwitch.setOnCheckedChangeListener(new FilterHostSwitchListener(this));
        this.findViewById(R.id.follower_layout).setOnClickListener(new FollowersClickListener(this));
        this.findViewById(R.id.tv_store_menu).setOnClickListener(new MeStoreMenuClickHandler(this));
        ViewUtils.setOnSingleClick(this.findViewById(R.id.text_store), new MeStoreClickHandler(this));
        this.findViewById(R.id.followed_layout).setOnClickListener(new FollowingClickListener(this));
        this.findViewById(R.id.info_item).setOnClickListener(new InfoEditClickListener(this));
        this.findViewById(R.id.ll_setting).setOnClickListener(new SettingsClickListener(this));
        ViewUtils.setOnSingleClick(this.findViewById(R.id.wallet_item), new WalletClickListener(this));
        ViewUtils.setOnSingleClick(this.findViewById(R.id.text_wallet), new MeWalletClickHandler(this));
        this.findViewById(R.id.call_records_item).setOnClickListener(new CallRecordsClickListener(this));
        this.findViewById(R.id.black_item).setOnClickListener(new MeBlockRecordsClickHandler(this));
        this.findViewById(R.id.me_to_explore).setOnClickListener(new MePremiumClickHandler(this));
        this.findViewById(R.id.me_go_genuine).setOnClickListener(new ToStoreClickListener(this));
        // Shows the stored rid until showPersonalInfo replaces it with the value from the
        // response.
        this.ridText.setText(this.getResources().getString(R.string.mine_rid, new Object[]{String.valueOf(UserManager.getManager().getRid())}));
        if (!TextUtils.isEmpty(UserManager.getManager().getUserName())) {
            this.nameText.setText(UserManager.getManager().getUserName());
        }

        // Both follow counts start at zero and are filled only by showPersonalInfo.
        this.followedText.setText(String.valueOf(0));
        this.followerText.setText(String.valueOf(0));
        // Touches the switch only when the stored accept-talk value and the switch state differ.
        // VideoSwitchListener is already attached at this point.
        if (UserManager.getManager().isAcceptTalk() ^ this.videoSwitch.isChecked()) {
            this.videoSwitch.setChecked(UserManager.getManager().isAcceptTalk());
        }

        this.statusText = (TextView)this.findViewById(R.id.tv_verify_status);
        this.levelImg = (ImageView)this.findViewById(R.id.iv_level);
        // The level icon and status text stay hidden until the first personal-info response sets
        // them.
        this.levelImg.setVisibility(View.GONE);
        this.statusText.setVisibility(View.GONE);
        ImageLoader loader = ImageLoader.getInstance();
        Context context = this.getContext();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.imageView(this.headImg);
        builder.url(UserManager.getManager().getHeadUrl());
        builder.centerCrop();
        builder.placeholderId(R.drawable.default_head_icon);
        builder.diskCacheStrategy(3);
        loader.load(context, builder.build());

        // The sign-in entry is wired only when the stored flag equals 1 (default 0). Otherwise it
        // keeps its layout visibility and gets no click listener. Male users see it hidden even
        // when the flag is on.
        if (PrefsUtil.getInt("sign_switch_status", 0) == 1) {
            View view = this.findViewById(R.id.view_item_sign_in);
            view.setVisibility(UserManager.getManager().isMale() ? View.GONE:View.VISIBLE);
            ((ImageView) this.findViewById(R.id.sign_in_img)).setImageResource(UserManager.getManager().isVip() ? R.drawable.vip_bg:R.drawable.vip_bg_false);
            view.setOnClickListener(new MeFragment$19(this));
        }

        ViewUtils.setText((TextView)this.findViewById(R.id.gold), this.getString(R.string.balance_gold, new Object[]{String.valueOf(UserManager.getManager().getGold())}));

        ViewUtils.setOnSingleClick(this.findViewById(R.id.iv_go_video), new VideoRecordClickListener(this, 1500L));
        this.findViewById(R.id.tv_refresh).setOnClickListener(new RefreshClickListener(this));
        ViewUtils.setOnSingleClick(this.findViewById(R.id.auto_reply_item), new MeAutoReplyClickHandler(this));
        ViewUtils.setOnSingleClick(this.findViewById(R.id.rl_search), new FindClickListener(this));
        // Runs last, after all views above have been looked up. It runs again after each
        // personal-info response.
        this.updateLoginVisibility();

    }

    /**
     * Male users get the auto reply, report, refresh, wallet and video entries, and never the
     * custom ID row. Other users lose those entries. For them the custom ID row is shown only when
     * logged in; otherwise it keeps whatever visibility it had.
     */
    public final void updateLoginVisibility() {
        if (UserManager.getManager().isMale()) {
            ViewUtils.setVisibility(this.findViewById(R.id.auto_reply_item), View.VISIBLE);
            ViewUtils.setVisibility(this.findViewById(R.id.text_view_report), View.VISIBLE);
            ViewUtils.setVisibility(this.findViewById(R.id.rl_refresh), View.VISIBLE);
            ViewUtils.setVisibility(this.findViewById(R.id.rl_wallet), View.VISIBLE);
            ViewUtils.setVisibility(this.findViewById(R.id.go_video), View.VISIBLE);
            ViewUtils.setVisibility(this.findViewById(R.id.iv_go_video), View.VISIBLE);
            ViewUtils.setVisibility(this.customIdContainer, View.GONE);
        } else {
            ViewUtils.setVisibility(this.findViewById(R.id.auto_reply_item), View.GONE);
            ViewUtils.setVisibility(this.findViewById(R.id.text_view_report), View.GONE);
            ViewUtils.setVisibility(this.findViewById(R.id.rl_refresh), View.GONE);
            ViewUtils.setVisibility(this.findViewById(R.id.rl_wallet), View.GONE);
            ViewUtils.setVisibility(this.findViewById(R.id.go_video), View.GONE);
            ViewUtils.setVisibility(this.findViewById(R.id.iv_go_video), View.GONE);
            if (UserManager.getManager().isLoggedIn()){
                ViewUtils.setVisibility(this.customIdContainer, View.VISIBLE);
            }
        }

    }

    @Override
    public void onError(String message) {
        // A null or empty message is dropped without logging or a toast.
        if (!TextUtils.isEmpty(message)) {
            Logger.error(message);
            Toaster.showToast(message);
        }

    }

    @Override
    public void showLoading() {
        SwitchView view = this.voiceSwitch;
        view.ᔎ(!view.isChecked());
    }

    @Override
    public void loadData() {
        // Marks the Me tab as the current page (0) before a new presenter is created.
        ExploreStats.setPageType(0);
        new MePresenter(this);
    }

    @Override
    public void showCouponCount(int count) {
        // Logs "accept_video_1" for a count of 1 and "accept_video_2" for any other value,
        // including 0.
        Analytics.getInstance().onEvent("accept_video_" + (count == 1 ? 1 : 2));
        UserManager.getManager().setAcceptTalk(count);
    }

    @Override
    public void showMessageCount(int count) {
        UserManager.getManager().setAcceptVoiceTalk(count);
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse response) {
        if (response.name != null) {
            // A null name keeps the previous text. Newlines become tabs, so "\n" never breaks the
            // name across lines.
            this.nameText.setText(response.name.replace("\n", "\t"));
        }

        this.ridText.setText(this.getString(R.string.mine_rid, new Object[]{String.valueOf(response.rid)}));
        this.followerText.setText(String.valueOf(response.follower));
        this.followedText.setText(String.valueOf(response.followed));
        // Each switch is set only when it disagrees with the response. A value of 1 means on; any
        // other value means off.
        if (this.videoSwitch.isChecked()) {
            if (response.accept_talk != 1) {
                this.videoSwitch.setChecked(false);
            }
        } else if (response.accept_talk == 1) {
            this.videoSwitch.setChecked(true);
        }

        if (this.voiceSwitch.isChecked()) {
            if (response.accept_voice != 1) {
                this.voiceSwitch.setChecked(false);
            }
        } else if (response.accept_voice == 1) {
            this.voiceSwitch.setChecked(true);
        }

        // Made visible before the switch below. A status outside 0–2 leaves the previous icon and
        // text in place.
        this.levelImg.setVisibility(View.VISIBLE);
        ViewUtils.setVisibility(this.statusText, View.VISIBLE);
        switch (response.status) {
            case 0:
                this.levelImg.setImageResource(R.drawable.status_1);
                // With both accept flags at 0 the user counts as unverified. Any other combination
                // counts as under audit and also starts the IM login, which goes through the login
                // check.
                if (response.accept_voice == 0 && response.accept_talk == 0) {
                    this.statusText.setText(R.string.un_verified_status);
                } else {
                    this.statusText.setText(R.string.audit_status);
                    this.loginIm();
                }
                break;
            case 1:
                this.levelImg.setImageResource(R.drawable.status_2);
                this.statusText.setText(this.getString(R.string.audit_status2));
                break;
            case 2:
                this.levelImg.setImageResource(R.drawable.status_3);
                this.statusText.setText(this.getString(R.string.verified_status));
        }

        // Written back to UserManager only when it changed.
        if (UserManager.getManager().getGender() != response.gender) {
            UserManager.getManager().setGender(response.gender);
        }

        this.isVip = response.isPremium || UserManager.getManager().isVip();
        // INVISIBLE rather than GONE keeps the badge's space in the layout when it is hidden.
        this.vipImg.setVisibility(this.isVip ? View.VISIBLE : View.INVISIBLE);
        // Icon priority: stored VIP level 1, then level 2, then premium from the response. With
        // none of these the previous image stays.
        if (UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 1) {
            ViewUtils.setImageResource(this.vipImg, R.drawable.vip);
        } else if (UserManager.getManager().isVip() &&
                UserManager.getManager().getVipLevel() == 2) {
            ViewUtils.setImageResource(this.vipImg, R.drawable.vip_plus);
        } else if (response.isPremium) {
            ViewUtils.setImageResource(this.vipImg, R.drawable.fc_little);
        }

        // The level values -1 and -2 are checked before isVip, so they win even over an active
        // VIP. After them come the VIP end time, then the premium end time.
        if (UserManager.getManager().getVipLevel() == -1) {
            ViewUtils.setVisibility(this.vipExpireText, View.VISIBLE);
            this.vipExpireText.setText(this.getString(R.string.become_vip));
        } else if (UserManager.getManager().getVipLevel() == -2) {
            ViewUtils.setVisibility(this.vipExpireText, View.VISIBLE);
            this.vipExpireText.setText(this.getString(R.string.upgrade_to_vip));
        } else if (UserManager.getManager().isVip()) {
            ViewUtils.setVisibility(this.vipExpireText, View.VISIBLE);
            this.formatVipEndTime(response.mVipInfo.end);
        } else if (response.isPremium) {
            ViewUtils.setVisibility(this.vipExpireText, View.VISIBLE);
            this.formatVipEndTime(response.mPremiumInfo.end);
        } else {
            ViewUtils.setVisibility(this.vipExpireText, View.GONE);
        }

        ImageLoader loader = ImageLoader.getInstance();
        Context context = this.getContext();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.imageView(this.headImg);
        builder.url(response.head);
        builder.centerCrop();
        builder.placeholderId(R.drawable.default_head_icon);
        builder.diskCacheStrategy(3);
        loader.load(context, builder.build());
        // The gold balance is read from UserManager, not from the response.
        ViewUtils.setText((TextView)this.findViewById(R.id.gold), this.getString(R.string.balance_gold, new Object[]{String.valueOf(UserManager.getManager().getGold())}));
        // A non-empty stored phone shows bind_phone; a null or empty one shows
        // complete_mobile_validation.
        this.bindPhoneText.setText(this.getString(!TextUtils.isEmpty(UserManager.getManager().getBindPhone()) ? R.string.bind_phone : R.string.complete_mobile_validation));
        // Runs after the gender above has been stored.
        this.updateLoginVisibility();
    }

    /**
     * Body of oncClickToBindPhone, reached only through adviceBindPhone.
     */
    public static final void doBindPhone(MeFragment fragment, JoinPoint point) {
        TelnorixBindPhone.start(fragment.getActivity(), false);
        Analytics.getInstance().onEvent("me_go_to_bind_phone");
    }

    /**
     * Runs the bind-phone action when logged in, otherwise hands the marker's userDefine to the login flow.
     */
    public static final void adviceBindPhone(MeFragment fragment, JoinPoint point, LoginCheckAspect aspect, ProceedingJoinPoint proceedingPoint) {
        MethodSignature sig = (MethodSignature) proceedingPoint.getSignature();
        if (sig != null && sig.getMethod() != null) {
            MethodMarker methodMarker = sig.getMethod().getAnnotation(MethodMarker.class);
            // If the method can be read but carries no MethodMarker, nothing runs at all.
            if (methodMarker == null) {
                return;
            }

            if (LoginManager.getInstance().isLoggedIn()) {
                doBindPhone(fragment, proceedingPoint);
            } else {
                LoginManager.getInstance().handleUserDefine(methodMarker.userDefine());
            }
        } else {
            // Without a readable signature or method, the action runs with no login check.
            doBindPhone(fragment, proceedingPoint);
        }

    }

    /**
     * Body of loginIm, reached only through adviceLoginIm.
     */
    public static final void doLoginIm(MeFragment fragment, JoinPoint point) {
        AccountManager2.getInstance().init(App.getInstance());
    }

    @Override
    public void hideLoading() {
        SwitchView view = this.videoSwitch;
        view.ᔎ(!view.isChecked());
    }

    @Override
    public void showCustomId(CustomIdResponse response) {
        // Male users never see the custom ID row, whatever the response holds.
        if (UserManager.getManager().isMale()) {
            this.customIdContainer.setVisibility(View.GONE);
        } else {
            this.customIdContainer.setVisibility(View.VISIBLE);
            this.customIdText.setText(this.getString(R.string.custom_id_display, new Object[]{response.name}));
            // The listener captures this response, so each call replaces the previous one.
            this.customIdContainer.setOnClickListener(new PremiumClickListener(this, response));
        }

    }

    @MethodMarker(userDefine = 1)
    private void oncClickToBindPhone() {
        // The join point is built from the static part and handed straight to the login advice.
        // The advice reads this method's MethodMarker (userDefine 1) back from the signature.
        JoinPoint point = Factory.makeJP(bindPhoneJoinPoint, this, this);
        adviceBindPhone(this, point, LoginCheckAspect.getInstance(), (ProceedingJoinPoint)point);
    }

    @MethodMarker
    private void loginIm() {
        JoinPoint point = Factory.makeJP(loginImJoinPoint, this, this);
        adviceLoginIm(this, point, LoginCheckAspect.getInstance(), (ProceedingJoinPoint)point);
    }

    /**
     * Runs the IM login when logged in, otherwise hands the marker's userDefine to the login flow.
     */
    public static final void adviceLoginIm(MeFragment fragment, JoinPoint point, LoginCheckAspect aspect, ProceedingJoinPoint proceedingPoint) {
        MethodSignature sig = (MethodSignature) proceedingPoint.getSignature();
        if (sig != null && sig.getMethod() != null) {
            MethodMarker methodMarker = sig.getMethod().getAnnotation(MethodMarker.class);
            if (methodMarker == null) {
                return;
            }

            if (LoginManager.getInstance().isLoggedIn()) {
                doLoginIm(fragment, proceedingPoint);
            } else {
                LoginManager.getInstance().handleUserDefine(methodMarker.userDefine());
            }
        } else {
            doLoginIm(fragment, proceedingPoint);
        }

    }

    @Override
    public void setPresenter(MeViewCallbacks presenter) {
        this.mPresenter = presenter;
        // Setting the presenter starts both requests at once: user info first, then the custom ID.
        this.mPresenter.fetchUserInfo();
        this.mPresenter.getCustomId();
    }

    public static void clickToBindPhone(MeFragment fragment) {
        fragment.oncClickToBindPhone();
    }

    public static MeViewCallbacks getPresenter(MeFragment fragment) {
        return fragment.mPresenter;
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // The presenter is stopped whenever the page becomes invisible, not only on destroy.
        // mPresenter is not cleared, so onDestroy below may call it again.
        if (this.mPresenter != null) {
            this.mPresenter.onDestroy();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mPresenter != null) {
            this.mPresenter.onDestroy();
        }

    }

    public final void formatVipEndTime(long timestamp) {
        // The end time is in seconds. The remaining time becomes whole days, truncated toward
        // zero. Example: 5.5 days ahead gives 5, and anything less than one day ahead or behind
        // gives 0.
        timestamp = (timestamp * 1000L - System.currentTimeMillis()) / 60L / 60L / 24L / 1000L;
        // More than 3650 days (about ten years) left is shown as permanent.
        if (timestamp > 3650L) {
            this.vipExpireText.setText(this.getString(R.string.permanent_equity));
        } else {
            this.vipExpireText.setText(this.getString(R.string.vip_expire, new Object[]{String.valueOf(timestamp)}));
        }

    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", MeFragment.class);
        // The modifier strings are the standard flags: "2" is private and "1" is public. Name,
        // declaring type and empty parameter list must match oncClickToBindPhone and loginIm,
        // since the advice looks up their MethodMarker through this signature.
        bindPhoneJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "oncClickToBindPhone", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment", "", "", "", "void"), 422);
        loginImJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loginIm", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment", "", "", "", "void"), 597);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skipped while the fragment has no context.
        if (this.getContext() != null) {
            // Request code 2001 asks for the call permissions whatever resultCode is.
            if (requestCode == 2001) {
                PermissionHelper.requestPermissions(this.getActivity(), new VideoPermissionCallback2(this), new String[][]{PermissionGroups.CALL_PERMISSIONS});
            }

        }
    }

    static {
        // Runs on class load, so the static parts exist before makeJP ever uses them.
        initJoinPoints();
    }
}
