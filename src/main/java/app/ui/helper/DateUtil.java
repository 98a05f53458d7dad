package app.ui.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for notification times and recorded file names.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** Clock time of a millisecond timestamp, "HH:mm". */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** Now as "yyyyMMdd_HHmmss", for file names. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
    }
}
