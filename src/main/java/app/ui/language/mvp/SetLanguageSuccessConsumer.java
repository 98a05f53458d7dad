package app.ui.language.mvp;

import app.network.api.model.UploadResult;
import app.ui.util.ToastUtils;
import u1e3c.u38b2.u38b2.u38b2_2;

public class SetLanguageSuccessConsumer implements u38b2_2<UploadResult> {

    public final LanguageChoosePresenter presenter;

    public SetLanguageSuccessConsumer(LanguageChoosePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Dismisses the progress dialog first, then leaves navigation to the view, which moves on only
     * in grid mode.
     */
    @Override
    public void accept(UploadResult uploadResult) {
        presenter.getView().onRequestComplete();
        presenter.getView().navigateToMain();
        ToastUtils.showToast("success");
    }
}
