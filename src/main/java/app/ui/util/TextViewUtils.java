package app.ui.util;

import android.widget.TextView;

/**
 * Null-safe text setter ({@link ViewUtils#setText(TextView, CharSequence)}).
 */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    public static void setText(TextView view, CharSequence text) {
        ViewUtils.setText(view, text);
    }
}
