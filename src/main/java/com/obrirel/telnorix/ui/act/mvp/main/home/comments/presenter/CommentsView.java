/*
 * Callbacks the comments presenter uses to report whether the upload succeeded or failed.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.comments.presenter;

import app.mvp.presenter.view.PresenterView;

public interface CommentsView extends PresenterView<CommentsPresenter> {

    void onCommentsLoaded();

    void onCommentsError();
}
