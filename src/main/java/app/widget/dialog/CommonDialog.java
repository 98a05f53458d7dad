/*
 * Wraps a Material Dialogs builder so callers can chain texts, button callbacks and cancelability,
 * then call show() once. Each setter forwards straight to the wrapped builder and returns the same
 * DialogBuilder for chaining.
 */
package app.widget.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A confirm dialog with a title or message and a positive and a negative button, shown through
 * Material Dialogs.
 */
public class CommonDialog {

    /**
     * Collects the dialog's texts and button callbacks; show() builds and shows it.
     */
    public static class DialogBuilder {
        /**
         * Owned by this DialogBuilder and changed by every setter, so reusing a DialogBuilder
         * after show() keeps the earlier settings.
         */
        private final MaterialDialog.Builder builder;

        public DialogBuilder(Context context) {
            this.builder = new MaterialDialog.Builder(context);
        }

        public DialogBuilder setTitle(int titleRes) {
            builder.title(titleRes);
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            builder.content(message);
            return this;
        }

        public DialogBuilder setPositiveButton(int textRes) {
            builder.positiveText(textRes);
            return this;
        }

        public DialogBuilder setNegativeButton(int textRes) {
            builder.negativeText(textRes);
            return this;
        }

        /**
         * The callback runs when the positive button is pressed, and that button gets its text
         * from setPositiveButton.
         */
        public DialogBuilder setPositiveListener(MaterialDialog.SingleButtonCallback listener) {
            builder.onPositive(listener);
            return this;
        }

        public DialogBuilder setNegativeListener(MaterialDialog.SingleButtonCallback listener) {
            builder.onNegative(listener);
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            builder.cancelable(cancelable);
            return this;
        }

        /**
         * Builds and displays the dialog in one step and returns it, so the caller can dismiss it
         * later.
         */
        public MaterialDialog show() {
            return builder.show();
        }
    }
}
