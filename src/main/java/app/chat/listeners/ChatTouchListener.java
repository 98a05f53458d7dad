/*
 * Handles touches on the chat while the keyboard is up. A touch for which isTouchBelowContentFor
 * is true is consumed. Any other touch hides the keyboard and is still passed on.
 */
package app.chat.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

public class ChatTouchListener implements View.OnTouchListener {

    private final LiLeChat chat;

    public ChatTouchListener(LiLeChat chat) {
        this.chat = chat;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (LiLeChat.isKeyboardShown(chat)) {
            if (LiLeChat.isTouchBelowContentFor(chat, motionEvent)) {
                return true;
            } else {
                LiLeChat.setKeyboardVisibleFor(chat, false);
            }
        }
        return false;
    }
}
