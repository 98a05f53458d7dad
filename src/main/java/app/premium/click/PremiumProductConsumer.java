/*
 * Delivers premium products to the view, cast to PremiumMemberView. A null response or a null
 * product field is ignored, so the view keeps whatever it already shows.
 */
package app.premium.click;

import com.obrirel.telnorix.model.response.PremiumItemResponse;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.PremiumPresenter;

import io.reactivex.functions.Consumer;

public class PremiumProductConsumer implements Consumer<PremiumItemResponse> {

    public final PremiumPresenter presenter;

    public PremiumProductConsumer(PremiumPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void accept(PremiumItemResponse response) {
        if(response != null && response.product != null) {
            ((PremiumMemberView)presenter.getView()).showPremiumItems(response.product);
        }
    }
}
