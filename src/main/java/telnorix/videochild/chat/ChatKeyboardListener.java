/*
 * Handles keyboard-layout callbacks for the video child fragment, turning non-empty typed text
 * into a SendTextBean that the fragment's presenter sends. The keyboard layout, data and presenter
 * are all reached through static accessors on TabVideoChildFragment, so the fragment must have
 * them set up before callbacks arrive.
 */
package telnorix.videochild.chat;

import android.text.TextUtils;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildFragment;

import app.module.im.net.message.ChatMsgType;

public class ChatKeyboardListener extends ChatKeyboardLayout.u1e3c_2 {

    public final TabVideoChildFragment fragment;

    public ChatKeyboardListener(TabVideoChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ଦ(boolean keyboardVisible) {
        super.ଦ(keyboardVisible);
    }

    @Override
    public void ᜫ() {
        super.ᜫ();
    }

    @Override
    public void onBackPressed() {
        // Back press only calls 㾣 on the keyboard layout; the superclass handler is not invoked
        // here.
        TabVideoChildFragment.getKeyboardLayout(fragment).㾣();
    }

    @Override
    public void 㩚(String msgBody) {
        super.㩚(msgBody);
        // Null or empty text, or a fragment with no data yet, sends nothing, because the bean
        // needs the data's aid.
        if (!TextUtils.isEmpty(msgBody) && TabVideoChildFragment.getData(fragment) != null) {
            TabVideoChildFragment.getKeyboardLayout(fragment).㣕();
            long timestamp = System.currentTimeMillis();

            SendTextBean bean = new SendTextBean();
            bean.aid = TabVideoChildFragment.getData(fragment).aid;
            bean.msgType = ChatMsgType.MsgType.TEXT.getValue();
            bean.msgBody = msgBody;
            bean.timestamp = timestamp;

            // Sending is left to the presenter, and Ꮿ on the layout is called only after the bean
            // has been handed off.
            TabVideoChildFragment.getPresenter(fragment).sendMessage(bean);
            TabVideoChildFragment.getKeyboardLayout(fragment).Ꮿ();
        }
    }

    @Override
    public void Ⱗ(int height) {
    }
}
