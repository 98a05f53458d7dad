/*
 * Shows a paged money-detail history in a list. The first page is requested in initView, and each
 * later page is requested when the adapter's load-more fires. Each response is appended to mData,
 * and mergeRecords then folds act_type 10 entries that share a record_id across the whole list.
 * The response's nextPage flag decides whether load-more stays enabled, and onError steps page
 * back so the failed page is requested again.
 */
package com.obrirel.telnorix.ui.act.mvp.me.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.MoneyDetailResponse;
import com.obrirel.telnorix.ui.adapter.adapter.MoneyDetailAdapter;
import com.obrirel.telnorix.widgets.WarningView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.analytics.Analytics;
import app.session.ui.ToolbarActivity;
import app.me.wallet.MoneyDetailItemClickListener;
import app.me.wallet.MoneyDetailPresenter;
import app.me.wallet.MoneyDetailPresenter2;
import app.me.wallet.MoneyDetailView;
import app.ui.helper2.Toaster;

public class TelnorixMoneyDetail extends ToolbarActivity implements MoneyDetailView {
    public RecyclerView mRecyclerView;
    public WarningView warningView;
    public MoneyDetailAdapter mAdapter;
    public List<MoneyDetailResponse.MoneyDetailBean> mData = new ArrayList<>();
    public MoneyDetailPresenter2 mPresenter;
    /**
     * Number of the last page requested. The load-more callback pre-increments it, and onError
     * steps it back after a failure.
     */
    public int page = 1;

    public MoneyDetailResponse.MoneyDetailBean lastBean;

    public static MoneyDetailAdapter getAdapter(TelnorixMoneyDetail detail) {
        return detail.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return 2131493212;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Requests the first page through mPresenter, so setPresenter must have run before this;
        // that is the only place the field is assigned.
        mPresenter.loadDetailPage(1);
    }

    @Override
    public void onError(String msg) {
        // Undoes the ++page of the failed load-more so the next attempt asks for the same page.
        // Page 1 is never lowered, and a failure on page 3 leaves page at 2.
        if (page > 1) {
            page--;
        }
        mAdapter.loadMoreFail();
        // An empty message skips both the toast and the error view, though load-more is still
        // marked as failed above.
        if (!TextUtils.isEmpty(msg)) {
            if (mAdapter.getData().size() == 0) {
                warningView.showError();
            }
            Toaster.showToast(msg);
        }
    }

    // Combines consecutive act_type 10 entries that share a record_id into one entry.
    public final void mergeRecords(List<MoneyDetailResponse.MoneyDetailBean> list) {
        // Null or empty input is left untouched, and lastBean keeps its old value.
        if (list != null && list.size() != 0) {
            // the whole list is walked again after every page, so start without a previous record
            lastBean = null;
            Iterator<MoneyDetailResponse.MoneyDetailBean> iterator = list.iterator();

            while (iterator.hasNext()) {
                MoneyDetailResponse.MoneyDetailBean bean = iterator.next();

                // Only act_type 10 entries take part. Other entries neither merge nor reset
                // lastBean, so [A(10, record 5, change 3), B(type 2), C(10, record 5, change 4)]
                // becomes [A with change 7, B].
                if (bean.act_type == 10) {
                    if (lastBean == null) {
                        lastBean = bean;
                    } else if (lastBean.record_id == bean.record_id) {
                        lastBean.change += bean.change;
                        // Removing through the iterator lets the list shrink during the walk
                        // without a ConcurrentModificationException.
                        iterator.remove();
                    } else {
                        lastBean = bean;
                    }
                }
            }

        }
    }

    @Override
    public void initEvents() {
        Analytics.getInstance().onEvent("money_detail_enter");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(2131755275);
        warningView = findViewById(R.id.tvEmpty);
        mRecyclerView = findViewById(R.id.recycler_view);
        //线性
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置adapter
        mAdapter = new MoneyDetailAdapter(mData);
        // Load-more pre-increments page before requesting it, so after page 1 this asks for page
        // 2.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.loadDetailPage(++page), mRecyclerView);
        mAdapter.setOnItemClickListener(new MoneyDetailItemClickListener(this));
        mRecyclerView.setAdapter(mAdapter);
        new MoneyDetailPresenter(this);
    }

    @Override
    public void showMoneyDetail(MoneyDetailResponse response) {
        // Appends the new page to everything already loaded and then merges the whole list. This
        // lets an act_type 10 entry on this page fold into a matching one from an earlier page.
        mData.addAll(response.list);
        mergeRecords(mData);
        mAdapter.notifyDataSetChanged();
        // nextPage decides whether the adapter keeps offering load-more or shows its end state.
        if (response.nextPage) {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        }
        // The emptiness check runs after merging, on the adapter's data.
        if (mAdapter.getData().isEmpty()) {
            warningView.showEmpty(2131231255, 2131755713);
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(MoneyDetailPresenter2 presenter) {
        mPresenter = presenter;
    }

}
