package app.ui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.chat.base.util.misc.TimeFormatter;

/**
 * Date texts for the LiLe screens: a compact form for file names and the
 * {@link TimeFormatter} forms for lists.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /** A millisecond time as "yyyyMMddHHmmss", for file names. */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date(millis));
    }

    public static String formatDateTime(long timestamp) {
        return TimeFormatter.formatDateTime(timestamp);
    }

    public static String formatTime(long timestamp) {
        return TimeFormatter.formatTime(timestamp);
    }
}
