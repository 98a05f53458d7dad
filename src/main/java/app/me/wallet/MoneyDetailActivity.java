/*
 * Shows an account's money detail entries as a paged list. initEvents builds the list, its
 * adapter, load-more and item clicks, then creates the presenter, which hands itself back through
 * setPresenter. initView then asks for page 1. Each returned page is appended by showMoneyDetail,
 * and onError rolls the page counter back.
 */
package app.me.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;
import com.obrirel.telnorix.model.response.MoneyDetailResponse;
import com.obrirel.telnorix.ui.adapter.base.MoneyDetailAdapter;
import com.obrirel.telnorix.widgets.WarningView;

import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.session.ui.ToolbarActivity;
import app.ui.util.ToastUtils;

/**
 * 账户详情界面
 */
public class MoneyDetailActivity extends ToolbarActivity
        implements MoneyDetailView {


    public MoneyDetailPresenter2 mPresenter;
    public RecyclerView mRecyclerView;

    /**
     * Backing list handed to the adapter; pages are appended to it and never replaced, so it holds
     * every page loaded so far.
     */
    public List<MoneyDetailResponse.MoneyDetailBean> mData = new ArrayList<>();
    public MoneyDetailAdapter mAdapter;
    public int pageNumber = 1;

    public WarningView warningView;

    public static MoneyDetailAdapter getAdapter(MoneyDetailActivity activity) {
        return activity.mAdapter;
    }

    @Override

    public void initEvents() {
        Analytics.getInstance().onEvent("money_detail_enter");

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.money_detail_title);
        warningView = findViewById(R.id.money_detail_not_use_warning);

        mRecyclerView = findViewById(R.id.progress_horizontal);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MoneyDetailAdapter(mData);
        mAdapter.setOnLoadMoreListener(() -> {
            // The counter advances before the request, e.g. 1 becomes 2; if that request fails,
            // onError brings it back to 1.
            pageNumber++;
            mPresenter.loadDetailPage(pageNumber);
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new MoneyDetailItemClickListener2(MoneyDetailActivity.this));
        mRecyclerView.setAdapter(mAdapter);

        // The constructed presenter is not kept here; mPresenter is filled only when it calls
        // setPresenter.
        new MoneyDetailPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Depends on setPresenter having already run, or mPresenter is null.
        mPresenter.loadDetailPage(1);
    }

    @Override
    public void setPresenter(MoneyDetailPresenter2 presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showMoneyDetail(MoneyDetailResponse response) {
        mData.addAll(response.list);
        mAdapter.notifyDataSetChanged();
        // nextPage decides whether the adapter keeps offering load-more or marks the end of the
        // list.
        if (response.nextPage) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        // Checked after appending, so the empty warning appears only when no page so far had any
        // rows.
        if (mData.isEmpty()) {
            warningView.showEmpty();
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String errorMessage) {
        // The failed page is asked for again on the next load-more.
        if (pageNumber > 1) {
            pageNumber--;
        }
        mAdapter.loadMoreFail();

        // An empty message skips both the empty warning and the toast; load-more has already been
        // marked failed above.
        if (TextUtils.isEmpty(errorMessage)) {
            return;
        }

        if (mAdapter.getData().size() == 0) {
            warningView.showEmpty();
        }

        ToastUtils.showMessage(errorMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_detail;
    }

}
