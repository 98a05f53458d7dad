/*
 * Dialog button handler that opens the login screen from whichever activity the App currently
 * records as current, regardless of the button pressed.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.login.login.TelnorixLogin;

public class LoginClickListener implements DialogInterface.OnClickListener {

    public final App app;


    public LoginClickListener(App app) {
        this.app = app;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        TelnorixLogin.startActivity(App.getCurrentActivity(app));
    }

}
