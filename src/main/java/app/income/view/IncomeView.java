/*
 * Contract the income presenter calls back into: either an error code and message, or an income
 * response along with a type string.
 */
package app.income.view;

import com.obrirel.telnorix.model.response.HostIncomeResponse;

import app.mvp.presenter.view.PresenterView;

public interface IncomeView
extends PresenterView<IncomePresenter2> {
    public void onError(int errorCode, String errorMsg);

    public void showIncome(HostIncomeResponse response, String type);
}
