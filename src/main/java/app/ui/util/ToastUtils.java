/*
 * Every string form here passes the text to Toaster.showToast, and every resource-id form except
 * one passes the id to Toaster.showToastRes. The one exception, showToastResOnMainThread, uses
 * Toaster's main-thread entry instead. Only showLong builds its toast in this class. It is also
 * the only method whose empty-text check is visible here.
 */
package app.ui.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.obrirel.telnorix.core.App;

import app.ui.helper2.Toaster;

/**
 * Short toasts on the application context; empty texts are not shown. The plain forms go
 * through {@link Toaster}.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(String message) {
        Toaster.showToast(message);
    }

    public static void showToast(int resId) {
        Toaster.showToastRes(resId);
    }

    public static void showToastRes(int resId) {
        Toaster.showToastRes(resId);
    }

    /**
     * This is the only resource form that does not call Toaster.showToastRes; it goes to Toaster's
     * separate main-thread entry.
     */
    public static void showToastResOnMainThread(int resId) {
        Toaster.showToastResOnMainThread(resId);
    }

    public static void show(String message) {
        Toaster.showToast(message);
    }

    public static void show(int resId) {
        Toaster.showToastRes(resId);
    }

    public static void showRes(int resId) {
        Toaster.showToastRes(resId);
    }

    public static void showText(String message) {
        Toaster.showToast(message);
    }

    public static void showMessage(String message) {
        Toaster.showToast(message);
    }

    public static void showMessage(int resId) {
        Toaster.showToastRes(resId);
    }

    public static void showWarning(int resId) {
        Toaster.showToastRes(resId);
    }

    public static void showError(String message) {
        Toaster.showToast(message);
    }

    public static void showErrorToast(String message) {
        Toaster.showToast(message);
    }

    /** A toast shown for the long duration. */
    public static void showLong(String message) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so neither reaches
        // Toast.makeText.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // This uses the application instance as the context rather than an Activity, and skips
        // Toaster entirely.
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_LONG).show();
    }
}
