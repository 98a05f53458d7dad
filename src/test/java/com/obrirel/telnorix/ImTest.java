/*
 * Runs one IM scenario from login to kick-out. Signing in opens the main screen, and the test
 * waits until ImServer lists the account online before adding a second account with its own
 * ImClient connection. The test registers itself on the default EventBus, so every
 * MessageWrapperEvent lands in the shared chats list, and it checks a chat in each direction. The
 * kick-out runs last, after the subscriber is removed and try-with-resources has closed the second
 * connection, and it expects a dialog whose confirm button ends the login.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager2;
import app.event.detail.MessageWrapperEvent;
import com.obrirel.telnorix.model.bean.GroupMsgModel;
import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import local.backend.LocalBackend;
import local.im.ImClient;
import local.im.ImServer;

/**
 * The IM connection: after login the main screen connects and handshakes, a chat from another
 * account arrives as the app's MessageWrapperEvent, and a kick-out ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class ImTest extends AppTestSupport {

    /**
     * Filled by onEvent on the posting thread and read by the waitFor polls; the assertions take
     * entry 0 to be the chat sent below.
     */
    public final List<MessageWrapperEvent> chats = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageWrapperEvent event) {
        chats.add(event);
    }

    @Test
    public void chatArrivesAndKickOutEndsTheSession() throws Exception {
        signInWithGoogle("Listener", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        String me = UserManager.getManager().getUserId();
        // Pre-set so the main screen opens as if the policy prompt had already been handled.
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain main = open(TelnorixMain.class, null);
        // Sending before the server sees this account online would give the chat no connection to
        // reach.
        waitFor(() -> ImServer.isOnline(me));

        String host = LocalBackend.state().addHost("Asha", 2, "IN").uid;
        // The session id is registered first because the ImClient below authenticates with it.
        ImServer.registerSession(host, "host-session");
        // Unregistered in finally, so a failed assertion does not leave this test object on the
        // shared default bus.
        EventBus.getDefault().register(this);
        try (ImClient other = new ImClient(18081, host, "host-session", "Asha")) {
            other.sendChat(me, "hello there", 1);
            waitFor(() -> !chats.isEmpty());
            assertEquals("hello there", chats.get(0).message.msg);
            assertEquals(host, chats.get(0).message.aid);

            // The other way: the app's IM client sends a chat line, as the call screen does.
            GroupMsgModel reply = new GroupMsgModel();
            reply.toUid = host;
            reply.msgBody = "hi back";
            AccountManager2.getInstance().sendGroupMessage(reply, 1);
            // The reply's toUid routes it to the other connection, and nextChat waits up to 5000
            // ms for it.
            assertEquals("hi back", other.nextChat(5000).getMsg());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        ImServer.kickOut(me, ImServer.CODE_LOGGED_IN_ELSEWHERE, "Signed in on another device");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button; the wait below shows that tapping it ends the
        // login.
        tap(dialog.findViewById(android.R.id.button1));
        waitFor(() -> !UserManager.getManager().isLoggedIn());
        assertFalse(ImServer.isOnline(me));
    }
}
