/*
 * Drives the messages tab and the one-to-one chat screen under Robolectric, against LocalBackend,
 * the IM server and the local storage service, with an ImClient session acting as the other
 * person. Each test signs in with signIn and seeds BackendState with hosts, messages, notices or
 * calls. It then opens TelnorixMain through openMessages, and usually a chat through
 * openFirstChat. It acts through the static view helpers and checks both what the screen shows and
 * the requests or records LocalBackend holds. Many helpers lay views out at 1080x1920 with laidOut
 * before reading rows, because a RecyclerView only attaches child rows during layout. Any ImClient
 * is opened in try-with-resources so the other person's session closes at the end of the test.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;
import com.obrirel.telnorix.ui.act.mvp.msg.other.TelnorixCallsRecord;
import com.obrirel.telnorix.ui.act.mvp.msg.other.TelnorixOfficial;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;
import com.obrirel.telnorix.ui.act.other.TelnorixWeb;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.module.im.net.message.ChatMsgType;
import app.module.im.net.proto.MessageProtos;
import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import local.backend.BackendState;
import local.backend.LocalBackend;
import local.im.ImClient;
import local.im.ImServer;
import local.storage.LocalStorage;

/**
 * The messages tab and the one-to-one chat, with a second person on the IM server (ImClient).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestSupport {

    /** Signs in on the login screen and returns the new account. */
    public static BackendState.User signIn() throws InterruptedException {
        signInWithGoogle("Reader", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        // The screens login opened next (the language step) are not followed here.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Returns the record kept in the backend's user map under the id the app's UserManager now
        // holds, so tests can set fields such as languageCode, gender or premium on it.
        return LocalBackend.state().users.get(UserManager.getManager().getUserId());
    }

    /** A host who is signed in on the IM server, as the other person. */
    public static ImClient otherPerson(BackendState.User host) throws Exception {
        // The session string is registered with the server first, and the client below connects
        // with the same uid-derived string, so the two match.
        ImServer.registerSession(host.uid, "session-" + host.uid);
        // Callers close the returned client; every test here does so with try-with-resources.
        return new ImClient(18081, host.uid, "session-" + host.uid, host.name);
    }

    /** Opens the main screen and its messages tab. */
    public static TelnorixMain openMessages() {
        // Sets the preference before the activity is created, so TelnorixMain already finds it
        // true when it opens.
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain main = open(TelnorixMain.class, null);
        tap(main.findViewById(R.id.tab_message));
        return main;
    }

    /** Opens the chat with the conversation the messages tab shows first. */
    public static TelnorixChat openFirstChat(TelnorixMain main) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.message_list);
        // Waits until the tab lists at least one conversation, so row 0 exists before it is
        // tapped.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        tap(row(list, 0));
        // Takes the TelnorixChat activity that main started from the tap.
        TelnorixChat chat = next(main, TelnorixChat.class);
        // Returns only once the chat has loaded the other person's info, so callers never act on a
        // half-loaded chat.
        waitFor(() -> TelnorixChat.getUserInfo(chat) != null);
        return chat;
    }

    /** The rows of the chat screen. */
    public static RecyclerView history(TelnorixChat chat) {
        return TelnorixChat.getChatList(chat).getRecyclerView();
    }

    /** The texts the visible views under root show, in order. */
    public static List<String> texts(View root) {
        // Works depth-first in pre-order. A view that is INVISIBLE or GONE is skipped together
        // with its whole subtree, so hidden labels never appear. For example, a conversation row
        // showing a name and then a last line gives ["Asha", "hello friend"].
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The view (a list, or a whole screen) laid out on a phone-sized screen, a list's rows bound. */
    public static <T extends View> T laidOut(T view) {
        // EXACTLY specs force the size whatever the view's layout params ask for. Each call
        // measures and lays the view out again, so it also picks up rows added since the previous
        // call.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        // Returns the same view so the call can be chained, as in laidOut(history(chat)).
        return view;
    }

    /** The row the list shows at position. */
    public static View row(RecyclerView list, int position) {
        // Yields null when the position has no attached row, for example when it is past the end
        // or below the 1920-pixel height; the assert turns that into a failure that names the
        // position.
        RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The chat row that shows text. */
    public static View rowShowing(TelnorixChat chat, String text) {
        // Only attached children are searched, so the row must lie within the laid-out height. The
        // first matching row is returned, and the failure message lists every text the list shows.
        RecyclerView list = laidOut(history(chat));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /**
     * Whether the view shows whole on the screen drawn at 1080x1920: within it, and neither
     * clipped by nor slid out of its parents.
     */
    public static boolean onScreen(Activity activity, View view) {
        // The decor view is laid out first so that every width, height and offset read below is
        // current.
        View root = laidOut(activity.getWindow().getDecorView());
        // Starts from the view's own bounds in its own coordinates. Each step up moves the
        // rectangle into the parent's coordinates and clips it to the parent's bounds.
        Rect shown = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View child = view; child != root; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            // Moves the rectangle by the child's position plus its translation, minus the parent's
            // scroll. The translation is truncated to int.
            shown.offset(child.getLeft() + (int) child.getTranslationX() - parent.getScrollX(),
                    child.getTop() + (int) child.getTranslationY() - parent.getScrollY());
            // Rect.intersect replaces shown with the overlap and returns false when nothing
            // overlaps. For example, a 100x50 view placed at top 1900 in a 1920-high parent is cut
            // to 20 pixels high, so the final height check fails.
            if (!shown.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                return false;
            }
        }
        // The view counts as whole only if no clip removed any of its width or height and isShown
        // reports it and all its ancestors visible.
        return view.isShown() && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    /** A finger put on the view (ACTION_DOWN) or lifted from it (ACTION_UP). */
    public static void touch(View view, int action) {
        // A single-pointer event at the view's centre, with eventTime set to now. It is dispatched
        // straight to the view, so down and up can be sent separately with time passed between
        // them, as a press-and-hold needs.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the MotionEvent pool once it has been dispatched.
        event.recycle();
    }

    /** The input bar of the chat's keyboard: the text field, send, "more" and the media items. */
    public static ViewGroup inputBar(TelnorixChat chat) {
        return (ViewGroup) TelnorixChat.getKeyboardLayout(chat).getKeyBoard();
    }

    /** Types text in the chat's input bar and taps send. */
    public static void send(TelnorixChat chat, String text) {
        ((EditText) inputBar(chat).getChildAt(0)).setText(text);
        // Relies on the text field being the bar's first child, and finds the send button by its
        // exact label "Send".
        tap(findText(inputBar(chat), "Send"));
    }

    /** Taps the option of the popup menu the app showed last. */
    public static void choose(String option) {
        // Robolectric's shadow application keeps the most recent PopupWindow, so this must run
        // right after the action that opened the menu.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup options = popup.getContentView().findViewById(R.id.layout_message_list);
        // Every child of the options container is read as a TextView and compared exactly. The
        // first option with that label is tapped.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i)).getText().toString().equals(option)) {
                tap(options.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** The view under root that shows text, or null. */
    public static View findText(View root, String text) {
        // Depth-first, pre-order, exact and case-sensitive matching, returning the first match.
        // Unlike texts, it ignores visibility.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the option of the showing dialog that reads text, once the dialog shows it. */
    public static void chooseInDialog(String text) throws InterruptedException {
        // The wait requires all three conditions: a dialog exists, it is showing, and it has
        // rendered the label. Checking only the first would let the lookup below return null.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        View option = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // Climbs from the label to the enclosing item container with id layout_item, so the tap
        // goes to the whole option rather than to its text view.
        while (option.getId() != R.id.layout_item) {
            option = (View) option.getParent();
        }
        tap(option);
    }

    /** An official notice the backend lists from now on. */
    public static BackendState.Notice notice(String title, String body, String url) {
        BackendState.Notice notice = new BackendState.Notice();
        notice.title = title;
        notice.body = body;
        notice.url = url;
        // Stamped with the current time, so it is the newest notice the backend lists.
        notice.time = System.currentTimeMillis();
        LocalBackend.state().notices.add(notice);
        return notice;
    }

    /** The newest message the backend holds. */
    public static BackendState.Message lastMessage() {
        List<BackendState.Message> messages = LocalBackend.state().messages;
        // Reads the last entry of the backend's message list; with no messages stored this throws
        // IndexOutOfBoundsException.
        return messages.get(messages.size() - 1);
    }

    @Test
    public void chatFromTheMessagesTabWithTheOtherPerson() throws Exception {
        String me = signIn().uid;
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        try (ImClient other = otherPerson(asha)) {
            other.sendChat(me, "hello friend", 0);
            // The unread count is in place before the tab opens, so the tab has to show it from
            // its first load.
            waitFor(() -> LocalBackend.state().unreadCount(me) == 1);

            TelnorixMain main = openMessages();
            RecyclerView list = main.findViewById(R.id.message_list);
            // Exactly one row: the only conversation is Asha's.
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            List<String> shown = texts(row(list, 0));
            assertTrue(shown.toString(), shown.contains("Asha"));
            assertTrue(shown.toString(), shown.contains("hello friend"));
            TextView badge = main.findViewById(R.id.tv_unread);
            // The badge text is polled because it is filled in after the list.
            waitFor(() -> "1".contentEquals(badge.getText()));

            TelnorixChat chat = openFirstChat(main);
            // Reading the chat reads what Asha sent.
            waitFor(() -> texts(laidOut(history(chat))).contains("hello friend"));
            // Opening the chat has marked Asha's message read on the backend.
            assertEquals(0, LocalBackend.state().unreadCount(me));
            // The conversation shows above the input bar, both on the screen.
            assertTrue(onScreen(chat, TelnorixChat.getChatList(chat)));
            assertTrue(onScreen(chat, inputBar(chat)));

            send(chat, "hi Asha");
            // Exactly one send request, for the text typed here.
            waitFor(() -> LocalBackend.requests("/message/send").size() == 1);
            // The copy Asha receives over IM carries the same text as the backend record checked
            // next.
            assertEquals("hi Asha", other.nextChat(5000).getMsg());
            assertEquals(me, lastMessage().from);
            assertEquals(asha.uid, lastMessage().to);
            assertEquals("hi Asha", lastMessage().text);

            other.sendChat(me, "how are you", 0);
            // This message arrives while the chat is open, so the history updates live.
            waitFor(() -> texts(laidOut(history(chat))).contains("how are you"));
            // What the other person sent over IM is part of the history the app reads back.
            assertEquals("how are you", lastMessage().text);
            assertEquals(asha.uid, lastMessage().from);
        }
    }

    @Test
    public void messageArrivingWhileTheTabShowsUpdatesTheListAndTheBadge() throws Exception {
        String me = signIn().uid;
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        TelnorixMain main = openMessages();
        // Waits until the app holds a live IM connection, so the message below must reach the open
        // tab over IM rather than through a fresh load.
        waitFor(() -> ImServer.isOnline(me));
        RecyclerView list = main.findViewById(R.id.message_list);
        TextView badge = main.findViewById(R.id.tv_unread);
        View empty = main.findViewById(R.id.tv_message_empty);
        // Before any message, the empty view shows and the list has no rows.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        try (ImClient other = otherPerson(asha)) {
            other.sendChat(me, "are you there", 0);
            // The list row and the badge both come from the same incoming message, with nothing
            // reopened.
            waitFor(() -> list.getAdapter().getItemCount() == 1 && badge.getVisibility() == View.VISIBLE);
            assertTrue(texts(row(list, 0)).contains("are you there"));
            assertEquals("1", badge.getText().toString());
        }
    }

    @Test
    public void deleteAConversationAndAMessage() throws Exception {
        String me = signIn().uid;
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        BackendState.User ravi = LocalBackend.state().addHost("Ravi", 2, "IN");
        // Asha gets two messages and Ravi one. Ravi's is added last, so his conversation is the
        // newest.
        LocalBackend.state().addMessage(asha.uid, me, "first from Asha");
        LocalBackend.state().addMessage(asha.uid, me, "second from Asha");
        LocalBackend.state().addMessage(ravi.uid, me, "hello from Ravi");
        TelnorixMain main = openMessages();
        RecyclerView list = main.findViewById(R.id.message_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The newest conversation, Ravi's, comes first; a long press deletes it.
        assertTrue(texts(row(list, 0)).contains("Ravi"));
        row(list, 0).performLongClick();
        choose("Delete");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The first conversation delete request names Ravi in its "aid" query parameter.
        assertEquals(ravi.uid, LocalBackend.requests("/message/list/del").get(0).query.get("aid"));
        assertTrue(texts(row(list, 0)).contains("Asha"));

        // In Asha's chat, one message is deleted from its menu.
        TelnorixChat chat = openFirstChat(main);
        waitFor(() -> texts(laidOut(history(chat))).contains("second from Asha"));
        // The long press goes to the message's content view rather than to the whole row.
        rowShowing(chat, "first from Asha").findViewById(R.id.tv_content).performLongClick();
        choose("Delete");
        waitFor(() -> !LocalBackend.requests("/message/record/del").isEmpty());
        // The record delete request names the message by its "mid". The assertions below tie it to
        // the oldest stored message, whose text is "first from Asha".
        String mid = LocalBackend.requests("/message/record/del").get(0).query.get("mid");
        assertEquals("first from Asha", LocalBackend.state().messages.get(0).text);
        assertEquals(LocalBackend.state().messages.get(0).mid, mid);
        // On screen the deleted message's row is gone while the other message stays.
        assertFalse(texts(laidOut(history(chat))).contains("first from Asha"));
        assertTrue(texts(laidOut(history(chat))).contains("second from Asha"));
    }

    @Test
    public void translateTextAndVoiceIntoTheReadersLanguage() throws Exception {
        BackendState.User reader = signIn();
        // The reader's language is set on the backend record. The wait below holds the chat back
        // until UserManager reports "es".
        reader.languageCode = "es";
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        LocalBackend.state().addMessage(asha.uid, reader.uid, "hello friend");
        // Two voice messages hold the URL of their audio as their text: one with a transcript and
        // one without.
        BackendState.Message said = LocalBackend.state().addMessage(asha.uid, reader.uid, "http://127.0.0.1:18082/telnorix-local/said.aac");
        said.type = ChatMsgType.MsgType.VOICE.getValue();
        said.duration = "3";
        said.transcript = "good morning friend";
        BackendState.Message mumbled = LocalBackend.state().addMessage(asha.uid, reader.uid, "http://127.0.0.1:18082/telnorix-local/mumbled.aac");
        mumbled.type = ChatMsgType.MsgType.VOICE.getValue();
        mumbled.duration = "2";
        TelnorixMain main = openMessages();
        waitFor(() -> "es".equals(UserManager.getManager().getLanguageCode()));
        TelnorixChat chat = openFirstChat(main);
        waitFor(() -> texts(laidOut(history(chat))).contains("hello friend"));

        tap(rowShowing(chat, "hello friend").findViewById(R.id.tv_translate));
        waitFor(() -> texts(laidOut(history(chat))).contains("hola amigo"));
        // The text translation request asks for the reader's language in its JSON body's
        // target_language.
        assertEquals("es", LocalBackend.bodyJson(LocalBackend.requests("/java_web/translation/translate_text").get(0))
                .get("target_language").getAsString());

        // Voice row 0 is the one with a transcript, since voiceRows lists rows in screen order and
        // it was added first.
        tap(voiceRows(chat).get(0).findViewById(R.id.tv_translate));
        waitFor(() -> texts(laidOut(history(chat))).contains("buenos días amigo"));
        // Speech the stand-in can't make out is a failed translation, shown as such on the row.
        tap(voiceRows(chat).get(1).findViewById(R.id.tv_translate));
        // The second voice message has no transcript, and its row shows the translation-failed
        // view.
        waitFor(() -> voiceRows(chat).get(1).findViewById(R.id.ll_translate_fail).getVisibility() == View.VISIBLE);
        // Both voice taps went to the audio endpoint; the text tap went to the text endpoint
        // instead.
        assertEquals(2, LocalBackend.requests("/java_web/translation/translate_audio").size());
    }

    /** The chat's voice message rows, oldest first. */
    public static List<View> voiceRows(TelnorixChat chat) {
        // A row counts as a voice message when it has a visible sdv_anim view. Only attached rows
        // are checked, in screen order from top to bottom.
        List<View> voices = new ArrayList<>();
        RecyclerView list = laidOut(history(chat));
        for (int i = 0; i < list.getChildCount(); i++) {
            View voice = list.getChildAt(i).findViewById(R.id.sdv_anim);
            if (voice != null && voice.getVisibility() == View.VISIBLE) {
                voices.add(list.getChildAt(i));
            }
        }
        return voices;
    }

    @Test
    public void voiceMessageHeldOnTheBarGoesToTheOtherPerson() throws Exception {
        String me = signIn().uid;
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        LocalBackend.state().addMessage(asha.uid, me, "say something");
        TelnorixMain main = openMessages();
        try (ImClient other = otherPerson(asha)) {
            TelnorixChat chat = openFirstChat(main);
            // The hold-to-talk control is found by its label and must be fully visible before it
            // is pressed.
            View voice = findText(inputBar(chat), "Hold to talk");
            assertTrue(onScreen(chat, voice));
            touch(voice, MotionEvent.ACTION_DOWN);
            // The microphone's sound where the app records it (the host's recorder writes none).
            byte[] sound = "two seconds of voice".getBytes(StandardCharsets.UTF_8);
            // Writes known bytes to the file at the path the chat records into, after the press
            // and before the release, so the upload can be checked byte for byte.
            Files.write(Paths.get(TelnorixChat.getVoicePath(chat)), sound);
            // Advances the main looper's clock by two seconds while the finger is down; the
            // recorded duration below is "2".
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            touch(voice, MotionEvent.ACTION_UP);

            waitFor(() -> LocalBackend.requests("/message/send").size() == 1);
            MessageProtos.SingleChatProto received = other.nextChat(5000);
            assertEquals(ChatMsgType.MsgType.VOICE.getValue(), received.getMsgContentType());
            // The message's text is a URL on the storage service, and fetching it returns exactly
            // the bytes written above.
            try (InputStream in = new URL(received.getMsg()).openStream()) {
                assertArrayEquals(sound, in.readAllBytes());
            }
            assertEquals("2", lastMessage().duration);
            waitFor(() -> voiceRows(chat).size() == 1);
        }
    }

    @Test
    public void pictureUploadsToTheStorageThenGoesToTheOtherPerson() throws Exception {
        BackendState.User me = signIn();
        // The media items ("more") are offered to male accounts.
        me.gender = 2;
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        LocalBackend.state().addMessage(asha.uid, me.uid, "send me a photo");
        TelnorixMain main = openMessages();
        waitFor(() -> UserManager.getManager().isMale());
        try (ImClient other = otherPerson(asha)) {
            TelnorixChat chat = openFirstChat(main);
            ShadowActivity.IntentForResult picker = pickPhoto(chat, "Choose from album");
            // The album source starts its picker with request code 2; the camera source below uses
            // 1.
            assertEquals(2, picker.requestCode);
            // The gallery's photo, as its content provider hands it out.
            Uri photo = Uri.parse("content://media/external/images/media/7");
            byte[] bytes = "a small photo".getBytes(StandardCharsets.UTF_8);
            // The shadow content resolver hands out these bytes for the photo's URI, as the
            // gallery's provider would.
            shadowOf(chat.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(bytes));
            // Delivers the picker's result to the chat as onActivityResult with the photo's URI,
            // which starts the upload.
            shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));

            waitFor(() -> LocalBackend.requests("/message/send").size() == 1);
            MessageProtos.SingleChatProto received = other.nextChat(5000);
            assertNotNull(received);
            assertEquals(ChatMsgType.MsgType.IMAGE.getValue(), received.getMsgContentType());
            String url = received.getMsg();
            // Uploaded chat pictures are stored under a path that holds the sender's uid.
            assertTrue(url, url.startsWith("http://127.0.0.1:18082/telnorix-local/chat/pic/" + me.uid + "/"));
            assertEquals(url, lastMessage().text);
            assertEquals(ChatMsgType.MsgType.IMAGE.getValue(), lastMessage().type);
            try (InputStream in = new URL(url).openStream()) {
                assertArrayEquals(bytes, in.readAllBytes());
            }

            // A photo taken with the camera, which writes it where the chat asked, goes the same way.
            ShadowActivity.IntentForResult camera = pickPhoto(chat, "Take a photo");
            assertEquals(1, camera.requestCode);
            // The camera intent names an output location, and the test writes the "taken" photo to
            // the chat's photo file before returning RESULT_OK.
            assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            byte[] taken = "a photo just taken".getBytes(StandardCharsets.UTF_8);
            Files.write(TelnorixChat.getPhotoFile(chat).toPath(), taken);
            shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
            // A second send request, for the camera photo.
            waitFor(() -> LocalBackend.requests("/message/send").size() == 2);
            try (InputStream in = new URL(other.nextChat(5000).getMsg()).openStream()) {
                assertArrayEquals(taken, in.readAllBytes());
            }

            // With the storage down, the picture's row shows that it failed, and nothing is sent.
            LocalStorage.stop();
            ShadowActivity.IntentForResult retake = pickPhoto(chat, "Take a photo");
            Files.write(TelnorixChat.getPhotoFile(chat).toPath(), taken);
            shadowOf(chat).receiveResult(retake.intent, Activity.RESULT_OK, new Intent());
            waitFor(() -> {
                RecyclerView list = laidOut(history(chat));
                // The last attached row is the newest message, the picture that failed, and its
                // failure icon becomes visible.
                View row = list.getChildAt(list.getChildCount() - 1);
                return row.findViewById(R.id.iv_content_icon).getVisibility() == View.VISIBLE;
            });
            // Still two send requests: a picture whose upload failed is not sent.
            assertEquals(2, LocalBackend.requests("/message/send").size());
        }
    }

    /** Opens the chat's media items, picks the picture item and the given source; returns what the chat started. */
    public static ShadowActivity.IntentForResult pickPhoto(TelnorixChat chat, String source) throws InterruptedException {
        // Clears earlier started activities, so the intent returned below is the one this pick
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ViewGroup bar = inputBar(chat);
        // The picture item is hidden until "+" opens the media items. When it already shows, "+"
        // is not tapped again.
        if (bar.findViewById(R.id.nav_pic).getVisibility() != View.VISIBLE) {
            tap(findText(bar, "+"));
        }
        tap(bar.findViewById(R.id.nav_pic));
        chooseInDialog(source);
        // Peeking waits without consuming the intent; the get call below then takes it.
        waitFor(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    @Test
    public void emptyTextSendsNothingAndCode10OffersTheSubscription() throws Exception {
        String me = signIn().uid;
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        LocalBackend.state().addMessage(asha.uid, me, "hello");
        // The backend allows this account a single free message.
        LocalBackend.state().freeMessages = 1;
        TelnorixMain main = openMessages();
        TelnorixChat chat = openFirstChat(main);

        // The empty send makes no request: after "one", exactly one request exists.
        send(chat, "");
        send(chat, "one");
        waitFor(() -> LocalBackend.requests("/message/send").size() == 1);
        assertEquals("one", lastMessage().text);

        // The second message is past what a viewer without premium may send.
        send(chat, "two");
        // The backend refused the second message, and the chat responds by starting the
        // subscription screen.
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(TelnorixSubscriptionDialog.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // The refused attempt still reached /message/send, but the stored last message stays
        // "one".
        assertEquals(2, LocalBackend.requests("/message/send").size());
        assertEquals("one", lastMessage().text);
    }

    @Test
    public void callButtonNeedsPremium() throws Exception {
        BackendState.User me = signIn();
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        LocalBackend.state().addMessage(asha.uid, me.uid, "call me");
        TelnorixMain main = openMessages();
        TelnorixChat chat = openFirstChat(main);

        // A non-premium account tapping the call menu is sent to the subscription screen.
        shadowOf(chat).clickMenuItem(R.id.menu_chat_more);
        assertEquals(TelnorixSubscriptionDialog.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // A premium account (as /user/me reports it) is offered the call types instead.
        me.premium = true;
        // Premium is set both on the backend record and in UserManager, so the app's flag and what
        // /user/me reports agree.
        UserManager.getManager().setPremium(true);
        shadowOf(chat).clickMenuItem(R.id.menu_chat_more);
        // With premium, no activity starts; a bottom sheet with the call types shows instead.
        assertNull(shadowOf(chat).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chatShowsEachMessageOnceAfterACallFromItEnds() throws Exception {
        BackendState.User me = signIn();
        me.premium = true;
        me.gold = 200;
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        String[] messages = {"hello", "are you there", "call me", "sorry I missed you"};
        // Only the first three texts are stored before the chat opens. The fourth is added while
        // the call screen is up.
        for (int i = 0; i < 3; i++) {
            LocalBackend.state().addMessage(asha.uid, me.uid, messages[i]);
        }
        TelnorixMain main = openMessages();
        waitFor(() -> UserManager.getManager().isPremium());
        TelnorixChat chat = openFirstChat(main);
        waitFor(() -> texts(laidOut(history(chat))).contains("call me"));

        // The caller cancels the call before it is answered; the closing call screen posts
        // QuietEvent and the chat loads its history again, with what Asha wrote meanwhile.
        shadowOf(chat).clickMenuItem(R.id.menu_chat_more);
        // Calls from the chat and returns the waiting screen; the false argument is passed on as
        // given.
        TelnorixCallingWait wait = CallTest.chooseAndCall(chat, false);
        LocalBackend.state().addMessage(asha.uid, me.uid, messages[3]);
        wait.onBackPressed();
        tap(CallTest.shownDialog().findViewById(R.id.tv_cancel));
        CallTest.destroyFinished();
        // The chat shows the message written during the call, so it has reloaded its history.
        waitFor(() -> texts(laidOut(history(chat))).contains(messages[3]));

        List<String> shown = texts(laidOut(chat.getWindow().getDecorView()));
        // Counts every text on the whole chat screen. Each message must appear exactly once, so a
        // reload that appended rows to the old history would fail here.
        for (String text : messages) {
            assertEquals(shown.toString(), 1, shown.stream().filter(text::equals).count());
        }
    }

    @Test
    public void officialNoticesAndCallRecordsOpenFromTheTab() throws Exception {
        BackendState.User me = signIn();
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        BackendState.Notice notice = notice("New gifts", "Send a rose today", "http://127.0.0.1:18080/gifts.html");
        BackendState.Call call = new BackendState.Call();
        call.cid = "77";
        call.caller = me.uid;
        call.callee = asha.uid;
        call.requestTime = System.currentTimeMillis();
        LocalBackend.state().calls.add(call);
        TelnorixMain main = openMessages();
        TextView officialCount = main.findViewById(R.id.tv_official_count);
        // The tab counts the one unread notice before it is opened.
        waitFor(() -> "1".equals(officialCount.getText().toString()));

        tap(main.findViewById(R.id.message_official));
        TelnorixOfficial official = next(main, TelnorixOfficial.class);
        RecyclerView notices = official.recyclerView.getRecyclerView();
        waitFor(() -> notices.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(notices, 0)).contains("New gifts"));
        tap(row(notices, 0));
        Intent web = shadowOf(official).getNextStartedActivity();
        assertEquals(TelnorixWeb.class.getName(), web.getComponent().getClassName());
        // Tapping a notice opens TelnorixWeb with the notice's own url as the "url" extra.
        assertEquals(notice.url, web.getStringExtra("url"));
        // The notice is read now: the tab's count goes.
        waitFor(() -> officialCount.getVisibility() == View.GONE);

        tap(main.findViewById(R.id.message_calls));
        TelnorixCallsRecord calls = next(main, TelnorixCallsRecord.class);
        RecyclerView records = calls.recyclerView.getRecyclerView();
        waitFor(() -> records.getAdapter().getItemCount() == 1);
        // The call record row names the callee, since the signed-in account placed the call.
        assertTrue(texts(row(records, 0)).contains("Asha"));
    }

    @Test
    public void customerServiceChatOpensFromTheTab() throws Exception {
        String me = signIn().uid;
        TelnorixMain main = openMessages();
        View service = main.findViewById(R.id.message_custom_service);
        // The customer service entry becomes visible only after the tab has loaded, so it is
        // waited for before the tap.
        waitFor(() -> service.getVisibility() == View.VISIBLE);
        tap(service);
        TelnorixChat chat = next(main, TelnorixChat.class);
        String serviceUid = LocalBackend.state().customServiceUid;
        // The chat is opened with the backend's customer service uid as its aid, and the message
        // sent below is addressed to that uid.
        assertEquals(serviceUid, TelnorixChat.getChatAid(chat));
        waitFor(() -> TelnorixChat.getUserInfo(chat) != null);

        send(chat, "my order is missing");
        waitFor(() -> LocalBackend.requests("/message/send").size() == 1);
        assertEquals(me, lastMessage().from);
        assertEquals(serviceUid, lastMessage().to);
    }
}
