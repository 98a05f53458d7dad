/*
 * Error handler that ends the view's request state and then passes every code and message to the
 * view's onError unchanged, with no special case for any code.
 */
package telnorix.videochild.chat;

import app.network.api.ResponseErrorConsumer;

import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildPresenter;

public class ErrorHideCallback extends ResponseErrorConsumer {
    public final TabVideoChildPresenter presenter;

    public ErrorHideCallback(TabVideoChildPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(errorCode, errorMessage);
    }
}
