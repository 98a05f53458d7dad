/*
 * Shows a paged, pull-to-refresh list of call records and hands loading to a presenter. initData
 * builds the adapter and its load-more hook, loadData creates the presenter, and setPresenter
 * stores it and starts the first refresh. Results come back through showCallsRecords, failures
 * through onError, and onRequestStart and onRequestComplete toggle the refresh spinner.
 * currentPage is shared by the load-more hook, onError and showCallsRecords, and mPresenter must
 * be set before any refresh or load-more because neither checks it for null.
 */
package com.obrirel.telnorix.ui.act.mvp.msg.other;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrirel.telnorix.model.response.CallsRecordResponse;
import com.obrirel.telnorix.ui.adapter.main.CallsRecordAdapter;

import app.analytics.Analytics;
import app.telnorix.ui.act.other.BaseListActivity;
import app.chat.msg.listener.CallsRecordItemClickListener2;
import app.chat.msg.listener.CallsRecordPresenter;
import app.chat.msg.listener.CallsRecordView;
import app.chat.msg.listener.MessageListContract;
import app.ui.helper2.Toaster;

public class TelnorixCallsRecord extends BaseListActivity implements CallsRecordView {

    public CallsRecordAdapter mAdapter;
    public MessageListContract mPresenter;
    /**
     * Last requested page. It rises before each load-more request, falls back after a failed one,
     * and resets to 1 when refreshed data arrives. If a request for page 3 fails, it returns to 2,
     * so the next load-more asks for 3 again.
     */
    public int currentPage = 1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TelnorixCallsRecord.class));
    }

    public static CallsRecordAdapter getAdapter(TelnorixCallsRecord record) {
        return record.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return 2131493081;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onError(int code, String message) {
        // Only a failed load-more rolls the page back. A failed refresh leaves currentPage
        // unchanged.
        if (mAdapter.isLoading()) {
            currentPage--;
            mAdapter.loadMoreFail();
        }
        // The error view replaces the list only when no rows exist. Rows that are already loaded
        // stay visible.
        if (mAdapter.getData().size() == 0) {
            warningView.showError();
        } else {
            warningView.setVisibility(View.GONE);
        }
        // A null or empty message shows no toast.
        if (TextUtils.isEmpty(message)) return;
        Toaster.showToast(message);
    }

    @Override
    public void onRequestStart() {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestComplete() {
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        warningView.showLoading();
        mPresenter.onRefresh();
    }

    @Override
    public void loadData() {
        // The new object is not kept here. mPresenter is assigned only in setPresenter.
        new CallsRecordPresenter(this);
    }

    @Override
    public void refreshData() {
        warningView.showLoading();
        mPresenter.onRefresh();
    }

    @Override
    public void initEvents() {
        super.initEvents();
        Analytics.getInstance().onEvent("call_records_enter");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(2131755742);
        recyclerView.setRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        mAdapter = new CallsRecordAdapter();
        mAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            mPresenter.onStateChanged(currentPage);
        }, recyclerView.getRecyclerView());
        mAdapter.setOnItemClickListener(new CallsRecordItemClickListener2(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setPresenter(MessageListContract presenter) {
        mPresenter = presenter;
        // Storing the presenter also starts the first load.
        mPresenter.onRefresh();
    }

    @Override
    public void showCallsRecords(boolean refresh, CallsRecordResponse res) {
        if (refresh) {
            currentPage = 1;
            mAdapter.setNewData(res.list);
        } else {
            mAdapter.addData(res.list);
        }
        // When nextPage is false, load-more is turned off so reaching the end of the list sends no
        // more requests.
        if (!res.nextPage) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
        // The check runs after the merge, so an empty extra page on a non-empty list does not show
        // the empty state.
        if (mAdapter.getData().isEmpty()) {
            warningView.showEmpty(2131231255, 2131755790);
        } else {
            warningView.setVisibility(View.GONE);
        }
        Analytics.getInstance().onEvent("call_records_list_fetch_success");
    }
}
