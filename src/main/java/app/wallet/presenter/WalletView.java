/*
 * Lists the callbacks WalletPresenterImpl uses to show personal info, gold, gifts, errors and
 * loading state.
 */
package app.wallet.presenter;

import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.response.PersonalInfoResponse;

import app.mvp.presenter.view.PresenterView;

public interface WalletView extends PresenterView<WalletPresenter> {
    void hideLoading();
    void showPersonalInfo(PersonalInfoResponse response);
    /**
     * Called with the parsed gold parameter of a successful pay result.
     */
    void showGold(int totalGold);
    void showGifts(GiftSystemResponse response);
    void onError(String msg);
}
