/*
 * Robolectric tests that feed push payloads to the app, either as data intents run through
 * FcmService or as messages from the local IM server. They then read what the shadow
 * NotificationManager holds, inflate each notification's own layout, and fire its content intent
 * to see which screen starts. deliver, posted, shown and tapped are the shared steps, and ChatTest
 * supplies sign-in and text collection. The tests show chat pushes filed under the sender's uid as
 * tag and the numeric type as id, while other types use a null tag.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.notifi.services.FcmService;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.wallet.TelnorixWallet;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;
import com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixSettings;
import com.obrirel.telnorix.ui.act.mvpa.signin.TelnorixSignIn;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;
import com.obrirel.telnorix.ui.act.other.TelnorixWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.event.detail.MessageWrapperEvent;
import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import local.backend.BackendState;
import local.backend.LocalBackend;
import local.im.ImServer;

/**
 * Pushes: what FCM delivers to FcmService and what the IM server sends become notifications
 * whose tap opens the screen their type names; a call push rings, a VIP push shows its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestSupport {

    /**
     * Collects every MessageWrapperEvent from the default EventBus while this object is
     * registered. Only the IM test registers it, and it reads the list inside waitFor lambdas.
     */
    public final List<MessageWrapperEvent> chats = new ArrayList<>();

    /**
     * EventBus finds subscribers by this annotation, and register(this) fails for a class that has
     * no annotated method.
     */
    @Subscribe
    public void onEvent(MessageWrapperEvent event) {
        chats.add(event);
    }

    /** Hands a data message to the app's messaging service, as FCM does. */
    public static void deliver(Map<String, String> data) {
        // The intent carries the messaging action and a "from" extra, so the service sees the
        // shape of a Firebase data message.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "backend");
        // Each payload pair becomes a string extra of the same key, so the iteration order of
        // Map.of does not matter.
        data.forEach(intent::putExtra);
        // Every call builds a fresh service, runs onCreate and then onStartCommand once with flags
        // 0 and start id 1.
        Robolectric.buildService(FcmService.class, intent).create().startCommand(0, 1);
    }

    /** A push of type t for a chat with the person aid (the custom block). */
    public static Map<String, String> chatPush(String t, BackendState.User from, String body) {
        // Map.of rejects null values, so the sender needs a name. For Asha with uid u and t
        // "1002", custom becomes {"aid":"u","name":"Asha","head":""}.
        return Map.of("t", t, "title", from.name, "body", body,
                "custom", "{\"aid\":\"" + from.uid + "\",\"name\":\"" + from.name + "\",\"head\":\"\"}");
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static List<Notification> posted() {
        // Lists every notification currently posted, which is what the isEmpty and size checks
        // count.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    public static Notification posted(String tag, int id) {
        // Looks up by the tag and id pair, with a null tag for pushes that name no sender.
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(tag, id);
        // On failure the message lists what was posted instead, which shows a wrong tag or id at
        // once.
        assertNotNull("no notification " + tag + "/" + id + " in " + posted(), notification);
        return notification;
    }

    /** The notification's own layout as the shade shows it. */
    public static View shown(Notification notification) {
        // Inflates the custom RemoteViews into a throwaway FrameLayout, so findViewById reaches
        // the title, body and badge views.
        return notification.contentView.apply(app(), new FrameLayout(app()));
    }

    /** Taps the notification and returns the screen intent the tap started. */
    public static Intent tapped(Notification notification) throws Exception {
        // Clearing first makes getNextStartedActivity return the start caused by this tap, not one
        // queued earlier.
        shadowOf(app()).clearNextStartedActivities();
        // Sending the PendingIntent records the activity start on the application's shadow rather
        // than launching it.
        notification.contentIntent.send();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    public static BackendState.User signedIn() throws InterruptedException {
        BackendState.User me = ChatTest.signIn();
        // Stores the flag so that screens opened later treat that dialog as already shown.
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        return me;
    }

    @Test
    public void chatPushesPostANotificationThatOpensTheChat() throws Exception {
        signedIn();
        // The host's uid is the tag every notification for her is filed under.
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        Intent last = null;
        // Each type gets its own id, for example "1010" becomes id 1010, so the four notifications
        // sit side by side instead of replacing one another.
        for (String t : new String[]{"3", "1001", "1002", "1010"}) {
            deliver(chatPush(t, asha, "hello " + t));
            Notification notification = posted(asha.uid, Integer.parseInt(t));
            View view = shown(notification);
            assertEquals("Asha", ((TextView) view.findViewById(R.id.notification_title_text)).getText().toString());
            assertEquals("hello " + t, ((TextView) view.findViewById(R.id.notification_body_text)).getText().toString());
            // Only a call notice (1001) shows the call mark.
            assertEquals(t.equals("1001") ? View.VISIBLE : View.GONE, view.findViewById(R.id.notification_badge).getVisibility());
            // Keeps the last tap's intent, from type 1010, so the chat can be opened exactly as
            // the notification would open it.
            last = tapped(notification);
            assertEquals(TelnorixChat.class.getName(), last.getComponent().getClassName());
            assertEquals(asha.uid, last.getStringExtra("aid"));
            assertEquals(Integer.parseInt(t), last.getIntExtra("notifiId", 0));
        }
        TelnorixChat chat = open(TelnorixChat.class, last);
        // The chat loads its peer from the aid extra alone, and getUserInfo stays null until that
        // load finishes.
        waitFor(() -> TelnorixChat.getUserInfo(chat) != null);
        assertTrue(ChatTest.texts(chat.getWindow().getDecorView()).contains("Asha"));
    }

    @Test
    public void otherPushesOpenTheScreensTheirTypesName() throws Exception {
        BackendState.User me = signedIn();
        // Each row holds the type, the screen its tap starts and the notifiId extra expected. For
        // 1008 the expected value is 0, which getIntExtra also returns when the extra is absent.
        Object[][] types = {{"1000", TelnorixSettings.class, 1000}, {"500", TelnorixWallet.class, 500},
                {"501", TelnorixWallet.class, 501}, {"1008", TelnorixSignIn.class, 0}, {"7", TelnorixMain.class, 7}};
        for (Object[] type : types) {
            // An empty custom object names no sender, which is why posted looks these up with a
            // null tag.
            deliver(Map.of("t", (String) type[0], "title", "Telnorix", "body", "news " + type[0], "custom", "{}"));
            Notification notification = posted(null, Integer.parseInt((String) type[0]));
            assertTrue(ChatTest.texts(shown(notification)).contains("news " + type[0]));
            Intent screen = tapped(notification);
            assertEquals(((Class<?>) type[1]).getName(), screen.getComponent().getClassName());
            assertEquals(type[2], screen.getIntExtra("notifiId", 0));
        }
        // An unknown type opens the main screen on its first tab.
        TelnorixMain main = open(TelnorixMain.class, tapped(posted(null, 7)));
        // Type 7 is the row standing for an unknown type.
        assertEquals(0, main.viewPager.getCurrentItem());

        // A system notice over IM is shown the same way, its type naming the screen.
        waitFor(() -> ImServer.isOnline(me.uid));
        ImServer.pushSysNotification(me.uid, 500, "Your coins arrived");
        // Delivery over IM is asynchronous, so the test polls and matches on rendered text because
        // the id is not yet known to be there.
        waitFor(() -> posted().stream().anyMatch(n -> ChatTest.texts(shown(n)).contains("Your coins arrived")));
        Notification notice = posted(null, 500);
        // With no sender, the notice shows the app's name from resources.
        assertTrue(ChatTest.texts(shown(notice)).contains(app().getString(R.string.app_name)));
        assertEquals(TelnorixWallet.class.getName(), tapped(notice).getComponent().getClassName());
    }

    @Test
    public void callPushRingsAndABusyUserGetsACallNotice() throws Exception {
        signedIn();
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        // The call payload has no title or body, only custom: the call id, the caller's uid as
        // vid, a name and two numeric fields.
        Map<String, String> call = Map.of("t", "1003", "custom",
                "{\"cid\":\"c1\",\"vid\":\"" + asha.uid + "\",\"name\":\"Asha\",\"callType\":0,\"channel\":0}");
        shadowOf(app()).clearNextStartedActivities();
        deliver(call);
        // Instead of a notification, the service starts the waiting screen directly, which the
        // empty posted list below confirms.
        Intent ringing = shadowOf(app()).getNextStartedActivity();
        assertEquals(TelnorixCallingWait.class.getName(), ringing.getComponent().getClassName());
        VChatMsg incoming = (VChatMsg) ringing.getSerializableExtra("data");
        assertEquals("c1", incoming.cid);
        // The caller's vid from the payload comes back as aid, and isSelfCaller is false because
        // the call is incoming.
        assertEquals(asha.uid, incoming.aid);
        assertFalse(incoming.isSelfCaller);
        assertTrue(posted().isEmpty());

        // In a call already: the call becomes a notice, whose tap opens the chat with the caller.
        UserManager.getManager().updateCallStatus(3);
        // The same payload again, now with call status 3.
        deliver(call);
        assertNull(shadowOf(app()).getNextStartedActivity());
        Notification notice = posted(asha.uid, 1001);
        View view = shown(notice);
        // The body comes from the push_call_invite resource, since the payload carries no text.
        assertEquals(app().getString(R.string.push_call_invite),
                ((TextView) view.findViewById(R.id.notification_body_text)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.notification_badge).getVisibility());
        assertEquals(asha.uid, tapped(notice).getStringExtra("aid"));
    }

    @Test
    public void vipPushShowsItsDialogOnTheMainScreenOrWhenThatShowsNext() throws Exception {
        signedIn();
        open(TelnorixMain.class, null);
        // A level of 2 is shown at once as vip_hint_information_des formatted with vip_2.
        deliver(Map.of("t", "1030", "custom", "{\"type\":2}"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.vip_hint_information_des, app().getString(R.string.vip_2)),
                ((TextView) vip.findViewById(R.id.tv_message)).getText().toString());
        tap(vip.findViewById(R.id.tv_dialog_confirm));
        assertFalse(vip.isShowing());
        assertTrue(posted().isEmpty());
        // Shown directly, the level is never stored, so the preference keeps its default of 0.
        assertEquals(0, PrefsUtil.getInt("pfs_vip_dialog_key", 0));

        // Elsewhere the level waits for the main screen.
        ShadowDialog.reset();
        open(TelnorixWeb.class, new Intent(app(), TelnorixWeb.class).putExtra("url", "http://127.0.0.1:18080/policy/privacy_policy.html"));
        // Away from the main screen, level -1 is only stored in pfs_vip_dialog_key.
        deliver(Map.of("t", "1030", "custom", "{\"type\":-1}"));
        waitFor(() -> PrefsUtil.getInt("pfs_vip_dialog_key", 0) == -1);
        assertNull(ShadowDialog.getLatestDialog());
        // Opening main reads the stored -1, shows vip_hint_des formatted with vip_1, and sets the
        // key back to 0.
        TelnorixMain main = open(TelnorixMain.class, null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(app().getString(R.string.vip_hint_des, app().getString(R.string.vip_1)),
                ((TextView) offer.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(0, PrefsUtil.getInt("pfs_vip_dialog_key", 0));
        tap(offer.findViewById(R.id.tv_dialog_confirm));
        next(main, TelnorixPremiumMember.class);
    }

    @Test
    public void pushesShowOnlyToASignedInUserAndNotForTheOpenChat() throws Exception {
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        BackendState.User bela = LocalBackend.state().addHost("Bela", 2, "IN");
        // Nobody is signed in yet, so the push is dropped.
        deliver(chatPush("1002", asha, "before login"));
        assertTrue(posted().isEmpty());

        signedIn();
        // A payload without its custom block shows nothing.
        deliver(Map.of("t", "1002", "title", "Asha", "body", "no custom"));
        assertTrue(posted().isEmpty());

        deliver(chatPush("1002", asha, "earlier"));
        posted(asha.uid, 1002);
        // Opening Asha's chat removes her earlier notification.
        TelnorixChat chat = open(TelnorixChat.class, new Intent(app(), TelnorixChat.class)
                .putExtra("aid", asha.uid).putExtra("name", "Asha"));
        waitFor(() -> TelnorixChat.getUserInfo(chat) != null);
        assertTrue(posted().isEmpty());
        // Her pushes stay silent while her chat is open, but Bela's is posted, which makes exactly
        // one.
        deliver(chatPush("1002", asha, "while open"));
        deliver(chatPush("1002", bela, "from Bela"));
        assertEquals(1, posted().size());
        posted(bela.uid, 1002);
    }

    @Test
    public void aListOfPushesPostsOneNotificationEach() throws Exception {
        signedIn();
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        BackendState.User bela = LocalBackend.state().addHost("Bela", 2, "IN");
        // Custom here is a JSON array whose elements each carry their own aid, name, title and
        // body. Each element posts one notification under its aid with the shared id 3.
        deliver(Map.of("t", "3", "custom", "[{\"aid\":\"" + asha.uid + "\",\"name\":\"Asha\",\"title\":\"Asha\",\"body\":\"first\"},"
                + "{\"aid\":\"" + bela.uid + "\",\"name\":\"Bela\",\"title\":\"Bela\",\"body\":\"second\"}]"));
        // Polls until both notifications exist before looking either up.
        waitFor(() -> posted().size() == 2);
        assertTrue(ChatTest.texts(shown(posted(asha.uid, 3))).containsAll(List.of("Asha", "first")));
        assertTrue(ChatTest.texts(shown(posted(bela.uid, 3))).containsAll(List.of("Bela", "second")));
    }

    @Test
    public void chatOverImPostsANotificationOnlyWhileTheAppIsAway() throws Exception {
        BackendState.User me = signedIn();
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        open(TelnorixMain.class, null);
        waitFor(() -> ImServer.isOnline(me.uid));
        // Unregistering in finally keeps this test object off the process-wide default bus after
        // the test ends.
        EventBus.getDefault().register(this);
        try {
            ImServer.pushChat(me.uid, asha.uid, "Asha", "", 1, "seen in the app", 0);
            // While a screen is in front, the event arrives but no notification is posted.
            waitFor(() -> !chats.isEmpty());
            assertTrue(posted().isEmpty());
            // Every screen goes to the background.
            for (ActivityController<?> screen : opened) {
                // The opened list holds every screen opened so far, and each one is paused before
                // it is stopped.
                screen.pause().stop();
            }
            ImServer.pushChat(me.uid, asha.uid, "Asha", "", 1, "while away", 0);
            // The test waits for this exact message, because the first event is already in chats.
            waitFor(() -> chats.stream().anyMatch(chat -> "while away".equals(chat.message.msg)));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // One notification in total shows the in-app message produced none.
        assertEquals(1, posted().size());
        // A chat over IM uses id 1002 under the sender's uid, the same pair a 1002 push through
        // FCM uses.
        assertTrue(ChatTest.texts(shown(posted(asha.uid, 1002))).containsAll(List.of("Asha", "while away")));
        assertEquals(asha.uid, tapped(posted(asha.uid, 1002)).getStringExtra("aid"));
    }
}
