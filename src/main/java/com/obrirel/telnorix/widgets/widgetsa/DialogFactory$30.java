/*
 * Dismisses the dialog on a button press and, only when finishActivity is true, also finishes the
 * given activity; context is read only in that case.
 */
package com.obrirel.telnorix.widgets.widgetsa;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.aspect.SingleClick;

public final class DialogFactory$30 implements DialogInterface.OnClickListener {
    public FragmentActivity context;
    public boolean finishActivity;

    @SingleClick
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (finishActivity) {
            context.finish();
        }
    }
}
