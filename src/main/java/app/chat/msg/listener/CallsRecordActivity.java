/*
 * Shows a paged, pull-to-refresh list of call records and sends row taps to
 * CallsRecordItemClickListener. loadData creates a CallsRecordPresenter, whose constructor calls
 * setPresenter here, which stores the presenter and starts the first page load. initData must have
 * set mAdapter before results or errors arrive, because onError reads it. pageIndex is shared by
 * three paths: the load-more callback raises it, onRefresh resets it to 1, and onError rolls it
 * back.
 */
package app.chat.msg.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.ui.adapter.main.CallsRecordAdapter;

import app.analytics.Analytics;
import app.telnorix.ui.act.other.BaseListActivity;
import app.ui.util.ToastUtils;

/**
 * Lists call records.
 */
public class CallsRecordActivity extends BaseListActivity implements CallsRecordView {
    public CallsRecordAdapter mAdapter;
    public MessageListContract mPresenter;
    /**
     * Number of the last page requested; it starts at 1 because the first load fetches page 1.
     */
    public int pageIndex = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CallsRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onError(int code, String error) {
        // Rolls back a failed load-more so the next one asks for the same page again. For example,
        // if page 3 fails, pageIndex drops to 2 and the next load-more requests 3. Page 1 is never
        // lowered.
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
        // An empty message ends here after the rollback, with no error view and no toast.
        if (TextUtils.isEmpty(error)) {
            return;
        }
        // The full-screen error view only appears when nothing is listed yet; otherwise the
        // existing rows stay and only the toast is shown.
        if (mAdapter.getData().size() == 0) {
            warningView.showError();
        }
        ToastUtils.show(error);
    }

    public static CallsRecordAdapter getAdapter(CallsRecordActivity activity) {
        return activity.mAdapter;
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
        // Unlike refreshData, pull-to-refresh also resets the page counter, so the next load-more
        // asks for page 2.
        pageIndex = 1;
        warningView.hide();
        mPresenter.onRefresh();
    }


    @Override
    public void loadData() {
        // The instance is not kept here: its constructor calls setPresenter, which stores it in
        // mPresenter and triggers the first refresh.
        new CallsRecordPresenter(this);
    }

    @Override
    public void refreshData() {
        // Reloads page 1 but leaves pageIndex as it is.
        warningView.hide();
        mPresenter.onRefresh();
    }

    @Override
    public void initEvents() {
        super.initEvents();
        Analytics.getInstance().onEvent("call_records_enter");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.calls_record_title);
        recyclerView.setRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        mAdapter = new CallsRecordAdapter();
        mAdapter.setOnLoadMoreListener(() -> {
            // The counter is raised before the request so that it names the page asked for;
            // onError lowers it again if the request fails.
            pageIndex += 1;
            mPresenter.onStateChanged(pageIndex);
        }, recyclerView.getRecyclerView());
        mAdapter.setOnItemClickListener(new CallsRecordItemClickListener(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setPresenter(MessageListContract presenter) {
        this.mPresenter = presenter;
        // Registering the presenter immediately starts loading the first page.
        this.mPresenter.onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calls_record;
    }

}
