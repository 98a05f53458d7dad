// Stand-in for Mars xlog (not served): only the system description the app logs with.
package com.tencent.mars.xlog;

import android.os.Build;

public final class Log {

    private Log() {
    }

    /** The device and OS, as xlog prefixes its log files with. */
    public static String getSysInfo() {
        return "[model]=" + Build.MODEL + " [release]=" + Build.VERSION.RELEASE + " [sdk]=" + Build.VERSION.SDK_INT;
    }
}
