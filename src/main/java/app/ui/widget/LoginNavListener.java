/*
 * Opens the login activity for the captured FragmentActivity when any dialog button is pressed,
 * ignoring the button index; this listener does not dismiss the dialog itself.
 */
package app.ui.widget;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.obrirel.telnorix.login.login.TelnorixLogin;

public final class LoginNavListener implements DialogInterface.OnClickListener {

    public final FragmentActivity activity;

    public LoginNavListener(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TelnorixLogin.startActivity(this.activity);
    }
}
