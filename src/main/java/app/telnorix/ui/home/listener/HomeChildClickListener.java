/*
 * Dialog button callback that hands control to the page's back-press handling through
 * TelnorixHomePage.callSuperOnBackPressed. The which argument is ignored, so every button it is
 * attached to behaves the same.
 */
package app.telnorix.ui.home.listener;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;

public class HomeChildClickListener implements MaterialDialog.SingleButtonCallback {
    public final TelnorixHomePage page;

    public HomeChildClickListener(TelnorixHomePage page) {
        this.page = page;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        TelnorixHomePage.callSuperOnBackPressed(page);
    }
}
