/*
 * Error path of the comment upload. It overrides the ResponseErrorConsumer onError hook to log the
 * code and message, then calls onCommentsError on the presenter's view.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.comments.presenter;

import app.network.api.ResponseErrorConsumer;
import app.util.log.Logger;

public class CommentsErrorConsumer extends ResponseErrorConsumer {

    public final CommentsPresenterImpl presenter;

    public CommentsErrorConsumer(CommentsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.e("code = " + code + ", msg = " + msg);
        presenter.getView().onCommentsError();
    }
}
