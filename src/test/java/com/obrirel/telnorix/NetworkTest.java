/*
 * Checks the network layer through TelnorixMain against LocalBackend: what /user/me returns lands
 * in UserManager, ended sessions post a BaseMessage on EventBus, the push token is uploaded, and
 * coded errors on /message/unread/get are handled. The test instance is itself an EventBus
 * subscriber that collects messages in sessionEnded, and it is registered only around the test
 * that needs it. answerWithCode swaps a path's handler in LocalBackend.handlers and returns the
 * one it replaced, so a test can put it back in finally.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.google.firebase.iid.FirebaseInstanceId;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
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

    /**
     * Filled by onEvent while this instance is registered; tests only wait for it to be non-empty.
     */
    public final List<BaseMessage> sessionEnded = new ArrayList<>();

    /**
     * Receives every BaseMessage posted while registered, not only session events, so the test
     * checks only that one arrived.
     */
    @Subscribe
    public void onEvent(BaseMessage message) {
        sessionEnded.add(message);
    }

    @Test
    public void myInfoFillsUserManager() throws Exception {
        signInWithGoogle("Gold Owner", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        BackendState.User me = LocalBackend.state().users.get(UserManager.getManager().getUserId());
        // Set after sign-in but before the main screen opens, so the /user/me answer it requests
        // carries these values.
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
        // Sessions end on the backend before the main screen opens, and the subscriber is
        // registered first, so the posted event cannot be missed.
        LocalBackend.state().endSessions(UserManager.getManager().getUserId());
        EventBus.getDefault().register(this);
        try {
            PrefsUtil.putBoolean("has_show_policy_dialog", true);
            open(TelnorixMain.class, null);
            waitFor(() -> !sessionEnded.isEmpty());
            // The main screen ends the local session as SessionActivity says.
            waitFor(() -> !UserManager.getManager().isLoggedIn());
        } finally {
            // Unregistered in finally, so EventBus stops delivering to this instance after the
            // test even when a wait fails.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void mainScreenUploadsThePushToken() throws Exception {
        signInWithGoogle("Pushed", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        BackendState.User me = LocalBackend.state().users.get(UserManager.getManager().getUserId());
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        open(TelnorixMain.class, null);
        waitFor(() -> !LocalBackend.requests("/sundry/upload/fcm_token").isEmpty());
        // The token read here must appear in the upload's body, and the backend then keeps it as
        // the user's pushToken.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(LocalBackend.requests("/sundry/upload/fcm_token").get(0).body.contains(token));
        waitFor(() -> token.equals(me.pushToken));
    }

    /** Makes the backend answer a path with a server code, as the real server does. */
    public static LocalBackend.Handler answerWithCode(String path, int code) {
        // put hands back the handler it replaced, which the caller keeps so it can restore it.
        return LocalBackend.handlers.put(path, request -> {
            // Every request to that path now fails with an ApiError carrying the code, instead of
            // a normal answer.
            throw new LocalBackend.ApiError(code, "code " + code);
        });
    }

    @Test
    public void idleCodeAsksToReopenAndCode10005IsSilent() throws Exception {
        signInWithGoogle("Idle", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        // unread keeps the original handler, which the finally block puts back.
        LocalBackend.Handler unread = answerWithCode("/message/unread/get", 82);
        try {
            TelnorixMain idle = open(TelnorixMain.class, null);
            // A code 82 answer to the unread request makes the main screen show an alert with the
            // text_exit_to_open_footprint message.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_exit_to_open_footprint),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // Its confirm button opens the app's page in the store.
            tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // The store link is built from the app's own package name.
            assertEquals("market://details?id=" + idle.getPackageName(), shadowOf(idle).getNextStartedActivity().getDataString());

            // Reset, so the null checks below see only what the second open produces.
            ShadowAlertDialog.reset();
            ShadowToast.reset();
            // The handler returned here is dropped, because unread still holds the original one to
            // restore.
            answerWithCode("/message/unread/get", 10005);
            // The request count taken before opening lets the wait below prove that the second
            // screen asked again.
            int before = LocalBackend.requests("/message/unread/get").size();
            open(TelnorixMain.class, null);
            waitFor(() -> LocalBackend.requests("/message/unread/get").size() > before);
            waitFor(() -> true);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertNull(ShadowToast.getLatestToast());
        } finally {
            // Restored even when an assertion fails, so later tests get normal unread answers.
            LocalBackend.handlers.put("/message/unread/get", unread);
        }
    }
}
