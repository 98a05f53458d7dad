/*
 * Forwards every method unchanged to PrefsUtil, so a key written here is read there too. Where a
 * Context parameter appears it is dropped, because the store is process-wide and needs none.
 */
package app.ui.util;

import android.content.Context;

import app.ui.helper2.PrefsUtil;

/**
 * The settings store under the name the LiLe screens use; it reads and writes the same keys in
 * the same store as {@link PrefsUtil}.
 */
public final class SpUtils {

    private SpUtils() {
    }

    /**
     * put is putString under another name: a null value removes the key from the store.
     */
    public static void put(String key, String value) {
        PrefsUtil.putString(key, value);
    }

    public static void put(Context context, String key, String value) {
        PrefsUtil.putString(key, value);
    }

    public static void putString(String key, String value) {
        PrefsUtil.putString(key, value);
    }

    public static String getString(String key, String defValue) {
        return PrefsUtil.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        PrefsUtil.putInt(key, value);
    }

    public static int getInt(String key, int defValue) {
        return PrefsUtil.getInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PrefsUtil.putBoolean(key, value);
    }

    /**
     * saveBoolean stores exactly as putBoolean does; the context is not passed on.
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        PrefsUtil.putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PrefsUtil.getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PrefsUtil.getBoolean(key, defValue);
    }

    /**
     * Long values are offered here only in the Context forms, and the context is dropped before
     * forwarding.
     */
    public static void putLong(Context context, String key, long value) {
        PrefsUtil.putLong(key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return PrefsUtil.getLong(key, defValue);
    }

    public static void save(String key, int[] values, String separator) {
        PrefsUtil.save(key, values, separator);
    }

    /**
     * Returns defValue when the key is missing or empty, or when any part is not an integer.
     */
    public static int[] getIntArray(String key, String separator, int[] defValue) {
        return PrefsUtil.getIntArray(key, separator, defValue);
    }
}
