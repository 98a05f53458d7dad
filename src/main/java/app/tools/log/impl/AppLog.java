package app.tools.log.impl;

/**
 * The log output App.initMarsLog registers with {@link LogHelper}; it keeps the level App sets
 * (android.util.Log priorities; App's 8 is above ASSERT, so nothing of it is printed).
 */
public final class AppLog {

    private static int sLogLevel;

    private AppLog() {
    }

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }
}
