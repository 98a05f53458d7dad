/*
 * Shows the blocked-user list in a refreshable RecyclerView and drives a BlockRecordPresenterImpl.
 * loadData creates the presenter, whose constructor calls setPresenter; that call stores it and
 * starts the first load. Results arrive in showBlockList and failures in onError, each switching
 * warningView between empty, error or hidden; pull-to-refresh and NoopEvent both reload the list.
 */
package app.blockrecord.mvp;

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
import app.ui.util.ToastUtils;

/**
 * 黑名单列表
 */
public class BlockRecordActivity extends BaseListActivity implements BlockRecordView {

    public BlockRecordPresenter mPresenter;
    public BlockRecordAdapter mAdapter;
    public int pageNumber = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BlockRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Static accessor BlockRecordItemClickListener uses to read the rows currently shown.
     */
    public static BlockRecordAdapter getAdapter(BlockRecordActivity activity) {
        return activity.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return 2131493056;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers an activity destroyed before loadData created the presenter.
        if (mPresenter != null) mPresenter.onDestroy();
    }

    @Override
    public void onError(int code, String error) {
        // With no rows the error view replaces the list; with rows already shown they stay visible
        // and the overlay is hidden.
        if (mAdapter.getData().size() == 0) {
            warningView.showError();
        } else {
            warningView.setVisibility(View.GONE);
        }
        // Errors with an empty message show no toast.
        if (TextUtils.isEmpty(error)) return;
        ToastUtils.show(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoopEvent event) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Loading is shown before the request; showBlockList or onError replaces it.
        warningView.showLoading();
        mPresenter.loadBlockList();
    }


    @Override
    public void loadData() {
        // The instance is not kept here: its constructor calls setPresenter, which stores it and
        // starts the first load.
        new BlockRecordPresenterImpl(this);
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
        setTitle(2131755536);
        recyclerView.setRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        mAdapter = new BlockRecordAdapter();
        mAdapter.setOnItemClickListener(new BlockRecordItemClickListener(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setPresenter(BlockRecordPresenter presenter) {
        mPresenter = presenter;
        // Setting the presenter also starts the first load, so loadData alone is enough to fill
        // the list.
        mPresenter.loadBlockList();
    }

    @Override
    public void showBlockList(boolean isRefresh, BlockListResponse response) {
        // BlockRecordPresenterImpl passes true, so each result replaces the rows; false would
        // append them after the current ones.
        if (isRefresh) {
            pageNumber = 1;
            mAdapter.setNewData(response.list);
        } else {
            mAdapter.addData(response.list);
        }
        // Emptiness is checked after the update, so an empty refresh shows the empty state even if
        // rows were shown before.
        if (mAdapter.getData().isEmpty()) {
            warningView.showEmpty(2131231198, 2131755748);
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

}
