/*
 * Confirm button of the cancel dialog: records analytics, disables and greys out the hang-up
 * button, cancels the call with reason 2 and action 1 using the current message's cid and aid,
 * sets call status 1, then closes the screen.
 */
package app.video.call.request;

import android.view.View;

import app.analytics.Analytics;
import app.user.manager.UserManager;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;

public class CancelDialogClickListener implements View.OnClickListener {
    public final TelnorixCallingWait wait;

    public CancelDialogClickListener(TelnorixCallingWait wait) {
        this.wait = wait;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().onEvent("chat_start_cancel_confirm_dialog_ok");

        // Disabling the button first keeps it from being tapped again while the screen closes.
        TelnorixCallingWait.getHangUpView(wait).setEnabled(false);
        TelnorixCallingWait.getHangUpView(wait).setImageResource(R.drawable.ic_call_end_gray);

        wait.cancelCall(2, TelnorixCallingWait.getChatMsg(wait).cid, TelnorixCallingWait.getChatMsg(wait).aid, 1);
        UserManager.getManager().updateCallStatus(1);

        wait.finish();
    }
}
