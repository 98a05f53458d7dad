/*
 * Handles a failed set-language request by dismissing the progress dialog and showing a failure
 * toast; the screen stays open for another pick.
 */
package app.ui.language.mvp;

import app.network.api.ResponseErrorConsumer;
import app.ui.util.ToastUtils;

public class SetLanguageErrorCallback extends ResponseErrorConsumer {

    public final LanguageChoosePresenter presenter;

    public SetLanguageErrorCallback(LanguageChoosePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String error) {
        presenter.getView().onRequestComplete();
        ToastUtils.showToast("fail");
    }
}
