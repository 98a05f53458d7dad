/*
 * Contract for a login screen helper: teardown, receiving a LoginObserver through handleEvent, and
 * forwarding activity results.
 */
package app.login.aspect;

import android.content.Intent;

public interface LoginActivityCallback {

    void onDestroy();

    void handleEvent(LoginObserver listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
