package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.comments.TelnorixCommentsDialog;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAnRecommendDialog;
import com.obrirel.telnorix.ui.act.mvpa.video.call.agora.TelnorixAgoraVideoChat;
import com.obrirel.telnorix.ui.act.mvpa.video.call.zego.TelnorixZegoVideoChat;
import com.obrirel.telnorix.widgets.VideoLiveView;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.module.im.net.message.ChatMsgType;
import app.module.im.net.proto.MessageProtos;
import app.ui.helper2.PrefsUtil;
import app.videochat.ui.BaseVideoChatActivity;
import app.user.manager.UserManager;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import local.backend.BackendState;
import local.backend.LocalBackend;
import local.im.ImClient;
import local.im.ImServer;

/**
 * Video and voice calls with a host, who is a second IM client and joins the call's room with the
 * RTC stand-ins: ringing, answer, per-minute billing over IM, the end of the call and its rating;
 * then the gold, premium and server checks around them.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest extends AppTestSupport {

    public String me;
    public BackendState.User host;
    public ImClient hostIm;

    /**
     * Signs in, gives the account premium and gold in the backend and opens the main screen, which
     * loads the account, the config and connects IM. Adds the host Asha (price 60), online on IM.
     */
    public TelnorixMain signIn(boolean premium, int gold) throws Exception {
        signInWithGoogle("Caller", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        me = UserManager.getManager().getUserId();
        BackendState.User user = LocalBackend.state().users.get(me);
        user.premium = premium;
        user.gold = gold;
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain main = open(TelnorixMain.class, null);
        waitFor(() -> ImServer.isOnline(me) && UserManager.getManager().getGold() == gold
                && UserManager.getManager().isPremium() == premium);
        host = LocalBackend.state().addHost("Asha", 2, "IN");
        ImServer.registerSession(host.uid, "host-session");
        LocalBackend.state().sessions.put("host-session", host.uid);
        hostIm = new ImClient(18081, host.uid, "host-session", "Asha");
        return main;
    }

    /** Opens the host's profile and taps its call button. */
    public static TelnorixHomePage tapCallOnProfile(String aid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelnorixHomePage.class).putExtra("aid", aid);
        TelnorixHomePage page = open(TelnorixHomePage.class, intent);
        waitFor(() -> page.userInfo != null);
        tap(page.findViewById(R.id.home_call_layout));
        return page;
    }

    /** In the call-type sheet, picks voice (or keeps the preselected video) and taps call. */
    public static TelnorixCallingWait chooseAndCall(Activity page, boolean voice) throws InterruptedException {
        destroyFinished();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        if (voice) {
            tap(sheet.findViewById(R.id.layout_voice_person));
        }
        tap(sheet.findViewById(R.id.btn_close));
        return started(TelnorixCallingWait.class);
    }

    /**
     * The call request the host's client got, once the caller's waiting screen has the call from
     * /chat/start's answer: the backend rings the host before it answers, and the screen takes
     * only the host's commands for its call's cid, so a host answers no sooner than a person could.
     */
    public MessageProtos.VideoChatRequestProto ringing(TelnorixCallingWait caller) throws Exception {
        ImServer.Packet[] packet = {null};
        waitFor(() -> packet[0] != null
                || (packet[0] = poll(() -> hostIm.next(ChatMsgType.RECV_VIDEO_CHAT_REQUEST, 1))) != null);
        MessageProtos.VideoChatRequestProto request = MessageProtos.VideoChatRequestProto.parseFrom(packet[0].body);
        waitFor(() -> request.getCid().equals(caller.mChatMsg.cid));
        return request;
    }

    /** The next call command to the host with this action, skipping others. */
    public MessageProtos.VideoChatCommandProto commandToHost(int action) throws Exception {
        MessageProtos.VideoChatCommandProto[] found = {null};
        waitFor(() -> {
            for (MessageProtos.VideoChatCommandProto command; found[0] == null
                    && (command = poll(() -> hostIm.nextCommand(1))) != null; ) {
                found[0] = command.getAction() == action ? command : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The host's Zego client in the call's room, publishing her stream as her app does once she answers. */
    public ZegoLiveRoom hostRoom(String cid) {
        ZegoLiveRoom room = new ZegoLiveRoom();
        room.loginRoom(cid, 1, (code, streams) -> { });
        room.startPublishing("B_" + host.uid + "_A_" + me + "_Cid_" + cid, "Asha", 0);
        return room;
    }

    public interface Poll<T> {
        T next() throws Exception;
    }

    public static <T> T poll(Poll<T> poll) {
        try {
            return poll.next();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app starts a screen of this type (from any screen) and shows it. */
    public static <T extends Activity> T started(Class<T> type) throws InterruptedException {
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return intent != null && type.getName().equals(intent.getComponent().getClassName());
        });
        return next(opened.get(0).get(), type);
    }

    /**
     * The call screen once it shows the gift catalogue, as it does long before the other side
     * joins: the balance the catalogue brought, read as the screen opened, then no longer
     * overwrites the first minute's charge.
     */
    public static <T extends BaseVideoChatActivity> T callScreen(Class<T> type) throws InterruptedException {
        T call = started(type);
        waitFor(() -> !call.giftList.isEmpty());
        return call;
    }

    /** Closes the finished screens as the system does, so their onDestroy runs. */
    public static void destroyFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(opened)) {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                opened.remove(controller);
            }
        }
    }

    public static Dialog shownDialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void videoCallFromAProfileIsBilledEachMinuteUntilTheGoldRunsOutAndIsRated() throws Exception {
        signIn(true, 130);
        GiftTest.gift(7, "Rose", 10);
        LocalBackend.state().callMinuteMillis = 2000;
        TelnorixHomePage page = tapCallOnProfile(host.uid);
        TelnorixCallingWait wait = chooseAndCall(page, false);

        MessageProtos.VideoChatRequestProto request = ringing(wait);
        assertEquals(me, request.getAid());
        assertEquals(0, request.getCallType());
        assertEquals(60, request.getPrice());
        String cid = request.getCid();
        hostIm.sendCommand(me, cid, 3, 0);
        TelnorixZegoVideoChat call = callScreen(TelnorixZegoVideoChat.class);
        // Every balance the call shows, in order: a test minute is short, so one may follow the
        // last before the test looks.
        List<String> balances = new ArrayList<>();
        ((TextView) call.findViewById(R.id.coin_count_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                balances.add(s.toString());
            }
        });

        // The host joins the call's room and publishes; the app plays it and the call starts.
        ZegoLiveRoom hostRoom = hostRoom(cid);
        try {
            commandToHost(1);
            // The first minute is charged at the start, the next a minute later; the third leaves
            // the balance below zero, and the app hangs up with reason 5.
            waitFor(call::isFinishing);
            assertTrue(balances.toString(), balances.indexOf("70") >= 0 && balances.indexOf("10") > balances.indexOf("70"));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.call_on_sv_vip), ShadowToast.getTextOfLatestToast());
            // The call clock counted the seconds of the two minutes and more.
            assertTrue(text(call, R.id.time_text).compareTo("00:00:02") >= 0);
        } finally {
            hostRoom.logoutRoom();
        }
        assertEquals(5, commandToHost(2).getReason());
        BackendState.Call record = LocalBackend.state().call(cid);
        assertEquals(3, record.minutes);
        assertEquals(180, record.gold);
        assertEquals(5, record.endReason);
        assertEquals(me, record.endedBy);
        assertEquals(-50, LocalBackend.state().users.get(me).gold);

        // After the call the viewer rates it.
        destroyFinished();
        TelnorixCommentsDialog rating = started(TelnorixCommentsDialog.class);
        waitFor(() -> !LocalBackend.requests("/chat/evaluate/config").isEmpty());
        ((RatingBar) rating.findViewById(R.id.comments_rating)).setRating(5F);
        com.donkingliang.labels.LabelsView labels = rating.findViewById(R.id.comments_labels);
        tap(labels.getChildAt(0));
        tap(rating.findViewById(R.id.comments_submit));
        waitFor(() -> record.evaluateType != 0);
        assertEquals(1, record.evaluateType);
        assertEquals(5F, record.star, 0F);
        assertEquals("Friendly", record.labels.get(0));
    }

    @Test
    public void hostCallsAndTheAnsweredVoiceCallRunsOnAgoraUntilTheHostHangsUp() throws Exception {
        signIn(true, 200);
        GiftTest.gift(7, "Rose", 10);
        LocalBackend.state().callChannel = 1;
        JsonObject started = hostGet("/chat/start?aid=" + me + "&call_type=1&from_type=2&session=host-session");
        String cid = started.getAsJsonObject("data").get("cid").getAsString();
        TelnorixCallingWait wait = started(TelnorixCallingWait.class);
        waitFor(() -> "Asha".equals(text(wait, R.id.tvName)));
        tap(wait.findViewById(R.id.ivAccept));
        assertEquals(cid, commandToHost(3).getCid());
        TelnorixAgoraVideoChat call = callScreen(TelnorixAgoraVideoChat.class);

        List<Integer> joined = new ArrayList<>();
        RtcEngine hostEngine = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                joined.add(uid);
            }
        });
        try {
            // The host's app joins the channel as her ID (rid), as the app does as its own.
            hostEngine.joinChannel(null, cid, "", host.rid);
            commandToHost(1);
            waitFor(() -> "140".equals(text(call, R.id.coin_count_text)));
            // Each side is in the channel as its own ID, and the app plays the host's.
            int myRid = LocalBackend.state().users.get(me).rid;
            assertNotEquals(host.rid, myRid);
            assertEquals(List.of(myRid), joined);
            assertEquals(String.valueOf(host.rid), ((VideoLiveView) call.findViewById(R.id.smallVideoView)).streamId);
            // A voice call shows its hang-up and gift buttons too.
            assertTrue(ChatTest.onScreen(call, call.findViewById(R.id.close_button)));
            assertTrue(ChatTest.onScreen(call, call.findViewById(R.id.open_gifts_button)));
            hostIm.sendCommand(me, cid, 2, 0);
            waitFor(call::isFinishing);
        } finally {
            hostEngine.leaveChannel();
        }
        BackendState.Call record = LocalBackend.state().call(cid);
        assertEquals(me, record.viewer);
        assertEquals(host.uid, record.caller);
        assertEquals(1, record.minutes);
        assertEquals(0, record.endReason);
        assertEquals(host.uid, record.endedBy);
        assertEquals(140, LocalBackend.state().users.get(me).gold);
    }

    @Test
    public void theViewerHangsUpWithTheCallScreensButton() throws Exception {
        signIn(true, 200);
        GiftTest.gift(7, "Rose", 10);
        LocalBackend.state().callMinuteMillis = 2000;
        String cid = ringing(chooseAndCall(tapCallOnProfile(host.uid), false)).getCid();
        hostIm.sendCommand(me, cid, 3, 0);
        TelnorixZegoVideoChat call = callScreen(TelnorixZegoVideoChat.class);
        ZegoLiveRoom hostRoom = hostRoom(cid);
        try {
            commandToHost(1);
            waitFor(() -> "140".equals(text(call, R.id.coin_count_text)));
            assertEquals(call.getString(R.string.room_id) + host.rid, text(call, R.id.room_id_text));
            // The call runs on its clock before the viewer hangs up.
            waitFor(() -> text(call, R.id.time_text).compareTo("00:00:01") >= 0);
            // The camera goes off and on again from the more menu; the cover over the own
            // picture goes with it.
            tap(call.findViewById(R.id.more_container));
            View camera = call.findViewById(R.id.hide_container);
            assertTrue(ChatTest.onScreen(call, camera));
            tap(camera);
            assertEquals(View.VISIBLE, call.smallViewPlaceholder.getVisibility());
            tap(camera);
            assertEquals(View.GONE, call.smallViewPlaceholder.getVisibility());
            View hangUp = call.findViewById(R.id.close_button);
            assertTrue(ChatTest.onScreen(call, hangUp));
            tap(hangUp);
            waitFor(call::isFinishing);
        } finally {
            hostRoom.logoutRoom();
        }
        assertEquals(0, commandToHost(2).getReason());
        BackendState.Call record = LocalBackend.state().call(cid);
        assertEquals(0, record.endReason);
        assertEquals(me, record.endedBy);
        // Billing stopped with the call: a test minute later nothing more is charged.
        int minutes = record.minutes;
        Thread.sleep(2500);
        assertEquals(minutes, record.minutes);
        assertEquals(200 - 60 * minutes, LocalBackend.state().users.get(me).gold);
        destroyFinished();
        started(TelnorixCommentsDialog.class);
    }

    /** A GET to the backend as the host's own app would send it. */
    public static JsonObject hostGet(String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18080" + pathAndQuery).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void aCallNeedsTheGoldOfItsTypeBeforeItIsPlaced() throws Exception {
        signIn(true, 61);
        TelnorixHomePage page = tapCallOnProfile(host.uid);
        TelnorixCallingWait wait = chooseAndCall(page, false);
        // Video needs 62: no call is placed, the backend hears of the attempt and recharge is offered.
        waitFor(() -> LocalBackend.state().invalidCallRequests.contains(me));
        Dialog recharge = shownDialog();
        assertTrue(recharge instanceof AlertDialog);
        assertNotNull(recharge.findViewById(R.id.btn_dialog_cancel));
        assertTrue(LocalBackend.requests("/chat/start").isEmpty());
        tap(recharge.findViewById(R.id.btn_dialog_cancel));
        assertTrue(wait.isFinishing());

        // Voice needs 10: the call is placed.
        tap(page.findViewById(R.id.home_call_layout));
        assertEquals(1, ringing(chooseAndCall(page, true)).getCallType());
    }

    @Test
    public void serverRefusalsOfferRechargeOrPremium() throws Exception {
        signIn(true, 80);
        host.price = 100;
        TelnorixHomePage page = tapCallOnProfile(host.uid);
        TelnorixCallingWait wait = chooseAndCall(page, false);
        // 80 gold passes the app's check but not the host's price: code 1 opens recharge.
        Dialog recharge = shownDialog();
        assertNotNull(recharge.findViewById(R.id.btn_dialog_cancel));
        assertFalse(wait.isFinishing());
        tap(recharge.findViewById(R.id.btn_dialog_cancel));

        // The premium the app still shows has run out on the server: 9007 offers the subscription.
        host.price = 60;
        LocalBackend.state().users.get(me).premium = false;
        tap(page.findViewById(R.id.home_call_layout));
        chooseAndCall(page, false);
        started(TelnorixSubscriptionDialog.class);
        assertNull(LocalBackend.state().openCall(host.uid));
    }

    @Test
    public void theProfileCallButtonNeedsPremium() throws Exception {
        signIn(false, 500);
        tapCallOnProfile(host.uid);
        started(TelnorixSubscriptionDialog.class);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void answeringNeedsPremiumUntilTheServerLetsEveryoneAnswer() throws Exception {
        signIn(false, 200);
        String cid = hostGet("/chat/start?aid=" + me + "&call_type=0&from_type=2&session=host-session")
                .getAsJsonObject("data").get("cid").getAsString();
        TelnorixCallingWait wait = started(TelnorixCallingWait.class);
        tap(wait.findViewById(R.id.ivAccept));
        started(TelnorixSubscriptionDialog.class);
        assertEquals(0, LocalBackend.state().call(cid).acceptTime);

        // The server's call_click_status reaches the app with the config of the main screen.
        LocalBackend.state().config.put("call_click_status", 1);
        open(TelnorixMain.class, null);
        waitFor(() -> PrefsUtil.getInt("call_click_status", 0) == 1);
        tap(wait.findViewById(R.id.ivAccept));
        assertEquals(cid, commandToHost(3).getCid());
        started(TelnorixZegoVideoChat.class);
    }

    @Test
    public void theHostRefusesOrTheCallerCancels() throws Exception {
        signIn(true, 200);
        TelnorixHomePage page = tapCallOnProfile(host.uid);
        TelnorixCallingWait wait = chooseAndCall(page, false);
        String cid = ringing(wait).getCid();
        hostIm.sendCommand(me, cid, 2, 2);
        waitFor(wait::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.other_side_busy), ShadowToast.getTextOfLatestToast());
        assertEquals(2, LocalBackend.state().call(cid).endReason);

        tap(page.findViewById(R.id.home_call_layout));
        TelnorixCallingWait again = chooseAndCall(page, false);
        String second = ringing(again).getCid();
        again.onBackPressed();
        tap(shownDialog().findViewById(R.id.tv_cancel));
        assertEquals(1, commandToHost(2).getReason());
        waitFor(() -> LocalBackend.state().call(second).endReason == 1);
        assertEquals(me, LocalBackend.state().call(second).endedBy);
    }

    @Test
    public void aVirtuallyOnlineHostOffersOtherHosts() throws Exception {
        signIn(true, 200);
        host.online = 0;
        host.virtualOnline = 1;
        BackendState.User other = LocalBackend.state().addHost("Mira", 2, "IN");
        TelnorixHomePage page = tapCallOnProfile(host.uid);
        chooseAndCall(page, false);
        TelnorixAnRecommendDialog recommend = started(TelnorixAnRecommendDialog.class);
        assertEquals(host.uid, LocalBackend.requests("/chat/host/recommend").get(0).query.get("last_aid"));
        ArrayList<UserListResponse.SingleChatBean> hosts = recommend.getIntent().getParcelableArrayListExtra("data");
        assertEquals(1, hosts.size());
        assertEquals(other.uid, hosts.get(0).aid);
        assertTrue(LocalBackend.requests("/chat/start").isEmpty());
    }
}
