/*
 * Handles a successful set-language request. It dismisses the progress dialog and calls
 * navigateToMain, which in grid mode saves the choice and opens the main screen. Then it shows a
 * success toast.
 */
package app.ui.language.mvp;

import app.main.module.net.result.UploadResult;
import app.ui.util.ToastUtils;
import io.reactivex.functions.Consumer;

public class SetLanguageSuccessConsumer implements Consumer<UploadResult> {

    public final LanguageChoosePresenter presenter;

    public SetLanguageSuccessConsumer(LanguageChoosePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        presenter.getView().onRequestComplete();
        presenter.getView().navigateToMain();
        ToastUtils.showToast("success");
    }
}
