package app.common.log;

import app.util.log.Logger;

/**
 * Short name of the app's log facade used by the click-throttle listeners; lines go to
 * {@link Logger}.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }
}
