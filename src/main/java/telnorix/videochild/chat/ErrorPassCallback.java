/*
 * Error handler that hands the code and message straight to the view's onError; unlike the other
 * handlers in this package, it does not call onRequestComplete first.
 */
package telnorix.videochild.chat;

import app.network.api.ResponseErrorConsumer;

import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildPresenter;

public class ErrorPassCallback extends ResponseErrorConsumer {
    public final TabVideoChildPresenter presenter;

    public ErrorPassCallback(TabVideoChildPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        presenter.getView().onError(errorCode, errorMessage);
    }
}
