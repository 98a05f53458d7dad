package app.ui.helper2;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.obrirel.telnorix.core.App;

import java.util.Locale;

/**
 * Facts about the device: right-to-left text, tablet screens, the screen density and the
 * device id (Settings.Secure.ANDROID_ID) the payment requests carry as "serial".
 */
public final class DeviceInfo {

    /** Pixels per dp. */
    public static float density = 1f;

    /** The device id; null until {@link #init()}. */
    public static String serial;

    private static boolean sTablet;

    private DeviceInfo() {
    }

    /** Reads the screen and the device id once at start (App.initSdks). */
    public static void init() {
        Configuration config = Resources.getSystem().getConfiguration();
        sTablet = config.smallestScreenWidthDp >= 600;
        density = Resources.getSystem().getDisplayMetrics().density;
        serial = Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** True when the current locale is written right to left (Arabic, say); read on each call, since the language can change. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isTablet() {
        return sTablet;
    }
}
