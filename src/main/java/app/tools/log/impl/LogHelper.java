package app.tools.log.impl;

/**
 * Holds the log output class chosen at start (App.initMarsLog registers {@link AppLog}).
 */
public final class LogHelper {

    private static Class<?> sLogClass;

    private LogHelper() {
    }

    public static void register(Class<?> logClass) {
        sLogClass = logClass;
    }
}
