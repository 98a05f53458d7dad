/*
 * Loads call records from CallApi and hands them to the view. onRefresh fetches page 1 with
 * refresh set to true, and onStateChanged fetches a later page with refresh set to false. The
 * constructor registers the presenter with the view, which in CallsRecordActivity immediately
 * triggers onRefresh.
 */
package app.chat.msg.listener;

import androidx.annotation.NonNull;

import app.net.api.CallApi;
import app.net.rest.impl.CallApiImpl;
import app.mvp.presenter.BasePresenter;

/**
 * Loads pages of call records into the view.
 */
public class CallsRecordPresenter extends BasePresenter<CallsRecordView> implements MessageListContract {

    public final CallApi mApi = new CallApiImpl();

    public CallsRecordPresenter(@NonNull CallsRecordView view) {
        super(view);
        getView().setPresenter(this);
    }

    @Override
    public void onStateChanged(final int page) {
        // Load-more errors go through CallsRecordErrorHandler to the view's onError, where the
        // page counter is rolled back.
        subscribe(mApi.getCallsRecord(page).subscribe(
                response -> getView().showCallsRecords(false, response),
                new CallsRecordErrorHandler(this)));
    }

    @Override
    public void onRefresh() {
        subscribe(mApi.getCallsRecord(1).subscribe(
                response -> getView().showCallsRecords(true, response),
                new PresenterErrorCallback(this)));
    }
}
