/*
 * Turns a failed language list request into getLanguageListFail, which builds the list locally;
 * the error code and message are ignored.
 */
package app.ui.language.mvp;

import app.network.api.ResponseErrorConsumer;

public class LanguageListErrorCallback extends ResponseErrorConsumer {

    public final LanguageChoosePresenter presenter;

    public LanguageListErrorCallback(LanguageChoosePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {
        presenter.getView().getLanguageListFail();
    }
}
