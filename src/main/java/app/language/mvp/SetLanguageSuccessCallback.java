/*
 * On a successful set-language request, calls onRequestComplete to close the request opened in
 * LanguagePresenter.setLanguage. It then tells the view that the language changed and passes
 * "success" to Toaster.suppressMessage, in that order.
 */
package app.language.mvp;

import io.reactivex.functions.Consumer;

import app.main.module.net.result.UploadResult;
import app.ui.helper2.Toaster;

public class SetLanguageSuccessCallback implements Consumer<UploadResult>
{
    public final LanguagePresenter presenter;

    public SetLanguageSuccessCallback(LanguagePresenter presenter)
    {
        this.presenter = presenter;
    }


    @Override
    public void accept(UploadResult uploadResult)
    {
        presenter.getView().onRequestComplete();

        presenter.getView().onLanguageChanged();

        Toaster.suppressMessage("success");
    }
}
