/*
 * On each emitted value, fills the activity's admission view with one user's head, name and rid,
 * formatted through the face_id string.
 */
package app.videochat.ui;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.widgets.SVipAdmissionView;

import io.reactivex.functions.Consumer;

import app.user.manager.UserManager;

public class VipAdmissionConsumer implements Consumer<Long> {
    public final BaseVideoChatActivity activity;
    public final UserInfoResponse userInfo;

    public VipAdmissionConsumer(BaseVideoChatActivity activity, UserInfoResponse userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void accept(Long aLong) {
        // A male current user sees the peer's details from the captured response; anyone else sees
        // their own details from UserManager.
        if (UserManager.getManager().isMale()) {
            SVipAdmissionView view = BaseVideoChatActivity.getVipAdmissionView(activity);
            // The rid is turned into a string before formatting.
            view.setUserInfo(userInfo.head, userInfo.name, activity.getString(R.string.face_id, "" + userInfo.rid));
        } else {
            BaseVideoChatActivity.getVipAdmissionView(activity).setUserInfo(UserManager.getManager().getHeadUrl(), UserManager.getManager().getUserName(), activity.getString(R.string.face_id, "" + UserManager.getManager().getRid()));
        }
    }
}
