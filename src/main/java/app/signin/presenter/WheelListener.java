/*
 * Wheel callbacks for the sign-in screen. A spin error clears the screen's drawing flag and shows
 * the prize dialog when a prize response is stored. A click on the wheel image starts a draw.
 */
package app.signin.presenter;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.obrirel.telnorix.ui.act.mvpa.signin.TelnorixSignIn;

import app.dialog.WheelCallback;
import app.ui.widget.DialogHelper;

public class WheelListener implements WheelCallback {
    public final TelnorixSignIn signIn;

    public WheelListener(TelnorixSignIn signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onAnimationEnd(ValueAnimator animator) {

    }

    @Override
    public void onSpinError(int flag, String info) {
        // The drawing flag is cleared before any dialog is shown, whether or not a prize response
        // exists.
        TelnorixSignIn.setDrawing(signIn, false);
        if (TelnorixSignIn.getPrizeResponse(signIn) != null) {
            // The dialog gets the stored prize response and its wheelCount. Nothing is shown when
            // no response has been stored.
            DialogHelper.showPrizeDialog(signIn, TelnorixSignIn.getPrizeResponse(signIn), TelnorixSignIn.getPrizeResponse(signIn).wheelCount);
        }
    }

    @Override
    public void onImageClick(ImageView view) {
        TelnorixSignIn.performStartDraw(signIn);
    }
}
