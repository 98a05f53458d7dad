package com.obrirel.telnorix.ui.act.mvp.msg.other;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrirel.telnorix.model.response.OfficialResponse;
import com.obrirel.telnorix.ui.adapter.adapter.OfficialAdapter;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.exo.R;

import app.event2.TypedUnreadEvent;
import app.telnorix.ui.act.other.BaseListActivity;
import app.chat.presenter.official.OfficialContract;
import app.chat.presenter.official.OfficialPresenter;
import app.chat.presenter.official.OfficialView;
import app.chat.msg.listener.OfficialItemClickListener2;

/**
 * Paged list of official messages. Refresh requests always ask for page 1.
 */
public class TelnorixOfficial extends BaseListActivity implements OfficialView {

    public OfficialContract presenter;
    public int currentPage = 1;
    public OfficialAdapter mAdapter;
    public int unread;

    public static OfficialAdapter getAdapter(TelnorixOfficial official) {
        return official.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return 2131493031;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is only assigned in setPresenter, which must have run before destruction.
        presenter.onDestroy();
    }

    @Override
    public void onError(int code, String message) {
        // The refresh indicator is stopped first so it does not keep spinning after a failure.
        onRequestComplete();
        // A failed load-more gives its page back, so scrolling on asks for it again.
        if (mAdapter.isLoading()) {
            currentPage--;
            mAdapter.loadMoreFail();
        }
        // The error view only replaces an empty list; existing rows stay visible.
        if (mAdapter.getData().size() == 0) {
            warningView.showError();
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        warningView.showLoading();
        presenter.fetchOfficial(true, 1);
    }

    @Override
    public void loadData() {
        new OfficialPresenter(this);
        // presenter is only assigned in setPresenter, so this call relies on that having happened
        // during the construction above.
        presenter.fetchOfficial(true, 1);
    }

    @Override
    public void refreshData() {
        presenter.fetchOfficial(true, 1);
    }

    @Override
    public void onRequestStart() {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void initData() {
        mAdapter = new OfficialAdapter();
        mAdapter.setOnItemClickListener(new OfficialItemClickListener2(this));
        // currentPage is raised before the request, so after two load-mores page 3 is asked for. A
        // refresh resets it to 1.
        mAdapter.setOnLoadMoreListener(() -> {
            currentPage++;
            presenter.fetchOfficial(false, currentPage);
        }, recyclerView.getRecyclerView());
    }

    @Override
    public void onRequestComplete() {
        recyclerView.setRefreshing(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This is the caller's unread count, or 0 when the extra is absent.
        unread = getIntent().getIntExtra("unread", 0);
        setTitle(getString(2131755571, getString(R.string.app_name)));
        recyclerView.setRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showOfficial(boolean refresh, OfficialResponse response) {
        // The event is posted once: unread becomes -1 afterwards, so later pages and refreshes
        // skip it.
        if (unread > 0) {
            TypedUnreadEvent event = new TypedUnreadEvent();
            event.type = 1;
            event.unread = unread;
            EventBus.getDefault().post(event);
            unread = -1;
        }
        if (refresh) {
            currentPage = 1;
            mAdapter.setNewData(response.list);
        } else {
            mAdapter.addData(response.list);
        }

        // With no next page, load-more is switched off so the list end no longer triggers
        // requests.
        if (!response.nextPage) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void setPresenter(OfficialContract presenter) {
        this.presenter = presenter;
    }
}
