/*
 * Error consumer whose onError discards the code and message and passes the fixed text fail to
 * Toaster.suppressMessage, so different errors look the same.
 */
package app.main.listeners;

import com.obrirel.telnorix.ui.act.mvp.main.MainPresenter;

import app.network.api.ResponseErrorConsumer;
import app.ui.helper2.Toaster;

/**
 * 失败回调，出错时提示 "fail"。
 */
public class MainFailCallback extends ResponseErrorConsumer {

    public final MainPresenter presenter;

    public MainFailCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        Toaster.suppressMessage("fail");
    }
}
