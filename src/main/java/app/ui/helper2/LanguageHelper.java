package app.ui.helper2;

import java.util.Locale;

/**
 * Language codes for the translation requests.
 */
public final class LanguageHelper {

    private LanguageHelper() {
    }

    /** The bare language of a code such as "en-us" or "zh_TW" ("en", "zh"); "" for none. */
    public static String toTranslateCode(String languageCode) {
        if (languageCode == null) {
            return "";
        }
        String code = languageCode.trim();
        int cut = code.indexOf('-');
        if (cut < 0) {
            cut = code.indexOf('_');
        }
        return (cut >= 0 ? code.substring(0, cut) : code).toLowerCase(Locale.ENGLISH);
    }
}
