package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

public class CustomeConfigResponse {
    @SerializedName("freeze_time")
    public int freezeTime;
    /**
     * The numbered fields map in order to the keys get_vip, get_freeMsg and recharge_reward.
     */
    @SerializedName("bind_phone_get_vip")
    public int bindPhoneReward1;
    @SerializedName("bind_phone_get_freeMsg")
    public int bindPhoneReward2;
    @SerializedName("bind_phone_recharge_reward")
    public int bindPhoneReward3;
    /**
     * True when the server asks for this install's log files: the main screen uploads them.
     */
    @SerializedName("is_first_upload")
    public boolean isFirstUpload;
    @SerializedName("call_click_status")
    public int callClickStatus;//默认值1 支付成功才能编辑，1：无限制，2：头像邮箱实名认证必填

    @SerializedName("vip_validity_period")
    public int vipValidityPeriod;//vip有效时间，正常用户充值vip赠送倍数，默认3：1个月

    @SerializedName("ring_url")
    public String ringUrl;
    @SerializedName("daily_video_reward")
    public int recordReward;

    /**
     * An int flag, while isFirstUpload and isAppReview are booleans.
     */
    @SerializedName("is_show_video")
    public int isShowVideo;

    /**
     * 1 shows the daily sign-in entry on the Me tab.
     */
    @SerializedName("sign_switch_status")
    public int signSwitchStatus;

    @SerializedName("splash_url")
    public String splashUrl;
    @SerializedName("splash_during")
    public int splashDuring;

    /**
     * The key is camelCase isAppReview, unlike the other keys.
     */
    @SerializedName("isAppReview")
    public boolean isAppReview;
}
