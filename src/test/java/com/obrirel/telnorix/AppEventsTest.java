/*
 * Checks what the app does when its servers tell it something, against the backend, IM server and
 * storage that AppTestSupport starts before each test. Each test drives Robolectric activities and
 * polls with waitFor until the app's asynchronous answers arrive. For chat pushes, the test
 * registers itself on the EventBus and collects each MessageWrapperEvent in chats. mainOnline is
 * the shared setup: it opens the main screen and returns once the IM server sees the user online.
 * The referrer test registers a Play Store package and binds its referrer service to a
 * PlayReferrerService, which counts how often it is asked.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.event.detail.MessageWrapperEvent;
import app.module.im.net.message.ChatMsgType;
import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import local.backend.BackendState;
import local.backend.LocalBackend;
import local.im.ImServer;
import local.storage.LocalStorage;

/**
 * What the app does on its own when the servers tell it something: the thanks popup and the update
 * dialog over IM, the log upload the config asks for, and the install referrer Google Play gives.
 */
@RunWith(RobolectricTestRunner.class)
public class AppEventsTest extends AppTestSupport {

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    public final List<MessageWrapperEvent> chats = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageWrapperEvent event) {
        chats.add(event);
    }

    /** Signs in and opens the main screen once the IM connection is up. */
    public static TelnorixMain mainOnline(BackendState.User me) throws InterruptedException {
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain main = open(TelnorixMain.class, null);
        // Returns only when the IM server reports this uid online, so a push sent right afterwards
        // has a connection to reach.
        waitFor(() -> ImServer.isOnline(me.uid));
        return main;
    }

    @Test
    public void aThanksMessagePopsUpAndOpensTheChat() throws Exception {
        BackendState.User me = ChatTest.signIn();
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        TelnorixMain main = mainOnline(me);
        // Registered after the screen opens, so only chats this test pushes are collected. It is
        // unregistered in finally so that a failed wait does not leave this instance on the bus.
        EventBus.getDefault().register(this);
        try {
            ImServer.pushChat(me.uid, asha.uid, "Asha", "", ChatMsgType.MsgType.TEXT.getValue(), "just chatting", 0);
            waitFor(() -> !chats.isEmpty());
            // An ordinary text must not raise the popup; waiting for its event first ensures the
            // app has handled it before this check.
            assertNull(shadowOf(main.getApplication()).getLatestPopupWindow());
            ImServer.pushChat(me.uid, asha.uid, "Asha", "", ChatMsgType.MsgType.THANKS_MSG.getValue(), "Thanks for the rose", 0);
            // Waits on the text itself, because the earlier chat is already in the list.
            waitFor(() -> chats.stream().anyMatch(chat -> "Thanks for the rose".equals(chat.message.msg)));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Asha", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
        assertEquals("Thanks for the rose", ((TextView) popup.getContentView().findViewById(R.id.msgContent)).getText().toString());
        // A single tap both dismisses the popup and starts the chat with the sender, whose uid
        // travels in the aid extra.
        tap(popup.getContentView());
        assertFalse(popup.isShowing());
        assertEquals(asha.uid, next(main, TelnorixChat.class).getIntent().getStringExtra("aid"));
    }

    @Test
    public void anUpdatePushedOverImAsksToUpdate() throws Exception {
        BackendState.User me = ChatTest.signIn();
        TelnorixMain main = mainOnline(me);
        // Pushed here with 0 and below with 1; only the second is checked to be non-cancelable and
        // to close the app from its negative button.
        ImServer.pushUpdateApp(me.uid, 0, "market://details?id=" + main.getPackageName(), "Clearer calls");
        // The dialog appears some time after the push, so both its type and its showing state are
        // polled.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.msg_had_new_version),
                ((TextView) offer.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Clearer calls", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        tap(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> !offer.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), store.getData());

        // A forced update can't be put off: the other choice leaves the app.
        ShadowDialog.reset();
        // The ShadowDialog.reset above clears the first dialog, which would otherwise still be the
        // latest, so this wait is met only by the new one.
        ImServer.pushUpdateApp(me.uid, 1, "", "Needed for calls");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        tap(forced.getButton(AlertDialog.BUTTON_NEGATIVE));
        // Passes as soon as the activity is finishing; it does not wait for the activity to be
        // destroyed.
        waitFor(main::isFinishing);
    }

    /** The folder of the storage stand-in where an account's logs arrive. */
    public static File logs(BackendState.User user) {
        // Each account's logs land in a folder of their own under the storage root, named by uid.
        return LocalStorage.root.resolve("telnorix-local/log/" + user.uid).toFile();
    }

    @Test
    public void theMainScreenUploadsTheLogsWhenTheConfigAsksForThem() throws Exception {
        BackendState.User me = ChatTest.signIn();
        mainOnline(me);
        // Waiting for the config request ensures the app has read the config before the checks
        // below, which could otherwise pass only because they ran too early.
        waitFor(() -> LocalBackend.requests("/sundry/jasmin/config").size() == 1);
        assertFalse(UserManager.getManager().isUploadLog());
        assertFalse(logs(me).exists());

        LocalBackend.state().config.put("is_first_upload", true);
        // Opening the main screen again makes the app fetch the changed config, which now asks for
        // the upload.
        mainOnline(me);
        waitFor(() -> logs(me).exists() && logs(me).list().length > 0);
        assertTrue(UserManager.getManager().isUploadLog());
        // The listFiles order is not defined, so any one file serves; the check is only that some
        // content arrived.
        File sent = logs(me).listFiles()[0];
        assertTrue(sent.length() > 0);
    }

    /** Google Play's install referrer service, as the library binds to it, answering referrer. */
    public static class PlayReferrerService extends IGetInstallReferrerService.Stub {
        public final String referrer;
        /**
         * Counts the calls to c, so the test can show that the app asks only once.
         */
        public int asked;

        public PlayReferrerService(String referrer) {
            this.referrer = referrer;
        }

        @Override
        public Bundle c(Bundle request) {
            // Each call returns a new bundle that holds the same referrer.
            asked++;
            Bundle answer = new Bundle();
            answer.putString("install_referrer", referrer);
            return answer;
        }
    }

    /** Puts a Play Store on the device whose referrer service gives this answer. */
    public static PlayReferrerService playStore(String referrer) {
        App app = App.getInstance();
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        play.versionCode = 80837300;
        // The package, the service component and its bind intent filter are all registered so that
        // a bind with that action resolves to this component.
        shadowOf(app.getPackageManager()).installPackage(play);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        PlayReferrerService binder = new PlayReferrerService(referrer);
        // Any bind to this component now receives this binder, so the app's requests arrive at its
        // c method.
        shadowOf(app).setComponentNameAndServiceForBindService(service, binder);
        return binder;
    }

    @Test
    public void theInstallReferrerFromGooglePlayIsKept() throws Exception {
        // No Play Store here when the app started: nothing was kept.
        assertEquals("", PrefsUtil.getString("referrer", ""));
        // The Play Store is added only now, after the app started without one, so the referrer
        // comes from the explicit getReferrer call below.
        PlayReferrerService play = playStore("utm_source=spring-ads&gclid=Cj0KCQ");
        App.getInstance().getReferrer();
        waitFor(() -> !PrefsUtil.getString("referrer", "").isEmpty());
        // Only the utm_source value of the referrer is kept, not the whole string.
        assertEquals("spring-ads", PrefsUtil.getString("referrer", ""));
        // Once kept, it is not asked for again.
        App.getInstance().getReferrer();
        // With a condition that already holds, waitFor still idles the main looper once, which
        // gives any second request a chance to run before the count is checked.
        waitFor(() -> true);
        assertEquals(1, play.asked);
    }
}
