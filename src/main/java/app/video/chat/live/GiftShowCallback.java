/*
 * On dialog confirm, sends the chosen gift to the activity's target user, reading the quantity
 * from the activity at confirm time rather than when the callback was built.
 */
package app.video.chat.live;

import com.obrirel.telnorix.model.bean.GiftSystemBean;

import app.dialog.DialogUtils;

public class GiftShowCallback implements DialogUtils.ConfirmCallback {
	public final BaseVideoChatActivity activity;
	public final GiftSystemBean bean;

	public GiftShowCallback(BaseVideoChatActivity activity, GiftSystemBean giftSystemBean) {
		this.activity = activity;
		bean = giftSystemBean;
	}
	
	@Override
	public void onConfirm() {
		activity.giftManager.sendGift(bean, BaseVideoChatActivity.getGiftQuantity(activity) , activity.targetUid, 1);
	}
}
