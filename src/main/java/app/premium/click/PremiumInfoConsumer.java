/*
 * Forwards a fetched PersonalInfoResponse unchanged to the premium view's showPersonalInfo, with
 * no null check of its own.
 */
package app.premium.click;

import com.obrirel.telnorix.model.response.PersonalInfoResponse;
import com.obrirel.telnorix.ui.act.mvp.me.other.premium.PremiumPresenter;

import io.reactivex.functions.Consumer;

public class PremiumInfoConsumer implements Consumer<PersonalInfoResponse> {

    public final PremiumPresenter presenter;

    public PremiumInfoConsumer(PremiumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PersonalInfoResponse response) {
        presenter.getView().showPersonalInfo(response);
    }
}
