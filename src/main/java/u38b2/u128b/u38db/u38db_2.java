package u38b2.u128b.u38db;

import app.util.log.Logger;

/**
 * Obfuscated name of the app's log facade (com.common.log.Logger). Its callers keep their
 * spellings; each method hands the line to {@link Logger}.
 */
public final class u38db_2 {

    private u38db_2() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
    }

    /** Verbose line with a tag (Logger.v). */
    public static void હ(String tag, String msg) {
        Logger.v(tag, msg);
    }

    /** Error line (Logger.error). */
    public static void Ⱗ(String msg) {
        Logger.error(msg);
    }

    /** Debug line (Logger.debug). */
    public static void 㔔(String msg) {
        Logger.debug(msg);
    }

    /** Debug line without a tag (Logger.d). */
    public static void ᇠ(String msg) {
        Logger.d(msg);
    }
}
