/*
 * Implements LoginCallback as one lazily created shared object that turns navigation requests from
 * other modules into Activity launches. Each method either builds an Intent with extras or calls a
 * target screen's static start helper. Some methods choose the target from a boolean flag, from
 * the user's gender, or from the chat message's channel. User data such as id, login state and
 * gender is read from UserManager at call time. The only state kept here is the singleton
 * instance.
 */
package com.obrirel.telnorix.login;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeHomePage;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import java.util.ArrayList;

import app.analytics.Analytics;
import app.login.LoginCallback;
import app.login.annotation.MethodMarker;
import app.user.manager.UserManager;
import app.client.core.ui.act.mvp.call.launch.video.VideoChatStarter;
import app.client.core.ui.act.mvp.call.launch.voice.VoiceChatStarter;
import app.match.host.quick.QuickMatchActivity;
import app.match.quickmatch.presenter.MatchingActivity;
import app.autoreply.ui.AutoReplyActivity;
import app.client.core.ui.act.mvp.me.follow.ApiService;
import app.blockrecord.mvp.BlockRecordActivity;
import app.profile.infoedit.InfoEditActivity;
import app.client.core.ui.act.mvp.me.store.StoreActivity;
import app.client.core.ui.act.mvp.me.wallet.RechargeActivity;
import app.chat.msg.listener.CallsRecordActivity;
import app.telnorix.ui.act.other.GooglePayActivity;
import app.telnorix.ui.act.other.RechargePayActivity;
import app.util.log.Logger;

public class LoginManager implements LoginCallback {
    /**
     * Double-checked locking: the outer null test skips the lock once the object exists, the inner
     * test stops two threads that both saw null from each building one, and the volatile field
     * makes the finished object visible to other threads.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public static volatile LoginManager instance;

    @Override
    @MethodMarker
    public void toHomePage(Context context) {
        Intent intent = new Intent(context, LiLeHomePage.class);
        // Opens the current user's own page by passing their id under "aid"; toHomePageById uses
        // the same key with any given id.
        intent.putExtra("aid", UserManager.getManager().getUserId());
        context.startActivity(intent);
    }

    @Override
    @MethodMarker(userDefine = 1)
    public void toRecharge(FragmentActivity activity, boolean finish) {
        // The flag only picks the screen: true opens RechargePayActivity, false opens
        // GooglePayActivity, and the calling activity is left open in both cases.
        if (finish) {
            activity.startActivity(new Intent(activity, RechargePayActivity.class));
        } else {
            activity.startActivity(new Intent(activity, GooglePayActivity.class));
        }
    }

    @Override
    public void handleAction(int need) {
        // Only need == 1 shows the login dialog; every other value does nothing.
        if (need == 1) {
            App.getInstance().showLoginDialog();
        }
    }

    @Override
    public boolean isLoggedIn() {
        return UserManager.getManager().isLoggedIn();
    }

    @Override
    @MethodMarker(userDefine = 1)
    public void goCallsRecord(Context context) {
        CallsRecordActivity.startActivity(context);
    }

    @Override
    @MethodMarker(userDefine = 1)
    public void videoChat(FragmentActivity context, VChatMsg vChatMsg) {
        Logger.i("VideoChat", "videoChat startActivity");
        // Channel 0 starts a video call and 1 a voice call; any other channel launches nothing,
        // but an analytics event is still logged below.
        if(vChatMsg.channel == 0) {
            VideoChatStarter.start(context, vChatMsg, false);
        } else if(vChatMsg.channel == 1) {
            VoiceChatStarter.start(context, vChatMsg, false);
        }

        // The event follows type rather than channel, so type 0 logs a video start and every other
        // type logs a voice start.
        if (vChatMsg.type == 0) {
            Analytics.getInstance().onEvent("chat_video_chat_start");
        } else {
            Analytics.getInstance().onEvent("chat_voice_chat_start");
        }
    }

    @Override
    @MethodMarker(userDefine = 1)
    public void goWallet(FragmentActivity fragment, boolean a) {
        fragment.startActivity(new Intent(fragment, RechargeActivity.class));
        // When a is true the caller is finished after the wallet screen is launched; goWalletFrom
        // passes false, so that path keeps the caller open.
        if (a) {
            fragment.finish();
        }
    }

    @Override
    @MethodMarker(userDefine = 1)
    public void toBlockRecord(Context context) {
        BlockRecordActivity.startActivity(context);
    }

    @Override
    @MethodMarker(userDefine = 1)
    public void toAutoReply(Context context) {
        AutoReplyActivity.Companion.startActivity(context);
    }

    @MethodMarker(userDefine = 1)
    @Override
    public void goFollowers(Context fragment) {
        // Followers and following open the same screen and differ only by the "title" extra: 1
        // here, 0 in goFollowing.
        Intent intent = new Intent(fragment, ApiService.class);
        intent.putExtra("title", 1);
        fragment.startActivity(intent);
    }

    @MethodMarker(userDefine = 1)
    @Override
    public void goFollowing(Context fragment) {
        Intent intent = new Intent(fragment, ApiService.class);
        intent.putExtra("title", 0);
        fragment.startActivity(intent);
    }

    @MethodMarker(userDefine = 1)
    @Override
    public void quickMatch(Context context, ArrayList<String> list) {
        // Male users go to MatchingActivity and all others to QuickMatchActivity; both receive the
        // same list unchanged.
        if (UserManager.getManager().isMale()) {
            MatchingActivity.start(context, list);
        } else {
            QuickMatchActivity.start(context, list);
        }
    }

    @MethodMarker(userDefine = 1)
    @Override
    public void goInfoEdit(Context context) {
        InfoEditActivity.start(context, 3);
    }

    @Override
    @MethodMarker(userDefine = 1)
    public void textChat(Context context, boolean isFakeChat, String aid, String name, String head, int gender) {
        // The peer's aid, gender, name and head go in as extras; the isFakeChat flag is sent under
        // the key "isCustom", so the chat screen must read that key.
        Intent intent = new Intent(context, LiLeChat.class);
        intent.putExtra("aid", aid);
        intent.putExtra("gender", gender);
        intent.putExtra("name", name);
        intent.putExtra("head", head);
        intent.putExtra("isCustom", isFakeChat);
        context.startActivity(intent);
    }

    @Override
    @MethodMarker(userDefine = 1)
    public void toStore(FragmentActivity activity) {
        // Delegates with finish set to false, so the calling activity stays on the back stack.
        toStore(activity, false);
    }

    @Override
    public void toHomePageById(Context context, String uid) {
        Intent intent = new Intent(context, LiLeHomePage.class);
        intent.putExtra("aid", uid);
        context.startActivity(intent);
    }

    @Override
    public void goWalletFrom(FragmentActivity fragment) {
        goWallet(fragment, false);
    }

    @Override
    @MethodMarker(userDefine = 1)
    public void toStore(FragmentActivity activity, boolean finish) {
        // The store is started before finishing, so the caller is removed only when finish is true
        // and the store still opens either way.
        activity.startActivity(new Intent(activity, StoreActivity.class));
        if (finish) {
            activity.finish();
        }
    }
}
