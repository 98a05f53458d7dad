/*
 * Stores typed settings in one lazily opened MMKV instance. Every getter and setter, with or
 * without a Context, reaches that same instance through kv(), so all of them share the same keys.
 * An int array is kept as one joined string and parsed back when read.
 */
package app.ui.helper2;

import android.content.Context;
import android.text.TextUtils;

import com.obrirel.telnorix.R;
import com.stringcare.library.SC;
import com.tencent.mmkv.MMKV;

/**
 * The app's key-value settings, kept in the MMKV instance App.initMmkv opens ({@link #mmkvId},
 * single-process, with the key from R.string.dk). The Context arguments some callers pass are
 * not needed: the instance is process-wide.
 */
public final class PrefsUtil {

    /** Id of the MMKV instance that holds the settings. */
    public static final String mmkvId = "telnorix_prefs";

    /**
     * Null until kv() first runs; after that it holds the cached instance.
     */
    private static MMKV sKv;

    private PrefsUtil() {
    }

    /**
     * Synchronized so two threads calling at the same time open the instance only once; later
     * calls return the cached one.
     */
    private static synchronized MMKV kv() {
        if (sKv == null) {
            sKv = MMKV.mmkvWithID(mmkvId, MMKV.SINGLE_PROCESS_MODE, SC.ẹ(R.string.dk));
        }
        return sKv;
    }

    /** Stores a string; null removes the key. */
    public static void putString(String key, String value) {
        // Removing the key instead of storing null means a later getString returns its defValue
        // for this key.
        if (value == null) {
            kv().removeValueForKey(key);
        } else {
            kv().encode(key, value);
        }
    }

    public static void putString(Context context, String key, String value) {
        putString(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }

    public static void save(Context context, String key, String value) {
        putString(key, value);
    }

    /**
     * decodeString returns defValue when the key is absent.
     */
    public static String getString(String key, String defValue) {
        return kv().decodeString(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        kv().encode(key, value);
    }

    /**
     * Returns defValue when no int is stored under the key.
     */
    public static int getInt(String key, int defValue) {
        return kv().decodeInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        kv().encode(key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return kv().decodeBool(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void putLong(String key, long value) {
        kv().encode(key, value);
    }

    public static void putLong(Context context, String key, long value) {
        putLong(key, value);
    }

    public static long getLong(String key, long defValue) {
        return kv().decodeLong(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong(key, defValue);
    }

    /** Stores numbers joined by separator, e.g. a birthday as "1990-1-1". */
    public static void save(String key, int[] values, String separator) {
        // Example: {1990, 1, 1} with "-" builds "1990-1-1". The separator goes only between
        // values, so an empty array stores "", which getIntArray treats as absent.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        putString(key, sb.toString());
    }

    /** Reads numbers stored by {@link #save(String, int[], String)}; defValue when absent or malformed. */
    public static int[] getIntArray(String key, String separator, int[] defValue) {
        String stored = getString(key, null);
        if (TextUtils.isEmpty(stored)) {
            return defValue;
        }
        // Pattern.quote makes the separator literal, so "." or "|" split as plain characters
        // rather than as regex symbols.
        String[] parts = stored.split(java.util.regex.Pattern.quote(separator));
        int[] result = new int[parts.length];
        // One unparsable part, as in "1990-x-1", discards the whole result and returns defValue.
        // Each part is trimmed first, so "1990- 1" still reads as 1990 and 1.
        try {
            for (int i = 0; i < parts.length; i++) {
                result[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return defValue;
        }
        return result;
    }

    /**
     * Same parsing and fallback as getIntArray, under a date name.
     */
    public static int[] getDateParts(String key, String separator, int[] defValue) {
        return getIntArray(key, separator, defValue);
    }
}
