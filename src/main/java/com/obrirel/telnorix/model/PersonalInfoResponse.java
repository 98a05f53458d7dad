/*
 * A user's profile, balance, VIP and premium state, language choice and session data, parsed from
 * JSON by Gson and Serializable so the whole object can be stored or passed as one. Fields are
 * public and are also reached through accessors, several of which use names that differ from the
 * field: getHeadUrl reads head, getUid reads aid, and getLanguage reads languageName. Two int
 * fields are exposed as booleans by testing for a value above zero.
 */
package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalInfoResponse implements Serializable {


    /**
     * Fixed so that Java serialization accepts previously stored copies; changing it makes older
     * serialized data fail to read with InvalidClassException.
     */
    public static final long serialVersionUID = -1019180344308464248L;

    @SerializedName("is_over_24")
    public boolean isOver24;
    public String head;
    public String name;
    public String aid;
    public int rid;
    public int gender;
    public int gold;
    public String age;//用户年龄
    public String city;//用户所在城市
    public String country;//国家
    public String birthday;
    public int follower;
    public int followed;
    public int random_call;
    @SerializedName("recharged_total")
    public int rechargedTotal;
    @SerializedName("today_charge")
    public int todayCharge;
    public String desc;//用户简介
    public String session;
    public String pushToken;
    public int accept_voice;
    public int accept_talk;
    @SerializedName("is_gclid")
    public boolean isGclid;
    @SerializedName("is_pay_user")
    public int isPayUser;
    @SerializedName("is_vip")
    public boolean isVip;
    /**
     * Lacking SerializedName, these read JSON keys spelled exactly as the field names under Gson's
     * default naming.
     */
    public boolean isFirstRecharge;
    public boolean isFilterHost;
    public boolean isPremium;
    @SerializedName("vip_level")
    public int vipLevel;
    public int status;
    @SerializedName("translate_id")
    public String languageCode;
    @SerializedName("translate_name")
    public String languageName;
    /**
     * premiun_info is the key as spelled in the JSON; mPremiumInfo and mVipInfo share the
     * PremiumInfo type but come from different keys.
     */
    @SerializedName("premiun_info")
    public PremiumInfo mPremiumInfo;

    @SerializedName("vip_level_info")
    public PremiumInfo mVipInfo;
    @SerializedName("phone")
    public String bindPhone;
    /**
     * banner is a plain String array that stays null when the key is absent.
     */
    public String[] banner;


    /**
     * As an inner, non-static class, each instance keeps a hidden reference to its enclosing
     * PersonalInfoResponse, which Java serialization writes along with it; start and end are
     * longs.
     */
    public class PremiumInfo implements Serializable {
        public long start;
        public long end;
    }


    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getHeadUrl() {
        return head;
    }

    public void setHeadUrl(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return aid;
    }

    public void setUid(String aid) {
        this.aid = aid;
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

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Returns the display name from translate_name, while getLanguageCode returns the translate_id
     * code.
     */
    public String getLanguage() {
        return languageName;
    }

    public void setLanguage(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public boolean isOver24() {
        return isOver24;
    }

    public void setOver24(boolean over24) {
        isOver24 = over24;
    }

    public boolean isGclid() {
        return isGclid;
    }

    public void setGclid(boolean gclid) {
        isGclid = gclid;
    }

    /**
     * Returns the raw int from is_pay_user despite the is prefix, so callers compare it with
     * numbers.
     */
    public int isPayUser() {
        return isPayUser;
    }

    public void setIsPayUser(int isPayUser) {
        this.isPayUser = isPayUser;
    }

    public boolean isFirstRecharge() {
        return isFirstRecharge;
    }

    public void setFirstRecharge(boolean firstRecharge) {
        isFirstRecharge = firstRecharge;
    }

    public boolean isFilterHost() {
        return isFilterHost;
    }

    public void setFilterHost(boolean filterHost) {
        isFilterHost = filterHost;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    /**
     * Any positive accept_talk counts as accepting, and 0 or negative values give false; for
     * example, 2 gives true and 0 gives false.
     */
    public boolean isAcceptTalk() {
        return accept_talk > 0;
    }

    public void setAcceptTalk(int accept_talk) {
        this.accept_talk = accept_talk;
    }

    public boolean isAcceptVoice() {
        return accept_voice > 0;
    }

    /**
     * @param accept_talk 0不接受；大于0 接受
     */
    public void setAcceptVoiceTalk(int accept_talk) {
        // Writes accept_voice, the field isAcceptVoice reads, even though the parameter is named
        // accept_talk; setAcceptTalk is the one that writes accept_talk.
        this.accept_voice = accept_talk;
    }


    /**
     * Always returns null, because no device id is stored in this class.
     */
    public String getDeviceId() {
        return null;
    }

    public int getTodayCharge() {
        return todayCharge;
    }

    public void setTodayCharge(int todayCharge) {
        this.todayCharge = todayCharge;
    }

    public int getRandomcall() {
        return random_call;
    }

    public void setRandomcall(int random_call) {
        this.random_call = random_call;
    }

    public int getRechargedTotal() {
        return rechargedTotal;
    }

    public void setRechargedTotal(int rechargedTotal) {
        this.rechargedTotal = rechargedTotal;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }
}
