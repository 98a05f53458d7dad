/*
 * Copies a profile response into the UserManager singleton field by field, posts EventBus events
 * on a gold change and for one flag combination, then calls save once at the end. A null response
 * returns before any field is touched.
 */
package app.network.api;

import android.text.TextUtils;

import app.event2.NullEvent;
import app.event2.ResetEvent;
import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;

import com.obrirel.telnorix.model.response.PersonalInfoResponse;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class UserInfoConsumer implements Consumer<PersonalInfoResponse> {

    @Override
    public void accept(PersonalInfoResponse personalInfoResponse) {
        if (personalInfoResponse == null) {
            return;
        }
        UserManager.getManager().setUserName(personalInfoResponse.name);
        UserManager.getManager().setUid(personalInfoResponse.aid);
        UserManager.getManager().setGender(personalInfoResponse.gender);
        UserManager.getManager().setAcceptTalk(personalInfoResponse.accept_talk);
        UserManager.getManager().setAcceptVoiceTalk(personalInfoResponse.accept_voice); //实时语音
        // Gold is compared with the stored value before it is overwritten, so ResetEvent is posted
        // only on a real change. For example, stored 100 and response 120 stores 120 and posts
        // once, while 100 and 100 posts nothing.
        if (personalInfoResponse.gold != UserManager.getManager().getGold()) {
            UserManager.getManager().setGold(personalInfoResponse.gold);
            EventBus.getDefault().post(new ResetEvent());
        }

        UserManager.getManager().setHeadUrl(personalInfoResponse.head);
        UserManager.getManager().setRid(personalInfoResponse.rid);
        UserManager.getManager().setVipLevel(personalInfoResponse.vipLevel);
        UserManager.getManager().setVip(personalInfoResponse.isVip);
        UserManager.getManager().setPremium(personalInfoResponse.isPremium);
        UserManager.getManager().setRandomcall(personalInfoResponse.random_call);
        // The preference mirrors random_call: a value of 1 stores true and any other value stores
        // false.
        PrefsUtil.putBoolean("is_accept_host_call", personalInfoResponse.random_call == 1);
        UserManager.getManager().setOver24(personalInfoResponse.isOver24);
        UserManager.getManager().setGclid(personalInfoResponse.isGclid);
        UserManager.getManager().setRechargedTotal(personalInfoResponse.rechargedTotal);
        //判断是否绑定有电话
        UserManager.getManager().setBindPhone(personalInfoResponse.bindPhone);
        UserManager.getManager().setIsPayUser(personalInfoResponse.isPayUser);
        //今日是否有充值
        UserManager.getManager().setTodayCharge(personalInfoResponse.todayCharge);
        // Empty or null language values keep the previously stored name and code instead of
        // clearing them.
        if (!TextUtils.isEmpty(personalInfoResponse.languageName)) {
            UserManager.getManager().setLanguage(personalInfoResponse.languageName);
        }
        if (!TextUtils.isEmpty(personalInfoResponse.languageCode)) {
            UserManager.getManager().setLanguageCode(personalInfoResponse.languageCode);
        }
        // Runs after setGclid and setOver24 above, and posts NullEvent when the manager reports
        // isGclid true and isOver24 false.
        if (UserManager.getManager().isGclid() && !UserManager.getManager().isOver24()) {
            EventBus.getDefault().post(new NullEvent());
        }

        UserManager.getManager().setHasSubscribed(personalInfoResponse.hasSubscribed);

        UserManager.getManager().save();
    }
}
