/*
 * Connects the chat keyboard layout's callbacks to a LiLeChat. Each override also calls the base
 * implementation and then acts on the chat through its static accessors. Submitted text is sent
 * through the presenter and added to the local list in the same call. Voice recording is started,
 * cancelled or finished through the SoundPlayer singleton, with the recording overlay kept in
 * step. The extra buttons open the picture picker, request storage permission or call the layout's
 * চ method, and the translate toggle is passed on to the message adapter.
 */
package app.chat.listeners;

import android.text.TextUtils;
import android.view.View;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import app.ui.helper.SoundPlayer;
import app.ui.util.ToastUtils;
import app.analytics.Analytics;
import app.module.im.net.message.ChatMsgType;

public class LiLeChatInputListener extends ChatKeyboardLayout.u1e3c_2 {
    public final LiLeChat chat;

    public LiLeChatInputListener(LiLeChat chat) {
        this.chat = chat;
    }

    @Override
    public boolean ଦ(View v) {
        // Inverts the chat's keyboard-shown flag on every call, then returns whatever the base
        // handler returns.
        LiLeChat.setKeyboardVisibleFor(chat, !LiLeChat.isKeyboardShown(chat));
        return super.ଦ(v);
    }

    @Override
    public void Ⱗ(int height) {
        super.Ⱗ(height);
        // The list jumps to its last message only for a positive height, with the layout's ᮝ()
        // true and at least one message; the size check keeps the target from being -1.
        if (height > 0 && LiLeChat.getKeyboardLayout(chat).ᮝ() && LiLeChat.getAdapter(chat).getData().size() != 0) {
            LiLeChat.getRecyclerView(chat).scrollToPosition(LiLeChat.getAdapter(chat).getData().size() - 1);
        }
    }

    @Override
    public void 㣛(ChatKeyboardLayout.u38b2_2 state) {
        super.㣛(state);
        switch (state) {
            case START:
                // start to cut voice
                LiLeChat.setVoicePath(chat, SoundPlayer.getInstance().createRecordPath(chat));
                // Turns d into a meter level: values up to 40 give 0, and above that each 7 units
                // adds one after truncation, so d = 75 gives (75 - 40) / 7 = 5 and d = 46 gives 0.
                SoundPlayer.getInstance().startRecording(LiLeChat.getVoicePath(chat), d -> {
                    int level = 0;
                    if (d > 40) {
                        level = ((int) d - 40) / 7;
                    }
                    LiLeChat.getRecordingLayout(chat).setVoiceLevel(level);
                });
                LiLeChat.getRecordingLayout(chat).show(1);
                break;
            case CANCELED:
                // cancel cutting voice
                SoundPlayer.getInstance().cancel();
                LiLeChat.getRecordingLayout(chat).hide();
                break;
            case COMPLETE:
                // complete cutting voice
                LiLeChat.getRecordingLayout(chat).hide();
                // A recordTime below 1 shows a toast from a string resource and leaves without
                // sending; any other value goes to sendVoiceFor as its decimal text.
                int recordTime = SoundPlayer.getInstance().complete();
                if (recordTime < 1) {
                    ToastUtils.showToast(chat.getString(2131755650));
                    return;
                }
                LiLeChat.sendVoiceFor(chat, String.valueOf(recordTime));
                break;
            case PERMISSION_NOT_GRANTED:
                LiLeChat.requestPermissionFor(chat);
                break;
            case RESTORE:
                LiLeChat.getRecordingLayout(chat).show(1);
                break;
            case READY_CANCEL:
                // READY_CANCEL puts the overlay in show(0), and RESTORE puts it back in show(1),
                // the same mode START uses.
                LiLeChat.getRecordingLayout(chat).show(0);
                break;
            default:
        }
    }

    @Override
    public void 㩚(String msg) {
        super.㩚(msg);
        // TextUtils.isEmpty is true for null as well as for an empty string, so neither is sent,
        // though the base handler has already received it.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        LiLeChat.getKeyboardLayout(chat).㣕();
        // The same time value is stamped on the outgoing bean and on the message added locally.
        long time = System.currentTimeMillis();
        SendTextBean model = new SendTextBean();
        model.aid = LiLeChat.getChatAid(chat);
        model.msgType = ChatMsgType.MsgType.TEXT.getValue();
        model.msgBody = msg;
        model.timestamp = time;
        LiLeChat.getPresenter(chat).sendText(model);
        LiLeChat.addMessageFor(chat, msg, LiLeChat.getUid(chat), 1, time, "");
        Analytics.getInstance().onEvent("chat_text_send_click");
    }

    @Override
    public void 䂏(int id) {
        super.䂏(id);
        // Button ids are compared as raw numbers; any id other than these three only reaches the
        // base handler.
        if (id == 2131230851) {
            Analytics.getInstance().onEvent("click_send_pic");
            LiLeChat.showPickDialogFor(chat);
        } else if (id == 2131230846) {
            Analytics.getInstance().onEvent("msg_chat_send_video");
            LiLeChat.requestStoragePermissionFor(chat);
        } else if (id == 2131230905) {
            LiLeChat.getKeyboardLayout(chat).চ();
        }
    }

    @Override
    public void ଦ(boolean isVisible) {
        super.ଦ(isVisible);
        Analytics.getInstance().onEvent("open_or_close_translate_view");
        // A null adapter is skipped; otherwise isVisible is passed unchanged to
        // setTranslateVisible.
        if (LiLeChat.getAdapter(chat) != null) {
            LiLeChat.getAdapter(chat).setTranslateVisible(isVisible);
        }
    }
}
