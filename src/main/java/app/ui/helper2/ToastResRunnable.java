/*
 * Shows a long toast for a string resource when run, so it can be posted to a Handler from any
 * thread.
 */
package app.ui.helper2;

import android.widget.Toast;

import com.obrirel.telnorix.core.App;

public final class ToastResRunnable implements Runnable
{


    public ToastResRunnable(int messageResId)
    {
        this.messageResId = messageResId;
    }

    /**
     * Resource id of the text, fixed at construction.
     */
    public final int messageResId;

    @Override
    public void run()
    {
        Toast.makeText(App.getInstance(), messageResId, Toast.LENGTH_LONG).show();
    }
}
