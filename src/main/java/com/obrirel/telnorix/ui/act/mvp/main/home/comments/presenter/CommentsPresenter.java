/*
 * Presenter contract for comments: send comment data, tear down on destroy, and register
 * disposables.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.comments.presenter;

import com.obrirel.telnorix.model.bean.CommentsData;

import io.reactivex.disposables.Disposable;

public interface CommentsPresenter {

    void loadComments(CommentsData data);

    void onDestroy();

    void subscribe(Disposable disposable);
}
