/*
 * Dismisses the dialog on a button press and, when finishOnConfirm is true, then finishes the held
 * activity; val$context must be set in that case.
 */
package com.obrirel.telnorix.widgets;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.aspect.SingleClick;

public final class DialogFactory$30 implements DialogInterface.OnClickListener {
    public FragmentActivity val$context;
    public boolean finishOnConfirm;

    @SingleClick
    @Override
    public void onClick(DialogInterface dialog, int i) {

        dialog.dismiss();
        if (finishOnConfirm) {
            val$context.finish();
        }

    }
}
