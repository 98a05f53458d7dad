/*
 * Wipes local media caches and the Firebase messaging identity, then emits true, reaching the
 * settings screen through the EnvironmentSwitchListener it holds. Files go first, under external
 * storage, the gift directory and the cache directory. Then Firebase auto-init is turned off and
 * the instance id is deleted, and the task waits until no token remains.
 */
package app.core.module.ui.mvp.settings.page.presenter;

import android.os.Environment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;

import app.gift.present.GiftFiles;
import app.ui.helper.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ClearCacheNestedTask implements ObservableOnSubscribe<Boolean> {

    public final EnvironmentSwitchListener listener;

    public ClearCacheNestedTask(EnvironmentSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        try {
            FileUtils.delete(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/imgCache"));
            FileUtils.delete(new File(GiftFiles.GIFT_DIR));
            // The audioCache folder sits under the settings screen's cache directory, which is
            // reached through the listener rather than held directly.
            FileUtils.delete(new File(listener.settings.getCacheDir().getAbsolutePath() + File.separator + "audioCache"));
            // Auto-init is disabled before the instance id is deleted.
            FirebaseMessaging.getInstance().setAutoInitEnabled(false);
            FirebaseInstanceId.getInstance().deleteInstanceId();
            // Blocks in 200 ms steps until getToken returns null; EnvironmentSwitchListener
            // subscribes this task on Schedulers.io(), so the wait is kept off the caller's
            // thread.
            while (FirebaseInstanceId.getInstance().getToken() != null) {
                Thread.sleep(200);
            }
        } catch (Throwable ignored) {

        }
        // Every Throwable above is swallowed, so true is emitted even when a deletion or a
        // Firebase call fails; no onComplete is signalled.
        emitter.onNext(true);
    }
}
