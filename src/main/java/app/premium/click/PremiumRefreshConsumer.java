/*
 * Reacts to an UploadResult by asking the premium view to show its loading state. The result's
 * contents are never read.
 */
package app.premium.click;

import com.obrirel.telnorix.ui.act.mvp.me.other.premium.PremiumPresenter;
import app.main.module.net.result.UploadResult;

import io.reactivex.functions.Consumer;

public class PremiumRefreshConsumer implements Consumer<UploadResult> {

    public final PremiumPresenter presenter;

    public PremiumRefreshConsumer(PremiumPresenter presenter) {
        this.presenter = presenter;

    }
    @Override
    public void accept(UploadResult response) {
        presenter.getView().showLoading();
    }
}
