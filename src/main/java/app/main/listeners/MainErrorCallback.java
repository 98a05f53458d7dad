/*
 * Error consumer whose onError passes the code and message unchanged to the presenter's view,
 * adding no logging, analytics or retry of its own.
 */
package app.main.listeners;

import com.obrirel.telnorix.ui.act.mvp.main.MainPresenter;

import app.network.api.ResponseErrorConsumer;

/**
 * 主页通用错误回调，将错误转交给 View。
 */
public class MainErrorCallback extends ResponseErrorConsumer {

    public final MainPresenter presenter;

    public MainErrorCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
    }
}
