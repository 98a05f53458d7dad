/*
 * Runs as an RxJava source that turns off Firebase messaging auto-init, deletes the "income" entry
 * in the app files directory, deletes the Firebase instance ID, then waits until no token is
 * returned. It emits true once the cleanup finishes or any step throws.
 */
package app.session.ui;

import com.obrirel.telnorix.core.App;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

import app.ui.helper.FileUtils;

public class FirebaseCleanupTask implements ObservableOnSubscribe<Boolean> {
    public final SessionActivity sessionActivity;

    public FirebaseCleanupTask(SessionActivity sessionActivity) {
        this.sessionActivity = sessionActivity;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        try {
            FirebaseMessaging.getInstance().setAutoInitEnabled(false);
            File income = new File(App.getInstance().getFilesDir(), "income");
            FileUtils.delete(income);
            FirebaseInstanceId.getInstance().deleteInstanceId();
            // Polls every 200 ms until getToken returns null, blocking the calling thread, so the
            // emit happens only once the old token is gone.
            while (true) {
                String token = FirebaseInstanceId.getInstance().getToken();
                if (token != null) {
                    Thread.sleep(200);
                } else {
                    break;
                }
            }
        } catch (Throwable ignored) {
        }
        // Reached after success or after any caught Throwable, so the subscriber receives true
        // either way.
        emitter.onNext(true);
    }
}
