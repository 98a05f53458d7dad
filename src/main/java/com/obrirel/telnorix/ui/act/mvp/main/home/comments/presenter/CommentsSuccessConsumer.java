/*
 * Success path of the comment upload. It ignores the UploadResult contents and calls
 * onCommentsLoaded on the presenter's view.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.comments.presenter;

import app.main.module.net.result.UploadResult;
import io.reactivex.functions.Consumer;

public class CommentsSuccessConsumer implements Consumer<UploadResult> {
    public final CommentsPresenterImpl presenter;

    public CommentsSuccessConsumer(CommentsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        presenter.getView().onCommentsLoaded();
    }
}
