package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.support.rastermill.FrameSequenceDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrirel.telnorix.model.RequestFactory;
import com.obrirel.telnorix.model.bean.GiftSystemBean;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;
import com.obrirel.telnorix.ui.act.mvpa.video.call.zego.TelnorixZegoVideoChat;
import com.obrirel.telnorix.widgets.widgetsa.GridViewPager;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.aspect.SingleClickAspect;
import app.event.detail.QuietEvent;
import app.module.im.net.message.ChatMsgType;
import app.module.im.net.proto.MessageProtos;
import app.ui.helper.ParamUtils;
import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import local.backend.BackendState;
import local.backend.LocalBackend;
import local.im.ImClient;
import local.im.ImServer;


/**
 * Gifts: sending one from the chat (reached from a host's profile) and from a call, the backpack,
 * the refusals, and a gift arriving while the app is open or in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTest extends AppTestSupport {

    public BackendState.User me;
    public BackendState.User asha;
    public ImClient ashaIm;

    /** A gift of the backend's catalogue, its icon and animation served by the backend. */
    public static BackendState.Gift gift(int rid, String name, int price) {
        BackendState.Gift gift = new BackendState.Gift();
        gift.rid = rid;
        gift.name = name;
        gift.price = price;
        gift.icon = ProfileTest.media("gift" + rid + ".png", ProfileTest.png(Color.RED));
        gift.url = ProfileTest.media("gift" + rid + ".webp", ProfileTest.png(Color.MAGENTA));
        LocalBackend.state().gifts.add(gift);
        return gift;
    }

    /**
     * Signs in with this much gold, adds the gifts Rose (10) and Heart (50) and the host Asha, who
     * is on IM, and opens the main screen, which loads the account and connects IM.
     */
    public TelnorixMain signIn(int gold) throws Exception {
        signInWithGoogle("Ravi", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        me = LocalBackend.state().users.get(UserManager.getManager().getUserId());
        me.gold = gold;
        gift(7, "Rose", 10);
        gift(8, "Heart", 50);
        asha = LocalBackend.state().addHost("Asha", 2, "IN");
        ImServer.registerSession(asha.uid, "asha-session");
        LocalBackend.state().sessions.put("asha-session", asha.uid);
        ashaIm = new ImClient(18081, asha.uid, "asha-session", "Asha");
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain main = open(TelnorixMain.class, null);
        waitFor(() -> ImServer.isOnline(me.uid) && UserManager.getManager().getGold() == gold);
        return main;
    }

    /** Opens Asha's profile from the main screen and her chat from its message button. */
    public TelnorixChat openChat(TelnorixMain main) throws Exception {
        TelnorixHomePage page = ProfileTest.openProfile(main, asha.uid);
        tap(page.findViewById(R.id.home_message_button));
        TelnorixChat chat = next(page, TelnorixChat.class);
        waitFor(() -> chat.giftList.size() == 2);
        return chat;
    }

    /** A person's tap on the gift at this place of a gift panel's first page. */
    public static void tapGift(GridViewPager panel, int position) {
        GridView page = (GridView) panel.getChildAt(0);
        ProfileTest.layout(page);
        SingleClickAspect.setLastClickTime(0);
        page.performItemClick(page.getChildAt(position), position, position);
    }

    /** Opens the chat's gift panel (the arrow above the input bar) and taps a gift in it. */
    public static void tapGift(TelnorixChat chat, int position) {
        if (!TelnorixChat.isKeyboardHidden(chat)) {
            togglePanel(chat);
        }
        assertTrue(ChatTest.onScreen(chat, TelnorixChat.getGridViewPager(chat)));
        tapGift(TelnorixChat.getGridViewPager(chat), position);
    }

    /** Taps the arrow above the input bar and lets the gift panel slide. */
    public static void togglePanel(TelnorixChat chat) {
        tap(chat.findViewById(R.id.chat_keyboard_toggle));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The gift the host's IM client was sent, waited for while the app runs. */
    public JsonObject giftToAsha() throws Exception {
        ImServer.Packet[] packet = {null};
        waitFor(() -> packet[0] != null
                || (packet[0] = CallTest.poll(() -> ashaIm.next(ChatMsgType.RECV_SINGLE_CHAT, 1))) != null);
        MessageProtos.SingleChatProto chat = MessageProtos.SingleChatProto.parseFrom(packet[0].body);
        assertEquals(ChatMsgType.MsgType.GIFT.getValue(), chat.getMsgContentType());
        JsonObject gift = JsonParser.parseString(chat.getMsg()).getAsJsonObject();
        gift.addProperty("type", chat.getType());
        return gift;
    }

    /**
     * Runs the app's clock until the view shows a gift's animation, plays it as a window on screen
     * would (the host keeps windows hidden, so a drawable starts only when told it shows), and
     * tells whether the view hid it again once played.
     */
    public static boolean plays(ImageView animation) {
        for (int i = 0; i < 100 && animation.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        if (!(animation.getDrawable() instanceof FrameSequenceDrawable)) {
            return false;
        }
        animation.getDrawable().setVisible(true, true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return animation.getVisibility() != View.VISIBLE;
    }

    /** The balance the chat's gift panel shows. */
    public static String golds(TelnorixChat chat) {
        return ((TextView) chat.findViewById(R.id.chat_golds_text)).getText().toString();
    }

    /**
     * Asha's app sends a gift to aid: the request it builds, encrypted with the app's key, posted
     * with her session.
     */
    public JsonObject ashaSends(String aid, int gid, int love) throws Exception {
        GiftSystemBean bean = new GiftSystemBean();
        bean.rid = gid;
        String body = ParamUtils.buildParams(RequestFactory.createSendGiftRequest(bean, 1, aid, love),
                LocalBackend.state().giftKey);
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:18080/gift/send?session=asha-session").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void viewerSendsAGiftFromTheChatAndTheHostGetsIt() throws Exception {
        TelnorixChat chat = openChat(signIn(100));
        // The panel shows the catalogue and the balance; each gift's animation is fetched.
        assertEquals("Rose", chat.giftList.get(0).giftShowName);
        assertEquals("100", golds(chat));
        waitFor(() -> chat.giftList.get(0).status == 2);
        // The end of a call reloads the catalogue, and each animation is fetched again.
        GiftSystemBean rose = chat.giftList.get(0);
        EventBus.getDefault().post(new QuietEvent());
        waitFor(() -> chat.giftList.get(0) != rose && chat.giftList.get(0).status == 2);

        // The panel's send button needs a gift chosen; a viewer's tap on a gift sends it at once,
        // signed with the app's key.
        View send = chat.findViewById(R.id.chat_gift_button);
        assertFalse(ChatTest.onScreen(chat, send));
        togglePanel(chat);
        assertTrue(ChatTest.onScreen(chat, send));
        tap(send);
        waitFor(() -> "Please choose a gift.".equals(ShadowToast.getTextOfLatestToast()));
        tapGift(chat, 0);
        JsonObject gift = giftToAsha();
        assertEquals(7, gift.get("giftid").getAsInt());
        assertEquals("Rose", gift.get("name").getAsString());
        assertEquals(me.uid, gift.get("sendId").getAsString());
        assertEquals("Ravi", gift.get("sendName").getAsString());
        assertEquals(-10, gift.get("beans").getAsInt());
        assertEquals(0, gift.get("type").getAsInt());
        waitFor(() -> "90".equals(golds(chat)));
        assertEquals(90, me.gold);
        assertEquals(3, asha.gold);
        assertEquals(Integer.valueOf(1), LocalBackend.state().giftsReceived.get(asha.uid).get(7));
        BackendState.GoldRecord paid = LocalBackend.state().goldRecords.get(0);
        assertEquals("gift", paid.kind);
        assertEquals(-10, paid.gold);
        assertEquals(asha.uid, paid.other);

        // The chat lists the gift, plays its banner naming Asha, then the gift's own animation.
        assertNotNull(ChatTest.rowShowing(chat, "You sent Rose"));
        assertEquals(View.VISIBLE, chat.giftView.getVisibility());
        assertEquals("Asha", chat.nameView.getText().toString());
        assertTrue(plays(chat.animatedImage));

        // A second tap on the arrow closes the panel and brings the input bar back.
        togglePanel(chat);
        assertFalse(ChatTest.onScreen(chat, send));
        assertTrue(ChatTest.onScreen(chat, ChatTest.inputBar(chat)));
    }

    @Test
    public void aBackpackGiftCostsNoGoldAndARefusedGiftMovesNothing() throws Exception {
        TelnorixMain main = signIn(5);
        LocalBackend.state().backpacks.computeIfAbsent(me.uid, k -> new LinkedHashMap<>()).put(7, 1);
        TelnorixChat chat = openChat(main);
        assertEquals(1, chat.giftList.get(0).number);

        // The backpack's Rose goes out without gold; Asha still gets her share.
        tapGift(chat, 0);
        assertEquals(7, giftToAsha().get("giftid").getAsInt());
        waitFor(() -> chat.giftList.get(0).number == 0);
        assertEquals("5", golds(chat));
        assertEquals(5, me.gold);
        assertEquals(Integer.valueOf(0), LocalBackend.state().backpacks.get(me.uid).get(7));
        assertEquals(3, asha.gold);

        // The next Rose costs 10 gold, more than the 5 left: refused, shown, nothing sent.
        tapGift(chat, 0);
        waitFor(() -> "not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        // A body the backend can't open with its key is refused the same way.
        LocalBackend.state().giftKey = "another key";
        me.gold = 100;
        tapGift(chat, 0);
        waitFor(() -> "bad signature".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, LocalBackend.requests("/gift/send").size());
        assertNull(ashaIm.next(ChatMsgType.RECV_SINGLE_CHAT, 200));
        assertEquals("5", golds(chat));
        assertEquals(100, me.gold);
        assertEquals(3, asha.gold);
        assertEquals(Integer.valueOf(1), LocalBackend.state().giftsReceived.get(asha.uid).get(7));
    }

    @Test
    public void aHostConfirmsHerGiftBeforeItGoesOut() throws Exception {
        signInWithGoogle("Meera", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        BackendState.User meera = LocalBackend.state().users.get(UserManager.getManager().getUserId());
        meera.gender = 2;
        meera.host = true;
        meera.gold = 100;
        gift(7, "Rose", 10);
        BackendState.User viewer = LocalBackend.state().addHost("Ravi", 1, "IN");
        viewer.host = false;
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain main = open(TelnorixMain.class, null);
        waitFor(() -> UserManager.getManager().isMale());
        TelnorixHomePage page = ProfileTest.openProfile(main, viewer.uid);
        tap(page.findViewById(R.id.home_message_button));
        TelnorixChat chat = next(page, TelnorixChat.class);
        waitFor(() -> chat.giftList.size() == 1);

        // A host's tap asks first; cancelling sends nothing, confirming sends the gift.
        tapGift(chat, 0);
        Dialog confirm = CallTest.shownDialog();
        assertEquals("Send Rose?", ((TextView) confirm.findViewById(com.google.android.material.R.id.content)).getText().toString());
        tap(confirm.findViewById(R.id.tv_cancel));
        assertFalse(confirm.isShowing());
        tapGift(chat, 0);
        tap(CallTest.shownDialog().findViewById(R.id.tv_sure));
        waitFor(() -> "90".equals(golds(chat)));
        assertEquals(1, LocalBackend.requests("/gift/send").size());
        assertEquals(90, meera.gold);
        assertEquals(0, viewer.gold);
    }

    @Test
    public void aGiftForTheAppShowsAPopupAndInTheBackgroundANotification() throws Exception {
        TelnorixMain main = signIn(0);
        asha.gold = 100;
        ashaSends(me.uid, 7, 0);
        // In the app the gift pops up over the main screen; a tap opens Asha's chat playing it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> shown = ChatTest.texts(popup.getContentView());
        assertTrue(shown.toString(), shown.contains("Asha") && shown.contains("You received a new gift!"));
        tap(popup.getContentView());
        TelnorixChat chat = next(main, TelnorixChat.class);
        assertEquals(asha.uid, TelnorixChat.getChatAid(chat));
        assertEquals("Asha", chat.nameView.getText().toString());
        assertEquals("sent you a gift", chat.giftHintText.getText().toString());
        assertEquals(90, asha.gold);
        assertEquals(0, me.gold);

        // With the app in the background the next gift is a notification that opens the chat.
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop();
        }
        ashaSends(me.uid, 8, 0);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(manager).getNotification(asha.uid, 1010) != null);
        Intent tapped = shadowOf(shadowOf(manager).getNotification(asha.uid, 1010).contentIntent).getSavedIntent();
        assertEquals(TelnorixChat.class.getName(), tapped.getComponent().getClassName());
        assertEquals(asha.uid, tapped.getStringExtra("aid"));
        assertEquals(8, JsonParser.parseString(tapped.getStringExtra("Data")).getAsJsonObject().get("giftid").getAsInt());
        assertEquals(40, asha.gold);
    }

    @Test
    public void aGiftInACallLeavesTheCallBalanceAndOneFromTheHostShowsInTheCall() throws Exception {
        CallTest calls = new CallTest();
        calls.signIn(true, 200);
        me = LocalBackend.state().users.get(calls.me);
        asha = calls.host;
        ashaIm = calls.hostIm;
        LocalBackend.state().sessions.put("asha-session", asha.uid);
        gift(7, "Rose", 10);
        gift(8, "Heart", 50);
        String cid = calls.ringing(CallTest.chooseAndCall(CallTest.tapCallOnProfile(asha.uid), false)).getCid();
        ashaIm.sendCommand(me.uid, cid, 3, 0);
        TelnorixZegoVideoChat call = CallTest.callScreen(TelnorixZegoVideoChat.class);
        ZegoLiveRoom hostRoom = calls.hostRoom(cid);
        try {
            calls.commandToHost(1);
            // The first minute (60) is charged as the call starts.
            waitFor(() -> "140".equals(CallTest.text(call, R.id.coin_count_text)) && call.giftList.size() == 2);

            // The call's panel sends a tapped gift at once, marked as a call's gift.
            View open = call.findViewById(R.id.open_gifts_button);
            assertTrue(ChatTest.onScreen(call, open));
            tap(open);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(ChatTest.onScreen(call, call.findViewById(R.id.ryGifts)));
            tapGift((GridViewPager) call.findViewById(R.id.ryGifts), 1);
            JsonObject gift = giftToAsha();
            assertEquals(8, gift.get("giftid").getAsInt());
            assertEquals(1, gift.get("type").getAsInt());
            waitFor(() -> "90".equals(CallTest.text(call, R.id.coin_count_text)));
            assertEquals(90, me.gold);
            assertTrue(plays(call.giftAnimView));

            // Asha's gift in the call joins the call's messages; the app shows no popup for it.
            asha.gold = 100;
            ashaSends(me.uid, 7, 1);
            waitFor(() -> call.presenter.getRoomMsgs().size() == 2);
            assertEquals(call.getString(R.string.receive_gift_format, "Rose", 1),
                    call.presenter.getRoomMsgs().get(1).getContent());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        } finally {
            hostRoom.logoutRoom();
        }
    }
}
