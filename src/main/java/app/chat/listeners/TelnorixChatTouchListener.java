/*
 * While the chat's keyboard-hidden flag is set, a touch inside the chat area is consumed and any
 * other touch clears the flag. In every case except the consumed one, the touch is returned
 * unconsumed.
 */
package app.chat.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

public class TelnorixChatTouchListener implements View.OnTouchListener {
    public final TelnorixChat chat;

    public TelnorixChatTouchListener(TelnorixChat chat) {
        this.chat = chat;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //点击其他区域，键盘消失
        if (TelnorixChat.isKeyboardHidden(chat)) {
            if (TelnorixChat.isTouchInChatAreaFor(chat, event)) {
                return true;
            }
            TelnorixChat.setKeyboardHiddenFor(chat, false);
        }
        return false;
    }
}
