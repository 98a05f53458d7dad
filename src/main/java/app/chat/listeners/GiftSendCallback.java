/*
 * Confirm-dialog listener that, once the user confirms, sends the captured gift through the chat
 * panel with 0 as the last argument. The send mode and aid are read at confirm time, not at
 * construction, so they reflect the chat's state when the user confirms.
 */
package app.chat.listeners;

import com.obrirel.telnorix.model.bean.GiftSystemBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import app.ui.widget.DialogHelper;

public class GiftSendCallback implements DialogHelper.ConfirmListener {

    public final GiftSystemBean bean;
    public final TelnorixChat chat;

    public GiftSendCallback(TelnorixChat chat, GiftSystemBean bean) {
        this.chat = chat;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        chat.chatPanel.sendGift(bean, TelnorixChat.getSendMode(chat), TelnorixChat.getChatAid(chat), 0);
    }
}
