// Stand-in for the ZEGO LiveRoom SDK (not served): posts work to the main thread.
package com.zego.ve;

import android.os.Handler;
import android.os.Looper;

public final class MainLooperHelper {
    private static final MainLooperHelper INSTANCE = new MainLooperHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainLooperHelper() {
    }

    public static MainLooperHelper getInstance() {
        return INSTANCE;
    }

    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }
}
