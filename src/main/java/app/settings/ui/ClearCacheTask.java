/*
 * Wipes the external imgCache folder, the shared media cache path and this activity's audioCache
 * directory, disables Firebase messaging auto-init, deletes the instance ID and polls every 200 ms
 * until the token reads null. Run through Observable.create, it then emits true.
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

public class ClearCacheTask implements ObservableOnSubscribe<Boolean> {


    public final SettingsActivity activity;


    public ClearCacheTask(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        try {
            FileUtil.delete(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/imgCache"));
            FileUtil.delete(new File(CachePaths.cachePath));
            FileUtil.delete(new File(this.activity.getCacheDir().getAbsolutePath() + File.separator + "audioCache"));
            FirebaseMessaging.getInstance().setAutoInitEnabled(false);
            FirebaseInstanceId.getInstance().deleteInstanceId();
            // Wait until the push token has been removed.
            while (FirebaseInstanceId.getInstance().getToken() != null) {
                Thread.sleep(200);
            }
        } catch (Throwable th) {
            // Cleanup is best effort; failures are ignored.
        }
        // Also reached after any exception, including an interrupted sleep, so the only value ever
        // emitted is true.
        emitter.onNext(true);
    }
}
