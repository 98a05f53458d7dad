/*
 * Contract the wallet screen fulfils for WalletPresenter: personal info, gift packs, error
 * messages, hiding the loading state and the gold added after a payment result.
 */
package app.me.wallet;

import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;

import app.mvp.presenter.view.PresenterView;

public interface PersonalInfoView extends PresenterView<WalletPresenter2> {
    void showPersonalInfo(PersonalInfoResponse compatResponse);
    void showGiftSystem(GiftSystemResponse compat);
    void onError(String errMsg);
    void hideLoading();

    void showGoldAdded(int gold);
}
