package app.chat.msg.listener;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.OfficialResponse;
import com.obrirel.telnorix.ui.adapter.base.OfficialAdapter;

import org.greenrobot.eventbus.EventBus;

import app.event2.TypedUnreadEvent;
import app.telnorix.ui.act.other.BaseListActivity;
import app.mvp.official.OfficialPresenter;
import app.mvp.official.OfficialPresenterImpl;
import app.mvp.official.OfficialView;

/**
 * Official message list activity.
 */
public class OfficialActivity extends BaseListActivity implements OfficialView {
    public OfficialPresenter presenter;
    public OfficialAdapter mAdapter;
    public int unread;
    public int pageIndex = 1;

    public static OfficialAdapter getAdapter(OfficialActivity activity) {
        return activity.mAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }


    @Override
    public void onError(int code, String error) {
        // Stops the refresh indicator; the error view appears only when nothing is loaded.
        onRequestComplete();
        // A failed load-more gives its page back, so scrolling on asks for it again.
        if (mAdapter.isLoading()) {
            pageIndex -= 1;
            mAdapter.loadMoreFail();
        }
        if (mAdapter.getData().size() == 0) {
            warningView.showError();
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        warningView.hide();
        presenter.loadOfficial(true, 1);
    }


    /**
     * The constructor stores the presenter through setPresenter, so presenter is set before the
     * next line.
     */
    @Override
    public void loadData() {
        new OfficialPresenterImpl(this);
        presenter.loadOfficial(true, 1);
    }

    @Override
    public void refreshData() {
        presenter.loadOfficial(true, 1);
    }

    @Override
    public void onRequestStart() {
        recyclerView.setRefreshing(true);
    }

    @Override

    public void initData() {
        mAdapter = new OfficialAdapter();
        mAdapter.setOnItemClickListener(new OfficialItemClickListener(this));
        // pageIndex grows before the request; a refresh sets it back to 1 in showOfficialPage.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex += 1;
            presenter.loadOfficial(false, pageIndex);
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
        // Defaults to 0 when the extra is absent, and then no unread event is posted.
        unread = getIntent().getIntExtra("unread",0);
        setTitle(getString(R.string.official_title,getString(R.string.message_title)));
        recyclerView.setRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showOfficialPage(boolean isRefresh, OfficialResponse response) {
        // The unread count is posted once; setting it to -1 keeps later pages from posting it
        // again.
        if(unread>0){
            TypedUnreadEvent unreadEvent=new TypedUnreadEvent();
            unreadEvent.type=1;
            unreadEvent.unread=unread;
            EventBus.getDefault().post(unreadEvent);
            unread=-1;
        }
        // A refresh replaces the list and restarts paging at 1; any other page is appended.
        if (isRefresh) {
            pageIndex = 1;
            mAdapter.setNewData(response.list);
        } else {
            mAdapter.addData(response.list);
        }
        // With no next page, load more is ended and switched off; otherwise it is re-enabled for
        // the next page.
        if (!response.nextPage) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void setPresenter(OfficialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_official;
    }


}
