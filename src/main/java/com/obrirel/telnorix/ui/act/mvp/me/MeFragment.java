/*
 * Shows the signed-in user's own profile screen. initViews binds each view and attaches click and
 * switch listeners, each built with this fragment. It also fills the name, id, gold and avatar
 * from the cached UserManager data. loadData builds a MePresenter around this fragment. When
 * setPresenter is given a presenter, it requests the user info and the custom id. showPersonalInfo
 * and showCustomId take those responses, overwrite the cached values and switch states, and end by
 * reapplying the gender-based visibility. The presenter is released in onDestroy and also whenever
 * the fragment becomes invisible to the user.
 */
package com.obrirel.telnorix.ui.act.mvp.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.R;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.response.CustomIdResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;

import q.rorbin.badgeview.QBadgeView;

import app.ui.util.AppStats;
import app.ui.helper2.BadgeFactory;
import app.ui.util.PermissionHelper;
import app.ui.util.ToastUtils;
import app.ui.util.ViewUtils;
import app.session.ui.LazyFragment;
import app.me.listener.ActivityStartClickListener;
import app.me.listener.BackClickListener;
import app.me.listener.BlockRecordsClickListener;
import app.me.listener.CallSwitchListener;
import app.me.listener.CallsRecordClickListener;
import app.me.listener.FilterHostSwitchListener;
import app.me.listener.FollowersClickListener;
import app.me.listener.FollowingClickListener;
import app.me.listener.InfoEditClickListener;
import app.me.listener.MeView;
import app.me.listener.MeView2;
import app.chat.core.ui.act.mvp.me.MessageClickListener;
import app.me.listener.PremiumClickListener;
import app.me.listener.PremiumMemberClickListener;
import app.me.listener.PremiumServiceClickListener;
import app.me.listener.RefreshClickListener;
import app.me.listener.SettingsClickListener;
import app.chat.core.ui.act.mvp.me.ShareClickListener;
import app.me.listener.SingleClickPermissionListener;
import app.me.listener.StoreClickListener;
import app.me.listener.StoreClickListener2;
import app.me.listener.VideoPermissionCallback;
import app.me.listener.VoiceSwitchListener;
import app.me.listener.WalletClickListener;
import app.me.listener.WalletClickListener2;
import app.bindphone.mvp.BindPhoneActivity;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.login.annotation.MethodMarker;
import app.user.manager.UserManager;
import app.util.log.Logger;
import app.analytics.Analytics;
import app.account.AccountManager2;
import app.client.core.common.permission.PermissionGroups;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * View fields are assigned only in initViews. The show methods, showLoading, hideLoading and
 * updateVipExpireText all depend on initViews having run first.
 */
public class MeFragment extends LazyFragment implements MeView {
    public ImageView headImg;
    public View badgeTarget;
    public ImageView statusIcon;
    public TextView statusText;
    public ImageView vipIcon;
    public View customIdLayout;
    public TextView customIdText;
    public TextView followerText;
    public TextView followedText;
    public TextView goldText;
    public TextView nameText;
    public TextView ridText;
    public TextView bindPhoneText;
    public TextView vipExpireText;
    public ImageView shareIcon;
    /**
     * Set only in showPersonalInfo, from the response's premium flag or the cached VIP flag. Other
     * classes read it through the static isVip accessor.
     */
    public boolean isVip;
    public QBadgeView badgeView;
    public SwitchView talkSwitch;
    public SwitchView voiceSwitch;
    /**
     * Assigned only in setPresenter and never cleared. It is null before then, which is why
     * onDestroy and onUserInvisible check it.
     */
    public MeView2 mPresenter;
    public SwitchView filterHostSwitch;
    public View vipBanner;

    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @MethodMarker(userDefine = 1)
    private void oncClickToBindPhone() {
        BindPhoneActivity.launch(getActivity(), false);
        Analytics.getInstance().onEvent("me_go_to_bind_phone");
    }

    /**
     * These static accessors let other classes that hold this fragment reach the private
     * bind-phone handler and the isVip and mPresenter fields.
     */
    public static void clickToBindPhone(MeFragment fragment) {
        fragment.oncClickToBindPhone();
    }

    public static boolean isVip(MeFragment fragment) {
        return fragment.isVip;
    }

    public static MeView2 getPresenter(MeFragment fragment) {
        return fragment.mPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Context context = getContext();
        // A result that arrives while the fragment has no context is ignored after the superclass
        // call.
        if (context == null) return;
        // Request code 2001 starts a request for the video permission group, answered by
        // VideoPermissionCallback. Any other code reaches only the superclass.
        if (requestCode == 2001) {
            PermissionHelper.requestPermissions(getActivity(), new VideoPermissionCallback(this), new String[][]{PermissionGroups.VIDEO_GROUP});
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is released only if setPresenter ran at some point.
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onError(String err_msg) {
        // A null or empty message is dropped, with no log entry and no toast.
        if (TextUtils.isEmpty(err_msg)) return;
        Logger.error(err_msg);
        ToastUtils.showToast(err_msg);
    }

    @Override
    public void showLoading() {
        // Passes the inverse of the voice switch's current checked state to the switch's ᔎ method.
        // hideLoading does the same with the talk switch.
        voiceSwitch.ᔎ(!voiceSwitch.isChecked());
    }

    @Override
    public void loadData() {
        // The new MePresenter is not stored here. mPresenter is set only when setPresenter is
        // called.
        AppStats.setCurrentTab(0);
        new MePresenter(this);
    }

    @Override
    public void showVoiceTalkStatus(int accept) {
        // An accept value of 1 logs accept_video_1. Any other value, including 0, logs
        // accept_video_2. The raw value is stored either way.
        Analytics.getInstance().onEvent("accept_video_" + (accept == 1 ? 1 : 2));
        UserManager.getManager().setAcceptTalk(accept);
    }

    @Override
    public void showPremiumStatus(int premium) {
        UserManager.getManager().setAcceptVoiceTalk(premium);
    }

    @MethodMarker
    private void loginIm() {
        // Called only from showPersonalInfo, whenever status is 0 and at least one call type is
        // accepted. Each profile refresh that meets this runs it again.
        AccountManager2.getInstance().init(App.getInstance());
    }

    // endSeconds is a unix time in seconds; shows the days left until it
    public final void updateVipExpireText(long endSeconds) {
        // Milliseconds left are divided down to whole days, and integer division truncates toward
        // zero. Example: an end 30.5 days ahead shows 30. An end half a day in the past shows 0,
        // and 2.5 days past shows -2.
        long restDays = (endSeconds * 1000 - System.currentTimeMillis()) / 60 / 60 / 24 / 1000;
        // More than 3650 days left is shown as never expiring.
        if (restDays > 365 * 10) {
            vipExpireText.setText(getString(R.string.never_expired));
        } else {
            vipExpireText.setText(getString(R.string.member_day, String.valueOf(restDays)));
        }
    }

    @Override
    public void hideLoading() {
        talkSwitch.ᔎ(!talkSwitch.isChecked());
    }

    public final void refreshLoginViews() {
        // Male users see the message, share, call and call-page entries but not the custom id
        // layout. Every other user gets the reverse.
        if (UserManager.getManager().isMale()) {
            ViewUtils.setVisibility(findViewById(R.id.message), View.VISIBLE);
            ViewUtils.setVisibility(findViewById(R.id.share), View.VISIBLE);
            ViewUtils.setVisibility(findViewById(R.id.call_1), View.VISIBLE);
            ViewUtils.setVisibility(findViewById(R.id.call_2), View.VISIBLE);
            ViewUtils.setVisibility(findViewById(com.google.android.material.R.id.mini), View.VISIBLE);
            ViewUtils.setVisibility(findViewById(R.id.call_page), View.VISIBLE);
            ViewUtils.setVisibility(customIdLayout, View.GONE);
        } else {
            ViewUtils.setVisibility(findViewById(R.id.message), View.GONE);
            ViewUtils.setVisibility(findViewById(R.id.share), View.GONE);
            ViewUtils.setVisibility(findViewById(R.id.call_1), View.GONE);
            ViewUtils.setVisibility(findViewById(R.id.call_2), View.GONE);
            ViewUtils.setVisibility(findViewById(com.google.android.material.R.id.mini), View.GONE);
            ViewUtils.setVisibility(findViewById(R.id.call_page), View.GONE);
            ViewUtils.setVisibility(customIdLayout, View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        ViewUtils.setClickListener(findViewById(com.google.android.gms.base.R.id.auto), new BackClickListener(this));
        headImg = findViewById(R.id.head_img);
        headImg.setOnClickListener(new MeFragment$2(this));
        vipIcon = findViewById(R.id.vip_icon);
        bindPhoneText = findViewById(R.id.bind_phone_text);
        nameText = findViewById(R.id.name_text);
        ridText = findViewById(R.id.rid_text);
        followerText = findViewById(R.id.follow_text);
        followedText = findViewById(R.id.followed_text);
        goldText = findViewById(com.google.android.material.R.id.transition_transform);
        customIdLayout = findViewById(R.id.custom_id_layout);
        vipExpireText = findViewById(R.id.vip_expire_text);
        shareIcon = findViewById(R.id.share_icon);
        customIdText = findViewById(R.id.custom_id_text);
        vipBanner = findViewById(R.id.vip_banner);
        talkSwitch = findViewById(com.wdullaer.materialdatetimepicker.R.id.middle);
        voiceSwitch = findViewById(R.id.call_audio);
        goldText.setText(String.valueOf(UserManager.getManager().getGold()));
        ViewUtils.setClickListener(findViewById(R.id.share), new ShareClickListener(this));
        badgeTarget = findViewById(R.id.custom_id_share_layout);
        // The red badge is anchored to the custom-id share layout, and badgeView keeps a handle to
        // it.
        badgeView = BadgeFactory.createRedBadge(getContext(), badgeTarget, null);
        voiceSwitch.setOnCheckedChangeListener(new VoiceSwitchListener(this));
        talkSwitch.setOnCheckedChangeListener(new CallSwitchListener(this));
        filterHostSwitch = findViewById(R.id.host_switch);
        // The checked state is set before FilterHostSwitchListener is attached, so the listener
        // cannot see this initial value.
        filterHostSwitch.setChecked(UserManager.getManager().isFilterHost());
        filterHostSwitch.setOnCheckedChangeListener(new FilterHostSwitchListener(this));
        findViewById(R.id.followers_layout).setOnClickListener(new FollowersClickListener(this));
        findViewById(R.id.change_account).setOnClickListener(new StoreClickListener(this));
        ViewUtils.setClickListener(findViewById(R.id.switch_account_layout), new StoreClickListener2(this));
        findViewById(R.id.follow_layout).setOnClickListener(new FollowingClickListener(this));
        findViewById(R.id.user_info).setOnClickListener(new InfoEditClickListener(this));
        findViewById(R.id.recharge).setOnClickListener(new PremiumClickListener(this));
        ViewUtils.setClickListener(findViewById(R.id.premium), new PremiumMemberClickListener(this));
        findViewById(R.id.settings).setOnClickListener(new SettingsClickListener(this));
        findViewById(R.id.purchase).setOnClickListener(new WalletClickListener2(this));
        ViewUtils.setClickListener(findViewById(R.id.wallet), new WalletClickListener(this));
        findViewById(R.id.recharge_record).setOnClickListener(new CallsRecordClickListener(this));
        findViewById(R.id.messenger_send_button).setOnClickListener(new BlockRecordsClickListener(this));
        // The id comes from the cached rid, and showPersonalInfo replaces it with the server value
        // later.
        ridText.setText(getResources().getString(R.string.user_id, String.valueOf(UserManager.getManager().getRid())));

        // An empty cached name leaves the layout's default text in place.
        if (!TextUtils.isEmpty(UserManager.getManager().getUserName())) {
            nameText.setText(UserManager.getManager().getUserName());
        }

        // Follow counts start at 0 until showPersonalInfo fills them in.
        followedText.setText(String.valueOf(0));
        followerText.setText(String.valueOf(0));

        // The switch is only touched when it disagrees with the cached flag. Unlike the
        // filter-host switch, this runs after CallSwitchListener is already attached.
        if (UserManager.getManager().isAcceptTalk() != talkSwitch.isChecked()) {
            talkSwitch.setChecked(UserManager.getManager().isAcceptTalk());
        }

        statusText = findViewById(R.id.status_text);
        statusIcon = findViewById(R.id.image);
        // The status icon and text stay hidden until showPersonalInfo supplies the online status.
        statusIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        ImageLoader imageLoader = ImageLoader.getInstance();
        Context context = getContext();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.imageView(headImg);
        builder.url(UserManager.getManager().getHeadUrl());
        builder.centerCrop();
        builder.placeholderId(R.drawable.avatar);
        builder.diskCacheStrategy(3);
        imageLoader.load(context, builder.build());
        goldText.setVisibility(View.VISIBLE);
        goldText.setText(String.valueOf(UserManager.getManager().getGold()));

        // This listener is built with a 1500 ms value, separate from the one-second window used
        // for the head image.
        ViewUtils.setClickListener(findViewById(R.id.call_page), new SingleClickPermissionListener(this, 1500L));
        findViewById(R.id.call_log).setOnClickListener(new RefreshClickListener(this));
        ViewUtils.setClickListener(findViewById(R.id.message), new MessageClickListener(this));
        ViewUtils.setClickListener(findViewById(R.id.task), new ActivityStartClickListener(this));


        // Runs last, because it shows or hides customIdLayout, which must already be bound.
        refreshLoginViews();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Leaving view also releases the presenter. The reference is kept, so a later onDestroy
        // calls its onDestroy again.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse info) {
        String name = info.name;
        if (name != null) {
            // Newlines in the name become tabs. A null name leaves the current text unchanged.
            name = name.replace("\n", "\t");
            nameText.setText(name);
        }

        ridText.setText(getString(R.string.user_id, String.valueOf(info.rid)));
        followerText.setText(String.valueOf(info.follower));
        followedText.setText(String.valueOf(info.followed));

        // Each switch changes only when it disagrees with the server flag, where 1 means on and
        // any other value means off. Example: a checked switch with accept_talk 0 is turned off.
        // An unchecked switch with accept_talk 1 is turned on.
        if (talkSwitch.isChecked()) {
            if (info.accept_talk != 1) {
                talkSwitch.setChecked(false);
            }
        } else {
            if (info.accept_talk == 1) {
                talkSwitch.setChecked(true);
            }
        }

        if (voiceSwitch.isChecked()) {
            if (info.accept_voice != 1) {
                voiceSwitch.setChecked(false);
            }
        } else {
            if (info.accept_voice == 1) {
                voiceSwitch.setChecked(true);
            }
        }

        // Both views become visible before the status is checked. An unknown status therefore
        // shows whatever icon and text were there before.
        statusIcon.setVisibility(View.VISIBLE);
        ViewUtils.setVisibility(statusText, View.VISIBLE);
        int status = info.status;
        // Status 0 reads offline only when both accept flags are 0. Any other combination, for
        // example accept_voice 1 with accept_talk 0, reads matching. Statuses 1 and 2 select
        // calling and idle.
        if (status == 0) {
            statusIcon.setImageResource(R.drawable.offline_small);
            if (info.accept_voice == 0 && info.accept_talk == 0) {
                statusText.setText(R.string.offline);
            } else {
                statusText.setText(R.string.matching);
                // accepting calls, so log in to the IM service
                loginIm();
            }
        } else if (status == 1) {
            statusIcon.setImageResource(R.drawable.calling_small);
            statusText.setText(getString(R.string.call_or_livestreaming));
        } else if (status == 2) {
            statusIcon.setImageResource(R.drawable.idle_small);
            statusText.setText(getString(R.string.idle));
        }

        // The cached gender is overwritten only when it differs from the response.
        if (UserManager.getManager().getGender() != info.gender) {
            UserManager.getManager().setGender(info.gender);
        }

        // The user counts as VIP if either the response or the cache says so. INVISIBLE rather
        // than GONE keeps the icon's space in the layout.
        isVip = info.isPremium || UserManager.getManager().isVip();
        vipIcon.setVisibility(isVip ? View.VISIBLE : View.INVISIBLE);
        // Cached VIP levels 1 and 2 take priority, and otherwise a premium response gets the svip
        // icon. If none of these apply, the previous image stays.
        if (UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 1) {
            ViewUtils.setImageResource(vipIcon, R.drawable.ic_vip);
        } else if (UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 2) {
            ViewUtils.setImageResource(vipIcon, R.drawable.ic_vip_new);
        } else if (info.isPremium) {
            ViewUtils.setImageResource(vipIcon, R.drawable.ic_svip);
        }
        // Levels -1 and -2 get a fixed label before any expiry check, even when the cache marks
        // the user as VIP. After that, cached VIP reads mVipInfo.end and premium reads
        // mPremiumInfo.end, both in seconds.
        if (UserManager.getManager().getVipLevel() == -1) {
            ViewUtils.setVisibility(vipExpireText, View.VISIBLE);
            vipExpireText.setText(getString(R.string.year_week_member));
        } else  if (UserManager.getManager().getVipLevel() == -2) {
            ViewUtils.setVisibility(vipExpireText, View.VISIBLE);
            vipExpireText.setText(getString(R.string.lifelong_vip));
        } else if (UserManager.getManager().isVip()) {
            ViewUtils.setVisibility(vipExpireText, View.VISIBLE);
            updateVipExpireText(info.mVipInfo.end);
        } else if (info.isPremium) {
            ViewUtils.setVisibility(vipExpireText, View.VISIBLE);
            updateVipExpireText(info.mPremiumInfo.end);
        } else {
            ViewUtils.setVisibility(vipExpireText, View.GONE);
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        Context context = getContext();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.imageView(headImg);
        builder.url(info.head);
        builder.centerCrop();
        builder.placeholderId(R.drawable.avatar);
        builder.diskCacheStrategy(3);
        imageLoader.load(context, builder.build());

        goldText.setVisibility(View.VISIBLE);
        goldText.setText(String.valueOf(info.gold));
        // The label depends only on whether the cached bound phone number is non-empty, not on the
        // response.
        bindPhoneText.setText(getString(!TextUtils.isEmpty(UserManager.getManager().getBindPhone()) ? R.string.binded : R.string.status_bar_notification_info_overflow));
        refreshLoginViews();
    }

    @Override
    public void showCustomId(CustomIdResponse response) {
        // Male users never see the custom id. For other users, the click listener holds this
        // response.
        if (UserManager.getManager().isMale()) {
            customIdLayout.setVisibility(View.GONE);
        } else {
            customIdLayout.setVisibility(View.VISIBLE);
            customIdText.setText(getString(R.string.auto_id, response.name));
            customIdLayout.setOnClickListener(new PremiumServiceClickListener(this, response));
        }
    }

    @Override
    public void setPresenter(MeView2 presenter) {
        this.mPresenter = presenter;
        // Assigning a presenter immediately triggers both requests, user info first. The presenter
        // must be ready to serve them when it is passed in.
        this.mPresenter.fetchUserInfo();
        this.mPresenter.getCustomId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me;
    }

}
