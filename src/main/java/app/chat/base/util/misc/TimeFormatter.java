package app.chat.base.util.misc;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for the chat and message lists. Timestamps may come in seconds or milliseconds:
 * a value below 10^11 is read as seconds (10^11 ms is in 1973).
 */
public final class TimeFormatter {

    private static final long SECONDS_LIMIT = 100_000_000_000L;

    private TimeFormatter() {
    }

    static long toMillis(long timestamp) {
        return timestamp < SECONDS_LIMIT ? timestamp * 1000 : timestamp;
    }

    private static String format(String pattern, long timestamp) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(timestamp)));
    }

    /** Clock time, "HH:mm". */
    public static String formatTime(long timestamp) {
        return format("HH:mm", timestamp);
    }

    /** Date and time, "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long timestamp) {
        return format("yyyy-MM-dd HH:mm", timestamp);
    }

    /** A message time: the clock time for today, else date and time. */
    public static String formatTimestamp(long timestamp) {
        long millis = toMillis(timestamp);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date(millis));
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        return day.equals(today) ? formatTime(millis) : formatDateTime(millis);
    }

    /** A call's length in seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.ENGLISH, "%02d:%02d", m, s);
    }
}
