/*
 * Calls start on the WaveView as soon as the dialog is shown; waveView must be set first, as it is
 * not null-checked.
 */
package com.obrirel.telnorix.widgets.widgetsa;

import android.content.DialogInterface;

import com.obrirel.telnorix.widgets.WaveView;

import app.aspect.SingleClick;

public final class DialogFactory$3 implements DialogInterface.OnShowListener {
    public WaveView waveView;

    @Override
    @SingleClick
    public void onShow(DialogInterface dialog) {
        waveView.start();
    }
}
