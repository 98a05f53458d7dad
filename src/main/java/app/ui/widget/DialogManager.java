/*
 * Keeps one shared instance that shows dialogs inside a CustomDialogFragment under a string key.
 * It refuses to show a dialog when that key is recorded in its map, which put, remove and
 * onDestroy maintain.
 */
package app.ui.widget;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import app.dialog.CustomDialogFragment;
import app.dialog.DialogListener;

public class DialogManager {

    public final String TAG = DialogManager.class.getName();

    /**
     * Used as a set: each key maps to itself and only presence matters.
     */
    public final Map<String, String> tag = new HashMap<>();

    public static volatile DialogManager center;

    /**
     * Double-checked locking; the volatile field makes the instance written inside the lock
     * visible to threads reading outside it.
     */
    public static DialogManager getInstance() {
        DialogManager instance = center;
        if (instance == null) {
            synchronized (DialogManager.class) {
                DialogManager current = center;
                instance = current;
                if (current == null) {
                    instance = new DialogManager();
                    center = instance;
                }
            }
        }
        return center;
    }

    public boolean get(String key) {
        return this.tag.get(key) != null;
    }

    public void onDestroy() {
        this.tag.clear();
    }

    public synchronized void put(String key) {
        this.tag.put(key, key);
    }

    public synchronized void remove(String key) {
        this.tag.remove(key);
    }

    /**
     * Same as showDialogWithAdapter with no listener.
     */
    public DialogFragment showDialog(FragmentActivity fragmentActivity, Dialog dialog, boolean cancelable, String key) {
        return showDialogWithAdapter(fragmentActivity, null, dialog, cancelable, key);
    }

    public DialogFragment showDialogWithAdapter(FragmentActivity fragmentActivity, DialogListener dialogListener, Dialog dialog, boolean cancelable, String key) {
        if (get(key)) {
            return null;
        }
        CustomDialogFragment dialogHost = CustomDialogFragment.newInstance(dialog, dialogListener);
        dialogHost.setCancelable(cancelable);
        // A finishing activity gets no show call, yet the built fragment is still returned; null
        // is returned only when the key is recorded.
        if (!fragmentActivity.isFinishing()) {
            dialogHost.show(fragmentActivity.getSupportFragmentManager(), key);
        }
        return dialogHost;
    }
}
