/*
 * Picks the click outcome from the current chat message: when isSelfCaller is set it shows the
 * cancel confirmation, otherwise it calls invokeCancel directly.
 */
package app.video.call.request;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;

public class ConfirmClickListener implements View.OnClickListener {
    public final TelnorixCallingWait wait;

    public ConfirmClickListener(TelnorixCallingWait wait) {
        this.wait = wait;
    }

    @Override
    public void onClick(View v) {
        if (TelnorixCallingWait.getChatMsg(wait).isSelfCaller) {
            TelnorixCallingWait.invokeShowCancelConfirm(wait);
        } else {
            TelnorixCallingWait.invokeCancel(wait);
        }
    }

}
