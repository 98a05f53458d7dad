/*
 * Error consumer for the language-list request. Any failure, whatever its code or message, is
 * reported to the view as getLanguageListFail.
 */
package app.language.mvp;

import app.network.api.ResponseErrorConsumer;

public class LanguageListErrorCallback extends ResponseErrorConsumer
{
    public final LanguagePresenter presenter;

    public LanguageListErrorCallback(LanguagePresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message)
    {
        presenter.getView().getLanguageListFail();
    }
}
