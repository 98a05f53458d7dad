/*
 * An RxJava Consumer that dismisses the given DialogFragment when any value arrives. The Long it
 * receives is ignored.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.comments.presenter;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.ui.act.mvp.main.home.comments.TelnorixCommentsDialog;

import io.reactivex.functions.Consumer;

public class CommentsDismissConsumer implements Consumer<Long> {
    public final TelnorixCommentsDialog dialog;
    public final DialogFragment fragment;

    public CommentsDismissConsumer(TelnorixCommentsDialog dialog, DialogFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        fragment.dismiss();
    }
}
