/*
 * Dialog button handler that opens the app-store page for this app's own package name, launched
 * from the App's current activity.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.obrirel.telnorix.core.App;

import app.ui.helper2.AppStoreOpener;

public class OpenStoreListener implements DialogInterface.OnClickListener {

    public final App app;


    public OpenStoreListener(App app) {
        this.app = app;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppStoreOpener.open(App.getCurrentActivity(app), app.getPackageName());
    }

}
