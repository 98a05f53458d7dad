/*
 * Sends comment data through UserApi and reports the outcome to CommentsView. Success calls
 * onCommentsLoaded and failure calls onCommentsError.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.comments.presenter;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.model.bean.CommentsData;

import app.net.api.UserApi;
import app.net.rest.impl.ApiClient;
import app.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;

public class CommentsPresenterImpl extends BasePresenter<CommentsView> implements CommentsPresenter {

    public UserApi mApi = new ApiClient();

    public CommentsPresenterImpl(@NonNull CommentsView view) {
        super(view);
        // The presenter registers itself with the view so the view can call back into it.
        getView().setPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadComments(CommentsData data) {
        Disposable d = mApi.sendComment(data).subscribe(new CommentsSuccessConsumer(this), new CommentsErrorConsumer(this));
        // The subscription's Disposable is passed to subscribe rather than dropped.
        subscribe(d);
    }

}
