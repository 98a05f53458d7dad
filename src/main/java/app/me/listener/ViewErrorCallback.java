/*
 * Answers any failed response by asking the presenter's view to showLoading. Neither the code nor
 * the message is used.
 */
package app.me.listener;

import com.obrirel.telnorix.ui.act.mvp.me.MePresenter;

import app.network.api.ResponseErrorConsumer;

public class ViewErrorCallback extends ResponseErrorConsumer {

    public final MePresenter presenter;

    public ViewErrorCallback(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message) {
        presenter.getView().showLoading();
    }

}
