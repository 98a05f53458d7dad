/*
 * Listens for the install-referrer service connection and, once setup succeeds, reads the referrer
 * string from the client, extracts one parameter from it and stores the result in preferences
 * under the "referrer" key.
 */
package app.ui.listener;

import android.os.RemoteException;

import com.obrirel.telnorix.core.App;
import com.stringcare.library.SC;

import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.InstallReferrerClient;
import app.ui.helper.ParamUtils;
import app.ui.helper2.PrefsUtil;

public class InstallReferrerCallback implements InstallReferrerStateListener {

    public final App app;
    public final InstallReferrerClient referrerClient;


    public InstallReferrerCallback(App app, InstallReferrerClient referrerClient) {
        this.app = app;
        this.referrerClient = referrerClient;
    }


    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Response code 0 is the install-referrer API's success code; any other code leaves the
        // stored preference untouched, and a RemoteException while reading is printed and skipped.
        if (responseCode == 0) {
            try {
                PrefsUtil.put("referrer", ParamUtils.extractParam(referrerClient.getInstallReferrer().getInstallReferrer(), SC.ẹ(2131755484)));
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }

}
