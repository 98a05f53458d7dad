/*
 * Wraps a ready-made Dialog in a retained DialogFragment and records each shown tag in a shared
 * DialogManager registry, so the same tag is not shown twice. show registers the tag and adds the
 * fragment. onDismiss removes the tag and notifies the dismiss listener. mViewDestroyed makes
 * dismiss act only while the dialog is live.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.widget.DialogManager;

public class CustomDialogFragment extends DialogFragment {
    public final String TAG = CustomDialogFragment.class.getName();
    public DialogListener dismissCallback;
    public Dialog dialog;
    public String tag;

    /**
     * Set after a dismiss or when the view is torn down, and cleared in onStart when a dialog
     * exists; dismiss does nothing while it is true.
     */
    public boolean mViewDestroyed = false;

    public static CustomDialogFragment newInstance(Dialog dialog, DialogListener dismissCallback) {
        Bundle args = new Bundle();
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.dialog = dialog;
        fragment.dismissCallback = dismissCallback;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismiss() {
        FragmentManager fragmentManager = getFragmentManager();
        // Without a FragmentManager the fragment is not attached, so there is nothing to dismiss.
        if (fragmentManager == null) return;

        if (!mViewDestroyed) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        mViewDestroyed = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the dialog field across activity recreation, and
        // onCreateDialog then checks which activity owns it.
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog != null && dialog.getOwnerActivity() != null && dialog.getOwnerActivity() != getActivity()) {
            // The kept Dialog is bound to the previous activity and cannot be shown again.
            dialog = null;
            dismissAllowingStateLoss();
        }
        // When no dialog was supplied, or it was dropped above, the default DialogFragment dialog
        // is used.
        return dialog == null ? super.onCreateDialog(savedInstanceState) : dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewDestroyed = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removing the tag allows a later show with the same tag.
        DialogManager.getInstance().remove(tag);
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            mViewDestroyed = false;
        }
    }

    @Override
    public void show(FragmentManager manager, @Nullable String tag) {
        // Three checks stop the show: the tag is already in the registry, the manager already
        // holds a fragment with that tag, or this fragment is already added.
        if (DialogManager.getInstance().get(tag)) {
            return;
        }

        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            return;
        }
        if (isAdded()) {
            return;
        }

        this.tag = tag;
        DialogManager.getInstance().put(tag);
        ft.add(this, tag);
        // Allowing state loss means a show after the state has been saved does not throw.
        ft.commitAllowingStateLoss();
    }
}
