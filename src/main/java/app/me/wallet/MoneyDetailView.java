/*
 * Screen contract for money detail: receives a page of results or an error message from its
 * MoneyDetailPresenter2.
 */
package app.me.wallet;

import com.obrirel.telnorix.model.response.MoneyDetailResponse;

import app.mvp.presenter.view.PresenterView;

public interface MoneyDetailView extends PresenterView<MoneyDetailPresenter2> {
    void showMoneyDetail(MoneyDetailResponse compatResponse);

    void onError(String errMsg);
}
