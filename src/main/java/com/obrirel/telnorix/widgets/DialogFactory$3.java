/*
 * Starts the wave animation as soon as the dialog is shown, so waveView must already be set by
 * then.
 */
package com.obrirel.telnorix.widgets;

import android.content.DialogInterface;

import app.aspect.SingleClick;

public final class DialogFactory$3 implements DialogInterface.OnShowListener {
    public WaveView waveView;

    @SingleClick
    @Override
    public void onShow(DialogInterface dialog) {

        waveView.start();

    }
}
