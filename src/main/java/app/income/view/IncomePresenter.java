/*
 * Loads host income for a start date and hands each response to the view together with that same
 * start value; the day and week loads call different API methods, submit the response under
 * different tags and use different error callbacks.
 */
package app.income.view;

import android.content.Context;

import androidx.annotation.NonNull;

import app.net.rest.impl.HostIncomeApiImpl;
import app.net.api.extra.HostIncomeApi;
import app.chat.client.net.rx.RxSchedulers;
import app.mvp.presenter.BasePresenter;

public class IncomePresenter extends BasePresenter<IncomeView> implements IncomePresenter2 {

    public HostIncomeApi mApi = new HostIncomeApiImpl();

    public IncomePresenter(@NonNull IncomeView view) {
        super(view);
        ((IncomeView) getView()).setPresenter(this);
    }

    @Override
    public void loadDayIncome(Context context, String start) {
        subscribe(
                mApi.getHostIncome(start)
                    .doOnNext(response -> {
                        mApi.submitHostIncome("callchat", start, response);
                    })
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(
                        response -> ((IncomeView) getView()).showIncome(response, start),
                        new HostGiftErrorCallback(this)
                )
        );
    }

    @Override
    public void loadWeekIncome(Context context, String start) {
        subscribe(
                mApi.getHostIncomeDetail(start)
                    .doOnNext(response -> {
                        mApi.submitHostIncome("income", start, response);
                    })
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(
                        response -> ((IncomeView) getView()).showIncome(response, start),
                        new HostIncomeErrorCallback(this)
                )
        );
    }
}
