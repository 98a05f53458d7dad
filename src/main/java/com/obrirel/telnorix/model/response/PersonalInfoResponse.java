package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user profile parsed from the server: identity, session and push token, gold and recharge
 * totals, VIP and premium state, language choice, call preferences and several flags. Most fields
 * are public and also have plain getters and setters, and some of these use different names from
 * their fields. Serializable with a fixed serialVersionUID lets a stored profile be read back.
 */
public class PersonalInfoResponse implements Serializable {

    @SerializedName("hasSubscribed")
    //用户之前是否有订阅过
    public boolean hasSubscribed;

    public boolean isHasSubscribed() {
        return hasSubscribed;
    }

    public void setHasSubscribed(boolean hasSubscribed) {
        this.hasSubscribed = hasSubscribed;
    }

    /**
     * age is kept as a string, while gender is an int.
     */
    public String age;
    public int gender;
    public String city;
    public String country;
    public String session;
    public String name;
    public String aid;
    public String desc;
    public String head;
    public String birthday;
    public int status;
    public int followed;
    public int follower;
    public int accept_voice;
    public int accept_talk;
    public String[] banner;
    public int random_call;
    public String pushToken;
    @SerializedName("is_vip")
    public boolean isVip;
    public int gold;
    /**
     * Read from the key premiun_info exactly as spelled, so renaming it here would stop the value
     * from loading.
     */
    @SerializedName("premiun_info")
    public PremiumInfo mPremiumInfo;
    public boolean isPremium;
    @SerializedName("vip_level_info")
    public PremiumInfo mVipInfo;

    public boolean isFirstRecharge;

    @SerializedName("recharged_total")
    public int rechargedTotal;   // 充值总金额

    public int rid;

    @SerializedName("today_charge")
    public int todayCharge;

    @SerializedName("is_pay_user")
    public int isPayUser;

    public int getTodayCharge() {
        return todayCharge;
    }

    public void setTodayCharge(int todayCharge) {
        this.todayCharge = todayCharge;
    }

    /**
     * Returns the raw int from is_pay_user rather than a boolean, despite the is prefix.
     */
    public int isPayUser() {
        return isPayUser;
    }

    public void setIsPayUser(int isPayUser) {
        this.isPayUser = isPayUser;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getRechargedTotal() {
        return rechargedTotal;
    }

    public void setRechargedTotal(int rechargedTotal) {
        this.rechargedTotal = rechargedTotal;
    }


    public boolean isFirstRecharge() {
        return isFirstRecharge;
    }

    public void setFirstRecharge(boolean firstRecharge) {
        isFirstRecharge = firstRecharge;
    }

    @SerializedName("is_gclid")
    public boolean isGclid;
    public boolean isFilterHost;
    @SerializedName("is_over_24")
    public boolean isOver24;

    public boolean isFilterHost() {
        return isFilterHost;
    }

    public void setFilterHost(boolean filterHost) {
        isFilterHost = filterHost;
    }

    public boolean isOver24() {
        return isOver24;
    }

    public void setOver24(boolean over24) {
        isOver24 = over24;
    }

    public void setGclid(boolean gclid) {
        isGclid = gclid;
    }

    public boolean isGclid() {
        return isGclid;
    }

    /**
     * Inner class with a start and end time, each a long.
     */
    public class PremiumInfo implements Serializable {
        public long start;

        public long end;
    }

    @SerializedName("translate_name")
    public String languageName;

    /**
     * getLanguage and setLanguage work on languageName, which maps to translate_name; the matching
     * id is languageCode from translate_id.
     */
    public String getLanguage() {
        return languageName;
    }

    public void setLanguage(String language) {
        this.languageName = language;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;

    }

    public String getPushToken() {
        return pushToken;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    @SerializedName("vip_level")
    public int vipLevel;

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public boolean isPremium() {
        return isPremium;
    }

    @SerializedName("phone")
    public String bindPhone;

    /**
     * Kept fixed so that serialized profiles remain readable after fields are added.
     */
    public final static long serialVersionUID = -1019180344308464248L;

    @SerializedName("translate_id")
    public String languageCode;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Exposes random_call under the name Randomcall.
     */
    public int getRandomcall() {
        return random_call;
    }

    public void setRandomcall(int call) {
        this.random_call = call;
    }

    /**
     * Writes accept_voice only; accept_talk is set through setAcceptTalk.
     */
    public void setAcceptVoiceTalk(int accept_video) {
        this.accept_voice = accept_video;
    }

    /**
     * Any positive value counts as accepted: accept_voice 2 gives true, while 0 or a negative
     * value gives false. isAcceptTalk applies the same rule to accept_talk.
     */
    public boolean isAcceptVoice() {
        return this.accept_voice > 0;
    }

    public boolean isAcceptTalk() {
        return this.accept_talk > 0;
    }


    public void setAcceptTalk(int accept_talk) {
        this.accept_talk = accept_talk;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String phone) {
        this.bindPhone = phone;
    }


    /**
     * getHeadUrl and setHeadUrl read and write head, and getUid and setUid do the same for aid.
     */
    public String getHeadUrl() {
        return this.head;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setHeadUrl(String headUrl) {
        this.head = headUrl;
    }


    public String getUid() {
        return aid;
    }

    public void setUid(String uid) {
        this.aid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    /**
     * Always returns null; the profile holds no device id.
     */
    public String getDeviceId() {
        return null;
    }

}
