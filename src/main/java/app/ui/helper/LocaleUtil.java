package app.ui.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import app.ui.helper2.PrefsUtil;

/**
 * Applies the language picked in the settings (pref "setting_language_code", or Arabic when
 * "is_ar" is set) to the app's resources; with no pick the device language stays. Country and
 * variant always come from the device locale, kept by {@link #setup(boolean, Context)}.
 */
public final class LocaleUtil {

    private static Locale sDeviceLocale;

    private LocaleUtil() {
    }

    /** Keeps the device locale and applies the picked language to the application (App start). */
    public static void setup(boolean setDefault, Context context) {
        sDeviceLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        apply(setDefault, context);
    }

    /** The device locale, as it was before the app changed its own. */
    public static Locale getLocale() {
        if (sDeviceLocale == null) {
            sDeviceLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return sDeviceLocale;
    }

    /**
     * Sets the picked language on the context's resources (each screen, before it inflates);
     * setDefault also makes it the JVM default locale.
     */
    public static void apply(boolean setDefault, Context context) {
        String code = PrefsUtil.getBoolean("is_ar", false) ? "ar" : PrefsUtil.getString("setting_language_code", null);
        Locale device = getLocale();
        Locale locale = TextUtils.isEmpty(code) ? device : new Locale(code, device.getCountry(), device.getVariant());
        if (setDefault) {
            Locale.setDefault(locale);
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
