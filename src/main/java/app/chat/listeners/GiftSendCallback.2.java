/*
 * On confirmation, sends the stored gift through the chat's gift view, with 0 as the last argument
 * and the chat's send type and aid read when the dialog is confirmed, not when the callback was
 * created.
 */
package app.chat.listeners;

import com.obrirel.telnorix.model.bean.GiftSystemBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import app.dialog.DialogUtils;

public class GiftSendCallback implements DialogUtils.ConfirmCallback {
    public final LiLeChat chat;
    public final GiftSystemBean giftBean;

    public GiftSendCallback(LiLeChat chat, GiftSystemBean giftBean) {
        this.chat = chat;
        this.giftBean = giftBean;
    }

    @Override
    public void onConfirm() {
        chat.giftView.sendGift(giftBean, LiLeChat.getSendType(chat), LiLeChat.getChatAid(chat), 0);
    }
}
