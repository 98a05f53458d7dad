/*
 * Deletes the external imgCache folder, the shared media cache path and the activity's audioCache
 * directory, then turns off push auto-init, deletes the Firebase instance ID and polls every 200
 * ms until the token reads null before emitting true. It runs through Observable.create and
 * reaches the activity through the listener passed in, so that listener's activity must be set
 * before subscription.
 */
package app.settings.ui;

import android.os.Environment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;

import app.media.cache.CachePaths;
import app.ui.util.FileUtil;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ClearCacheNestedTask implements ObservableOnSubscribe<Boolean> {

    public final EnvironmentChangeListener listener;


    public ClearCacheNestedTask(EnvironmentChangeListener environmentChangeListener) {
        this.listener = environmentChangeListener;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        try {
            FileUtil.delete(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/imgCache"));
            FileUtil.delete(new File(CachePaths.cachePath));
            FileUtil.delete(new File(this.listener.activity.getCacheDir().getAbsolutePath() + File.separator + "audioCache"));
            FirebaseMessaging.getInstance().setAutoInitEnabled(false);
            FirebaseInstanceId.getInstance().deleteInstanceId();
            // Wait until the push token has been removed.
            while (FirebaseInstanceId.getInstance().getToken() != null) {
                Thread.sleep(200);
            }
        } catch (Throwable th) {
            // Cleanup is best effort; failures are ignored.
        }
        // Reached even after an exception, so true is emitted whether or not any step above failed
        // and subscribers cannot tell the two apart.
        emitter.onNext(true);
    }
}
