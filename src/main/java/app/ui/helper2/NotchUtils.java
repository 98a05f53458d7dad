/*
 * Detects a display cutout by probing three vendor-specific sources in turn: a static method
 * reached by reflection, a package-manager system feature, and a feature query reached by
 * reflection. hasNotch returns true as soon as one probe reports true and skips the rest. Each
 * probe returns false when its class, method or feature is absent, so on other devices all three
 * give false.
 */
package app.ui.helper2;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 判断是否存在刘海屏
 */
public final class NotchUtils {
    public static final String TAG = "\u172b";

    public static boolean hasNotch(Context context) {
        return hasHuaweiNotch(context) || hasOppoNotch(context) || hasFtNotch(context);
    }

    /**
     * 是否存在OPPO刘海屏
     */

    public static boolean hasOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 是否存在华为刘海屏
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // invoke gets the Class object as receiver, which a static method ignores. A null
            // result would throw on unboxing, be logged as a generic Exception and leave ret
            // false.
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchInScreen Exception");
        } catch (Throwable throwable) {

        }
        return ret;
    }

    public static boolean hasFtNotch(Context context) {

        boolean ret = false;

        try {
            ClassLoader classLoader = context.getClassLoader();
            Class tclass = classLoader.loadClass("com.util.FtFeature");
            Method get = tclass.getMethod("isFeatureSupport", int.class);
            int getInt = 32;
            // As above, tclass serves only as the receiver of a static call, and any failure
            // leaves ret false.
            ret = (Boolean) get.invoke(tclass, getInt);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchInScreen Exception");
        } catch (Throwable throwable) {
        }

        return ret;
    }
}
