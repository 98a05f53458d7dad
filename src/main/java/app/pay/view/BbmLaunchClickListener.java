/*
 * Handles a tap on a styled link by launching the app with package "com.bbm". If that app can't be
 * launched, it asks AppStoreOpener to show the same package in the store.
 */
package app.pay.view;

import android.content.Intent;

import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;
import com.obrirel.telnorix.widgets.widgetsa.AutoLinkStyleTextView;

import app.ui.helper2.AppStoreOpener;

public class BbmLaunchClickListener implements AutoLinkStyleTextView.OnLinkClickListener {
    public final TelnorixStore activity;

    public BbmLaunchClickListener(TelnorixStore activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.bbm");
        // The package manager returns null when the package is not installed or has no launchable
        // activity, so that case goes to the store.
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            AppStoreOpener.openAppStore(activity, "com.bbm");
        }
    }
}
