package com.obrirel.telnorix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.chat.model.BaseMessage;
import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import local.backend.BackendState;
import local.backend.LocalBackend;

/**
 * The network layer against the stand-in backend: the user's own data fills UserManager, and a
 * session the server ended posts the app's session-ended event.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends AppTestSupport {

    public final List<BaseMessage> sessionEnded = new ArrayList<>();

    @Subscribe
    public void onEvent(BaseMessage message) {
        sessionEnded.add(message);
    }

    @Test
    public void myInfoFillsUserManager() throws Exception {
        signInWithGoogle("Gold Owner", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        BackendState.User me = LocalBackend.state().users.get(UserManager.getManager().getUserId());
        me.gold = 777;
        me.premium = true;
        me.vip = true;
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        open(TelnorixMain.class, null);
        waitFor(() -> UserManager.getManager().getGold() == 777);
        assertTrue(UserManager.getManager().isPremium());
        assertTrue(UserManager.getManager().isVip());
        assertFalse(LocalBackend.requests("/user/me").isEmpty());
    }

    @Test
    public void endedSessionPostsTheSessionEvent() throws Exception {
        signInWithGoogle("Ended", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        LocalBackend.state().endSessions(UserManager.getManager().getUserId());
        EventBus.getDefault().register(this);
        try {
            PrefsUtil.putBoolean("has_show_policy_dialog", true);
            open(TelnorixMain.class, null);
            waitFor(() -> !sessionEnded.isEmpty());
            // The main screen ends the local session as SessionActivity says.
            waitFor(() -> !UserManager.getManager().isLoggedIn());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
