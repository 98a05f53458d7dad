/*
 * When the user confirms the dialog, sends the chosen gift to the peer through the activity's gift
 * loader, using the activity's current send count.
 */
package app.videochat.ui;

import com.obrirel.telnorix.model.bean.GiftSystemBean;

import app.ui.widget.DialogHelper;

public class GiftSendCallback implements DialogHelper.ConfirmListener {
    public final BaseVideoChatActivity activity;
    public final GiftSystemBean gift;

    public GiftSendCallback(BaseVideoChatActivity activity, GiftSystemBean gift) {
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void onConfirm() {
        activity.giftLoader.sendGift(gift, BaseVideoChatActivity.getSendGiftCount(activity), activity.peerAid, 1);
    }
}
