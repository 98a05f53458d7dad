/*
 * Handles a failed set-language request by calling onRequestComplete on the view, closing the
 * request that LanguagePresenter.setLanguage opened with onRequestStart, and then passing "fail"
 * to Toaster.suppressMessage.
 */
package app.language.mvp;

import app.network.api.ResponseErrorConsumer;
import app.ui.helper2.Toaster;

public class SetLanguageErrorCallback extends ResponseErrorConsumer
{
    public final LanguagePresenter presenter;

    public SetLanguageErrorCallback(LanguagePresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message)
    {
        presenter.getView().onRequestComplete();

        Toaster.suppressMessage("fail");
    }
}
