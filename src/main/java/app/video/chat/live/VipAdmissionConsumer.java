/*
 * Fills the activity's VIP admission view each time the source emits; the emitted Long itself is
 * ignored.
 */
package app.video.chat.live;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UserInfoResponse;

import io.reactivex.functions.Consumer;

import app.user.manager.UserManager;

public class VipAdmissionConsumer implements Consumer<Long> {
	public final BaseVideoChatActivity activity;

	public final UserInfoResponse userInfo;
	public VipAdmissionConsumer(BaseVideoChatActivity baseVideoChatActivity, UserInfoResponse userInfo) {
		this.activity = baseVideoChatActivity;
		this.userInfo = userInfo;
	}
	
	@Override
	public void accept(Long aLong) {
		// Male users see the other party's head, name and rid from userInfo; everyone else sees
		// their own head, name and rid from UserManager, each inside the m_received_vip_admission
		// text.
		if (UserManager.getManager().isMale()) {
			BaseVideoChatActivity.getVipAdmissionView(activity).setUserInfo(userInfo.head, userInfo.name, activity.getString(R.string.m_received_vip_admission, "" + userInfo.rid));
		} else {
			BaseVideoChatActivity.getVipAdmissionView(activity).setUserInfo(UserManager.getManager().getHeadUrl(), UserManager.getManager().getUserName(), activity.getString(R.string.m_received_vip_admission, "" + UserManager.getManager().getRid()));
		}
	}
}
