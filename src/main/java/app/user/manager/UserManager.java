/*
 * Holds the signed-in user's state for the whole process: the PersonalInfoResponse profile, call
 * ids, server IP set, call status and connection state. The constructor reads the profile from the
 * "user_info" preference, decrypting and parsing it, or starts blank when the preference is empty.
 * Some setters persist at once through save, which re-encrypts the whole profile. Others change
 * only memory until a later save. logout clears the preferences and drops the singleton, so the
 * next getManager builds a fresh, blank instance.
 */
package app.user.manager;

import android.text.TextUtils;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.login.user.CallingInfo;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;
import com.stringcare.library.SC;

import java.util.HashSet;
import java.util.Set;

import app.chat.core.config.build.AppConfig;
import app.client.core.data.json.JsonUtil;
import app.account.AccountManager2;
import app.ui.helper.ParamUtils;
import app.ui.helper2.PrefsUtil;
import app.util.log.Logger;

public class UserManager {

    /**
     * Volatile so that double-checked locking in getManager publishes a fully built instance.
     */
    public static volatile UserManager sInstance;
    /**
     * Both entries are the same resource, so getHeaderResId gives the same image for either index.
     */
    public static int[] headers = {R.mipmap.icon_boy_head1, R.mipmap.icon_boy_head1};

    public PersonalInfoResponse personalInfo;
    public CallingInfo callingInfo;
    public Set<String> serverIps;
    public boolean isUploadLog;
    public long timestamp;
    /**
     * Starts at 1; only updateCallStatus changes it.
     */
    public int callStatus = 1;

    /**
     * Stays -1 until setConnectState stores a value; this class only stores and returns it.
     */
    public int connectState = -1;

    public UserManager() {
        String user = PrefsUtil.getString("user_info", "");
        if (TextUtils.isEmpty(user)) {
            personalInfo = new PersonalInfoResponse();
        } else {
            // Decrypts with the same key argument that save encrypts with, so the two round-trip.
            personalInfo = JsonUtil.fromJson(ParamUtils.decrypt(user, SC.ẹ(R.string.app_name)), PersonalInfoResponse.class);
        }
        callingInfo = new CallingInfo();
    }

    public static UserManager getManager() {
        // The first check avoids the lock once created; the second, under the lock, stops two
        // threads from each building an instance.
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    public void destroy() {
        if (personalInfo == null) {
            return;
        }
    }

    public String getBindPhone() {
        // Getters delegate to personalInfo, which logout sets to null, so after logout use the new
        // instance from getManager.
        return personalInfo.getBindPhone();
    }

    public String getCid() {
        return callingInfo.mCid;
    }

    public String getLanguage() {
        return personalInfo.getLanguage();
    }

    public String getLanguageCode() {
        return personalInfo.getLanguageCode();
    }

    public int getRechargedTotal() {
        return personalInfo.getRechargedTotal();
    }

    public String getSession() {
        return personalInfo.getSession();
    }

    public String getUserId() {
        return personalInfo.getUid();
    }

    public String getUserName() {
        return personalInfo.getName();
    }

    public int getVipLevel() {
        return personalInfo.getVipLevel();
    }

    public boolean isFilterHost() {
        return personalInfo.isFilterHost();
    }

    public boolean isFirstRecharge() {
        return personalInfo.isFirstRecharge();
    }

    public boolean isGclid() {
        return personalInfo.isGclid();
    }

    public boolean isHasSubscribed() {
        return personalInfo.isHasSubscribed();
    }

    public boolean isOver24() {
        return personalInfo.isOver24();
    }

    public int isPayUser() {
        return personalInfo.isPayUser();
    }

    public boolean isPremium() {
        return personalInfo.isPremium();
    }

    public boolean isVip() {
        return personalInfo.isVip();
    }

    /**
     * SVIP is VIP level 1 of the profile, the level the message and ranking rows badge as SVIP.
     */
    public boolean isSvip() {
        return isVip() && getVipLevel() == 1;
    }

    public void logout() {
        // Writing "" makes the next constructor start with a blank profile; setting sInstance to
        // null forces getManager to build it.
        PrefsUtil.putString("user_info", "");
        PrefsUtil.putString("is_show_sign", null);
        PrefsUtil.putString("is_show_record", null);
        PrefsUtil.putInt("is_show_bind_dialog", 0);
        PrefsUtil.putInt("golds", 0);
        PrefsUtil.putString("current_chat_aid", null);
        PrefsUtil.putString("current_chat_head", null);
        PrefsUtil.putString("current_chat_name", null);
        PrefsUtil.putString("birthday", null);
        PrefsUtil.putBoolean("is_review", true);
        personalInfo = null;
        sInstance = null;
    }

    public void save() {
        // Serializes the whole profile to JSON and stores it encrypted under "user_info", which
        // the constructor reads back.
        PrefsUtil.putString("user_info", ParamUtils.encrypt(JsonUtil.toJson(personalInfo), SC.ẹ(R.string.app_name)));
    }

    public void setBindPhone(String phone) {
        // Setters without save change memory only; the value is persisted by the next save, such
        // as from setSession.
        personalInfo.setBindPhone(phone);
    }

    public void setFilterHost(boolean filterHost) {
        personalInfo.setFilterHost(filterHost);
        save();
    }

    public void setFirstRecharge(boolean firstRecharge) {
        personalInfo.setFirstRecharge(firstRecharge);
        save();
    }

    public void setGclid(boolean gclid) {
        personalInfo.setGclid(gclid);
    }

    public void setHasSubscribed(boolean has_subscribed) {
        personalInfo.setHasSubscribed(has_subscribed);
    }

    public void setIsPayUser(int isPayUser) {
        personalInfo.setIsPayUser(isPayUser);
    }

    public void setLanguage(String language) {
        personalInfo.setLanguage(language);
    }

    public void setLanguageCode(String languageCode) {
        personalInfo.setLanguageCode(languageCode);
    }

    public void setOver24(boolean isOver24) {
        personalInfo.setOver24(isOver24);
        save();
    }

    public void setRandomcall(int random) {
        personalInfo.setRandomcall(random);
    }

    public void setRechargedTotal(int rechargedTotal) {
        personalInfo.setRechargedTotal(rechargedTotal);
    }

    public void setSession(String value) {
        personalInfo.setSession(value);
        save();
    }

    public void setUserName(String username) {
        personalInfo.setName(username);
    }

    public void setVip(boolean vip) {
        personalInfo.setVip(vip);
    }

    public void setVipLevel(int vipLevel) {
        personalInfo.setVipLevel(vipLevel);
    }

    public String getHeadUrl() {
        return personalInfo.getHeadUrl();
    }

    public void setHeadUrl(String avatar) {
        personalInfo.setHeadUrl(avatar);
    }

    public boolean isMale() {
        return personalInfo.getGender() == 2;
    }

    public void setCid(String cid) {
        callingInfo.mCid = cid;
    }

    public void setUploadLog(boolean uploadLog) {
        this.isUploadLog = uploadLog;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getRid() {
        return personalInfo.getRid();
    }

    public String getPushToken() {
        return personalInfo.getPushToken();
    }

    public void setRid(int rid) {
        personalInfo.setRid(rid);
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void clearCallInfo() {
        if (callingInfo != null) {
            callingInfo.mAnswerUid = null;
            callingInfo.mCallUid = null;
            callingInfo.mCid = null;
        }
    }

    public int getGold() {
        return personalInfo.getGold();
    }

    public void setConnectState(int state) {
        this.connectState = state;
    }

    public int getGender() {
        return personalInfo.getGender();
    }

    public void setAcceptTalk(int acceptTalk) {
        personalInfo.setAcceptTalk(acceptTalk);
        save();
    }

    public void setPushToken(String token) {
        personalInfo.setPushToken(token);
        save();
    }

    public void setPremium(boolean premium) {
        personalInfo.setPremium(premium);
    }

    public boolean isUploadLog() {
        return isUploadLog;
    }

    public void setServerIps(Set<String> ips) {
        serverIps = ips;
        // A null or empty set is stored as is; getServerIps later replaces it with the default
        // host.
        if (serverIps != null && !serverIps.isEmpty()) {
            // reconnect when the delivered IPs do not include the current host
            if (!serverIps.contains(SC.ẹ(AppConfig.DEBUG ? R.string.debug_host_1 : R.string.release_host_1))) {
                Logger.i("IM", "下发的IP和当前ip不一致，重连");
                AccountManager2.getInstance().logout();
                AccountManager2.getInstance().init(App.getInstance());
            }
        }
    }

    public boolean isAcceptTalk() {
        return personalInfo.isAcceptTalk();
    }

    public void updateCallStatus(int status) {
        Logger.i("VideoChat", "setUserStatus " + callStatus + "--->" + status);
        // Status 3 or 4 is always taken; 1 is taken only from 3 or 4; anything else is ignored
        // without a sync. For example, 4 then 1 sets 1 and syncs, but 1 then 1 does nothing.
        if (status == 3) {
            callStatus = status;
            AccountManager2.getInstance().syncStatus();
        } else if (status == 4) {
            callStatus = status;
            AccountManager2.getInstance().syncStatus();
        } else if (callStatus == 4 && status == 1) {
            callStatus = status;
            AccountManager2.getInstance().syncStatus();
        } else if (callStatus == 3 && status == 1) {
            callStatus = status;
            AccountManager2.getInstance().syncStatus();
        }
    }

    public void setAcceptVoiceTalk(int acceptVoiceTalk) {
        personalInfo.setAcceptVoiceTalk(acceptVoiceTalk);
        save();
    }

    public void setUid(String uid) {
        personalInfo.setUid(uid);
        save();
    }

    public void setGold(int gold) {
        personalInfo.setGold(gold);
    }

    public Set<String> getServerIps() {
        // Lazily fills the set with the default host for the build type; the returned set is the
        // stored one, so changes by callers alter it.
        if ((serverIps == null || serverIps.size() == 0)) {
            serverIps = new HashSet<>();
            serverIps.add(SC.ẹ(AppConfig.DEBUG ? R.string.debug_host_1 : R.string.release_host_1));
        }
        return serverIps;
    }

    public boolean isCallBlocked() {
        // Blocked only when both talk and voice acceptance are off.
        return !isAcceptTalk() && !isAcceptVoice();
    }

    public void setTodayCharge(int todayCharge) {
        personalInfo.setTodayCharge(todayCharge);
    }

    public boolean isNotMember() {
        return !isPremium() && !isVip();
    }

    public int getConnectState() {
        return connectState;
    }

    public int getTodayCharge() {
        return personalInfo.getTodayCharge();
    }

    public void setGender(int gender) {
        personalInfo.setGender(gender);
        save();
    }

    public boolean isVipLevelInvalid() {
        // A VIP level of -1 or -2 counts as invalid.
        return getVipLevel() == -1 || getVipLevel() == -2;
    }

    public static int getHeaderResId(String uid, int sex) {
        // Gender 2 picks an entry by the third uid character's code modulo 2, so '7' (code 55)
        // gives index 1. A null or short uid falls back to index 0; other genders get the
        // placeholder.
        if (sex == 2) {
            int position = 0;
            try {
                position = uid.charAt(2);
            } catch (Exception e) {
            }
            position = position % 2;
            return headers[position];
        } else {
            return R.mipmap.icon_place_boy_header;
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final boolean isAcceptVoice() {
        return personalInfo.isAcceptVoice();
    }

    public boolean isLoggedIn() {
        // Logged in means the stored session string is non-empty.
        return !TextUtils.isEmpty(personalInfo.getSession());
    }
}
