/*
 * Error path of the auto-reply fetch. It ends the view's loading state first, then passes the
 * error code and message to the view.
 */
package app.autoreply.ui;

import app.network.api.ResponseErrorConsumer;

public final class LoadErrorHandler extends ResponseErrorConsumer {
    public final AutoReplyPresenter presenter;

    public LoadErrorHandler(AutoReplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        this.presenter.getView().onRequestComplete();
        this.presenter.getView().onError(code, msg);
    }
}
