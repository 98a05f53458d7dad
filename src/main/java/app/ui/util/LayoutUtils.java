package app.ui.util;

import app.ui.helper2.DeviceInfo;

/**
 * Layout direction for the LiLe screens: whether the current language is right to left
 * ({@link DeviceInfo#isRtl()}).
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    public static boolean isRtl() {
        return DeviceInfo.isRtl();
    }
}
