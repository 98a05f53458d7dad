/*
 * Runnable that shows its message as a long Toast with the App instance as Context; it must run on
 * a thread with a Looper, such as the main thread.
 */
package app.ui.helper2;

import android.widget.Toast;

import com.obrirel.telnorix.core.App;

public final class ToastRunnable implements Runnable {
    public final String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_LONG).show();
    }
}
