/*
 * Forwards each callback of the chat keyboard layout to the base class and then drives a
 * TelnorixChat through its static helpers. Sent text goes to the presenter and into the local
 * message list in one step. The recording states start, cancel or finish a SoundPlayer recording
 * while the recording overlay follows along. R.id.nav_pic, nav_video and nav_cam open the picker,
 * request storage permission or call the layout's চ, and the translate toggle switches the
 * adapter's edit mode.
 */
package app.chat.listeners;

import android.text.TextUtils;
import android.view.View;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import app.ui.helper.SoundPlayer;
import app.ui.helper2.Toaster;
import app.analytics.Analytics;
import app.module.im.net.message.ChatMsgType;

public class TelnorixChatInputListener extends ChatKeyboardLayout.u1e3c_2 {
    public final TelnorixChat chat;

    public TelnorixChatInputListener(TelnorixChat chat) {
        this.chat = chat;
    }

    @Override
    public boolean ଦ(View v) {
        // Inverts the chat's keyboard-hidden flag on every call; TelnorixChatTouchListener reads
        // the same flag and clears it when a touch falls outside the chat area.
        TelnorixChat.setKeyboardHiddenFor(chat, !TelnorixChat.isKeyboardHidden(chat));
        return super.ଦ(v);
    }

    @Override
    public void Ⱗ(int height) {
        super.Ⱗ(height);
        // Scrolls to the last message only for a positive height, with ᮝ() true on the layout and
        // a non-empty list; without the size check the target would be -1.
        if (height > 0 && TelnorixChat.getKeyboardLayout(chat).ᮝ() && TelnorixChat.getAdapter(chat).getData().size() != 0) {
            TelnorixChat.getChatList(chat).scrollToPosition(TelnorixChat.getAdapter(chat).getData().size() - 1);
        }
    }

    @Override
    public void 㣛(ChatKeyboardLayout.u38b2_2 state) {
        super.㣛(state);
        switch (state) {
            case START:
                // start to cut voice
                TelnorixChat.setVoicePath(chat, SoundPlayer.getInstance().createRecordPath(chat));
                // Level from d: up to 40 gives 0, and above that one step per 7 units, truncated;
                // d = 61 gives (61 - 40) / 7 = 3, and d = 47 gives 1.
                SoundPlayer.getInstance().startRecording(TelnorixChat.getVoicePath(chat), d -> {
                    int level = 0;
                    if (d > 40) {
                        level = ((int) d - 40) / 7;
                    }
                    TelnorixChat.getRecordingLayout(chat).setVoiceLevel(level);
                });
                TelnorixChat.getRecordingLayout(chat).show(1);
                break;
            case CANCELED:
                // cancel cutting voice
                SoundPlayer.getInstance().cancel();
                TelnorixChat.getRecordingLayout(chat).hide();
                break;
            case COMPLETE:
                // complete cutting voice
                TelnorixChat.getRecordingLayout(chat).hide();
                // A recordTime under 1 shows a toast and returns before sendVoice; any other value
                // is sent as its decimal text, for example 5 as "5".
                int recordTime = SoundPlayer.getInstance().complete();
                if (recordTime < 1) {
                    Toaster.showToast(chat.getString(2131755703));
                    return;
                }
                TelnorixChat.sendVoice(chat, String.valueOf(recordTime));
                break;
            case PERMISSION_NOT_GRANTED:
                TelnorixChat.requestPermissionFor(chat);
                break;
            case RESTORE:
                TelnorixChat.getRecordingLayout(chat).show(1);
                break;
            case READY_CANCEL:
                // READY_CANCEL switches the overlay to show(0); RESTORE brings back show(1), the
                // mode START uses.
                TelnorixChat.getRecordingLayout(chat).show(0);
                break;
            default:
        }
    }

    @Override
    public void 㩚(String msg) {
        super.㩚(msg);
        // TextUtils.isEmpty is true for null and for "", so neither is sent; the base handler has
        // already seen the text by this point.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        TelnorixChat.getKeyboardLayout(chat).㣕();
        // One timestamp serves both the outgoing bean and the message added locally in this call.
        long time = System.currentTimeMillis();
        SendTextBean model = new SendTextBean();
        model.aid = TelnorixChat.getChatAid(chat);
        model.msgType = ChatMsgType.MsgType.TEXT.getValue();
        model.msgBody = msg;
        model.timestamp = time;
        TelnorixChat.getPresenter(chat).sendText(model);
        TelnorixChat.addMessageFor(chat, msg, TelnorixChat.getUid(chat), 1, time, "");
        Analytics.getInstance().onEvent("chat_text_send_click");
    }

    @Override
    public void 䂏(int id) {
        super.䂏(id);
        // An id matching none of these three only reaches the base handler.
        if (id == R.id.nav_pic) {
            Analytics.getInstance().onEvent("click_send_pic");
            TelnorixChat.showPickDialogFor(chat);
        } else if (id == R.id.nav_video) {
            Analytics.getInstance().onEvent("msg_chat_send_video");
            TelnorixChat.requestStoragePermissionFor(chat);
        } else if (id == R.id.nav_cam) {
            TelnorixChat.getKeyboardLayout(chat).চ();
        }
    }

    @Override
    public void ଦ(boolean isVisible) {
        super.ଦ(isVisible);
        Analytics.getInstance().onEvent("open_or_close_translate_view");
        if (TelnorixChat.getAdapter(chat) != null) {
            // Edit mode is the inverse of the translate view's visibility: showing the view turns
            // edit mode off, and hiding it turns edit mode on.
            TelnorixChat.getAdapter(chat).setEditMode(!isVisible);
        }
    }
}
