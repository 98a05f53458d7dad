/*
 * Shows up to four recommended users from the launching intent's "data" list in a grid and reports
 * a lone user on destroy unless exposureReported was set. initEvents builds the adapter and
 * RecyclerView, attaches the item, close and chat listeners, then calls setData; onDestroy relies
 * on mAdapter from that step. The static setExposureReported writes the flag that gates that
 * report.
 */
package app.match.recommend.aop;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager2;
import app.analytics.Analytics;
import app.session.ui.ToolbarActivity;
import app.ui.util.DensityUtils;
import app.dialog.SpacingItemDecoration;

import com.facebook.R;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.ui.adapter.main.GridRecommendAdapter;

import java.util.ArrayList;

public class RecommendGridActivity extends ToolbarActivity {

    public boolean exposureReported;
    public GridRecommendAdapter mAdapter;
    public RecyclerView mRecyclerView;

    /**
     * Returns the value it stores, so a caller can set the flag inside an expression.
     */
    public static boolean setExposureReported(RecommendGridActivity activity, boolean reported) {
        activity.exposureReported = reported;
        return reported;
    }

    public static GridRecommendAdapter getAdapter(RecommendGridActivity activity) {
        return activity.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_grid;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        // A single recommended user that was not acted on is reported on close
        if (!exposureReported && mAdapter.getData().size() == 1) {
            UserListResponse.SingleChatBean item = mAdapter.getData().get(0);
            AccountManager2.getInstance().reportCallScene(1, item.aid);
        }
        super.onDestroy();
    }

    @Override
    public void initEvents() {
        TextView chatBtn = findViewById(R.id.btn_next);
        ImageView ivClose = findViewById(R.id.iv_close);

        Analytics.getInstance().onEvent("match_host_recommend_dialog_show");
        mRecyclerView = findViewById(R.id.progress_circular);
        // The adapter starts empty and is filled only by setData at the end of this method.
        mAdapter = new GridRecommendAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(new LiLeAnItemClickListener(this));
        mAdapter.setAnimationMode(0);

        mRecyclerView.setAdapter(mAdapter);
        // Two columns by default; setData swaps in a one-column manager when only one user
        // arrives.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(2, DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(5.0F), false));

        ivClose.setOnClickListener(new MatchHostCloseClickListener(this));
        chatBtn.setOnClickListener(new LiLeAnChatClick(this));
        setData();
    }

    public final void setData() {
        ArrayList<UserListResponse.SingleChatBean> parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("data");
        // With no list in the intent the grid stays empty.
        if (parcelableArrayListExtra == null) return;
        // Example: six users yield four shown, each with status 1; one user gets status 1 and
        // itemType 1 and a single-column grid.
        for (int i = 0; i < Math.min(4, parcelableArrayListExtra.size()); i++) {

            UserListResponse.SingleChatBean singleChatBean = parcelableArrayListExtra.get(i);
            singleChatBean.status = 1;
            if (parcelableArrayListExtra.size() == 1) {
                singleChatBean.itemType = 1;

            }
        }
        if (parcelableArrayListExtra.size() == 1) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(RecommendGridActivity.this, 1));

        }
        // subList is a view over the intent's list, capped at four entries to match the loop
        // above.
        mAdapter.setNewData(parcelableArrayListExtra.subList(0, Math.min(4, parcelableArrayListExtra.size())));
    }
}
