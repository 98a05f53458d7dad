/*
 * Dialog button callback that forwards any press to the static LiLeHomePage.refresh for the page
 * it holds, so a dialog button can reload the home page. Neither the dialog nor the pressed action
 * is consulted.
 */
package app.telnorix.ui.home.listener;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeHomePage;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class LiLeHomePageRefreshListener implements MaterialDialog.SingleButtonCallback {

    public final LiLeHomePage page;

    public LiLeHomePageRefreshListener(LiLeHomePage page) {
        this.page = page;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
        LiLeHomePage.refresh(page);
    }
}
