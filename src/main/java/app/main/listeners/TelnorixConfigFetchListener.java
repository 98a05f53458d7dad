/*
 * Completion callback for a Firebase Remote Config task. On success it logs, reads
 * conf_test_paid_user as a boolean from the FirebaseRemoteConfig passed in and reports two
 * analytics events. A failed task produces only a log line.
 */
package app.main.listeners;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.analytics.Analytics;
import app.util.log.Logger;

/**
 * 远程配置获取完成监听器。
 * 获取成功后读取 conf_test_paid_user 配置项并上报埋点。
 */
public class TelnorixConfigFetchListener implements OnCompleteListener<Boolean> {

    public final TelnorixMain main;
    public final FirebaseRemoteConfig remoteConfig;

    public TelnorixConfigFetchListener(TelnorixMain main, FirebaseRemoteConfig remoteConfig) {
        this.main = main;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            Logger.info("fetch remote config success");
            boolean data = remoteConfig.getBoolean("conf_test_paid_user");
            Analytics.getInstance().onEvent("fetch_remote_config_success");
            // The event name carries the flag, so it is fetch_remote_config_data_true or
            // fetch_remote_config_data_false, always sent after the success event.
            Analytics.getInstance().onEvent("fetch_remote_config_data_" + data);
        } else {
            Logger.info("fetch remote config failed");
        }
    }
}
