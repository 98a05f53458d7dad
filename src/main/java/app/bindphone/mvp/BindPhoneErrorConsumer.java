/*
 * Error callback for the config request: it hides the loading dialog first, then hands the code
 * and message to the view.
 */
package app.bindphone.mvp;

import app.network.api.ResponseErrorConsumer;

public class BindPhoneErrorConsumer extends ResponseErrorConsumer {

    public final BindPhonePresenterImpl presenter;

    public BindPhoneErrorConsumer(BindPhonePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {
        presenter.getView().hideLoading();
        presenter.getView().onError(code, error);
    }
}
