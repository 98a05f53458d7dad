/*
 * Contract for the call-record screen: the presenter hands each fetched page to showCallsRecords.
 * refresh is true only for the page-1 reload started by onRefresh.
 */
package app.chat.msg.listener;

import com.obrirel.telnorix.model.response.CallsRecordResponse;

import app.mvp.presenter.view.LoadDataView;

/**
 * View of the call record list.
 */
public interface CallsRecordView extends LoadDataView<MessageListContract> {

    void showCallsRecords(boolean refresh, CallsRecordResponse CallsRecords);
}
