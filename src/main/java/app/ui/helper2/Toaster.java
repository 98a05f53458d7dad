/*
 * Static toast helpers that show text or string resources with the application context, either
 * straight away or by posting to the main looper so that background threads can call them.
 */
package app.ui.helper2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.obrirel.telnorix.core.App;

public class Toaster
{
    public static void showToast(final String message)
    {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(message)){
            return;
        }
        // Toast.makeText needs a Looper on the calling thread, so this form belongs on the main
        // thread.
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastOnMainThread(final String message)
    {
        if (TextUtils.isEmpty(message)){
            return;
        }
        // A new Handler on the main looper lets any thread call this; the toast appears once the
        // main thread runs it.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new ToastRunnable(message));
    }

    public static void showToastRes(int resId){
        // Unlike the string versions, the resource id is not checked before use.
        Toast.makeText(App.getInstance(),resId,Toast.LENGTH_SHORT).show();
    }

    public static void showToastResOnMainThread(final int messageId)
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new ToastResRunnable(messageId));
    }

    /**
     * Takes a message and does nothing with it, so calls show no toast.
     */
    public static void suppressMessage(String message) {
    }
}
