/*
 * Base for list screens: it supplies the shared list layout and asks subclasses to prepare state
 * in initData before fetching content in loadData. It also looks up the recycler and warning views
 * so that a retry tap on the warning view is routed back to this activity.
 */
package app.telnorix.ui.act.other;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.widgets.WarningView;
import com.obrirel.telnorix.widgets.easyrecyclerview.EasyRecyclerView;

import app.session.ui.ToolbarActivity;

/**
 * 列表activity的基类
 */
public abstract class BaseListActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 重新加载数据
     */
    public abstract void refreshData();

    public EasyRecyclerView recyclerView;
    public WarningView warningView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_base_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initData runs first, so anything loadData relies on is set up by the time loading
        // starts.
        initData();
        loadData();
    }

    public abstract void initData();

    public abstract void loadData();

    @Override
    public void initEvents() {
        recyclerView = findViewById(R.id.recycler_view);
        warningView = findViewById(R.id.warning);
        // Layouts without a warning view are accepted, but they get no retry handling.
        if (warningView == null) return;
        warningView.setOnRetryListener(new EasyRecyclerClickListener(this));
    }


}
