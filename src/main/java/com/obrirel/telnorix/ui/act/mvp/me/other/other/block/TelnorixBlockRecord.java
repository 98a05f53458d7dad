/*
 * Lists the user's blocked entries with pull-to-refresh and with empty and error states. loadData
 * creates a BlockListPresenterImpl, and setPresenter stores the presenter and starts the first
 * load. onRefresh, refreshData and the main-thread NoopEvent subscriber all reload through that
 * presenter. Results come back in showBlockList, which either replaces or appends rows and then
 * chooses between the empty state and the list.
 */
package com.obrirel.telnorix.ui.act.mvp.me.other.other.block;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrirel.telnorix.model.response.BlockListResponse;
import com.obrirel.telnorix.ui.adapter.main.BlockRecordAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analytics.Analytics;
import app.event2.NoopEvent;
import app.telnorix.ui.act.other.BaseListActivity;
import app.core.common.ui.mvp.module.me.settings.account.blocklist.BlockListPresenter;
import app.core.common.ui.mvp.module.me.settings.account.blocklist.BlockListPresenterImpl;
import app.core.common.ui.mvp.module.me.settings.account.blocklist.BlockRecordItemClickListener;
import app.core.common.ui.mvp.module.me.settings.account.blocklist.BlockListView;
import app.ui.helper2.Toaster;

public class TelnorixBlockRecord extends BaseListActivity implements BlockListView {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TelnorixBlockRecord.class);
        context.startActivity(intent);
    }

    public static BlockRecordAdapter getAdapter(TelnorixBlockRecord record) {
        return record.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return 2131493069;
    }

    public BlockRecordAdapter mAdapter;
    public BlockListPresenter mPresenter;

    /**
     * The presenter is set only once setPresenter runs, so it may still be null here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * With no rows loaded, the error state takes the screen. With rows already present, the
     * warning view is hidden so the old list stays in view.
     */
    @Override
    public void onError(int errorCode, String msg) {
        if (mAdapter.getData().size() == 0) {
            warningView.showError();
        } else {
            warningView.setVisibility(View.GONE);
        }
        // An empty message shows no toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toaster.showToast(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoopEvent event) {
        onRefresh();
    }

    /**
     * Needs mPresenter to have been set by setPresenter; before that, this call would hit a null
     * reference.
     */
    @Override
    public void onRefresh() {
        warningView.showLoading();
        mPresenter.loadBlockList();
    }

    public int page = 1;

    /**
     * The created presenter is not kept here; mPresenter is assigned only when setPresenter is
     * called with it.
     */
    @Override
    public void loadData() {
        new BlockListPresenterImpl(this);
    }

    @Override
    public void refreshData() {
        warningView.showLoading();
        mPresenter.loadBlockList();
    }

    @Override
    public void initEvents() {
        super.initEvents();
        Analytics.getInstance().onEvent("call_records_enter");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(2131755585);
        recyclerView.setRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        mAdapter = new BlockRecordAdapter();
        mAdapter.setOnItemClickListener(new BlockRecordItemClickListener(this));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The block list presenter reports no request start or end; the warning view shows progress.
     */
    @Override
    public void onRequestStart() {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestComplete() {
        recyclerView.setRefreshing(false);
    }

    @Override
    public void setPresenter(BlockListPresenter presenter) {
        mPresenter = presenter;
        mPresenter.loadBlockList();
    }

    /**
     * When refresh is true, the rows are replaced and page is reset to 1; otherwise the new rows
     * are appended. The empty check runs on the combined data. A refresh that returns an empty
     * list shows the empty state, while appending an empty list to 5 existing rows hides the
     * warning view.
     */
    @Override
    public void showBlockList(boolean refresh, BlockListResponse response) {
        if (refresh) {
            page = 1;
            mAdapter.setNewData(response.list);
        } else {
            mAdapter.addData(response.list);
        }
        if (mAdapter.getData().isEmpty()) {
            warningView.showEmpty(2131231255, 2131755810);
        } else {
            warningView.setVisibility(View.GONE);
        }
    }
}
