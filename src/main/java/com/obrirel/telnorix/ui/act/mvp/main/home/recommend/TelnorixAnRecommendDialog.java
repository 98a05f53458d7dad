/*
 * Shows up to four recommended entries from the launching intent's "data" list in a grid.
 * initEvents logs a show event, builds the views and adapter, attaches the item, chat and close
 * listeners, then calls setData to fill the adapter. The recommendHandled flag, which outside code
 * sets through the static helper, decides in onDestroy whether a lone untouched recommendation is
 * reported.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.recommend;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UserListResponse.SingleChatBean;
import com.obrirel.telnorix.ui.adapter.main.GridRecommendAdapter;

import java.util.ArrayList;

import app.account.AccountManager2;
import app.analytics.Analytics;
import app.match.recommend.aop.AnChatClick;
import app.match.recommend.aop.AnItemClick;
import app.match.recommend.aop.TelnorixAnCloseClickListener;
import app.session.ui.ToolbarActivity;
import app.ui.util.DensityUtils;
import app.ui.widget.GridSpacingDecoration;

public class TelnorixAnRecommendDialog extends ToolbarActivity {

    public RecyclerView mRecyclerView;
    public GridRecommendAdapter mAdapter;

    /**
     * Stays false unless set through setRecommendHandled; onDestroy reads it.
     */
    public boolean recommendHandled;

    /**
     * Returns the value it stores, so a caller can set the flag and use it in one expression.
     */
    public static boolean setRecommendHandled(TelnorixAnRecommendDialog dialog, boolean handled) {
        dialog.recommendHandled = handled;
        return handled;
    }

    public static GridRecommendAdapter getAdapter(TelnorixAnRecommendDialog dialog) {
        return dialog.mAdapter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_an_recommend;
    }

    @Override
    public void initEvents() {
        TextView mTextViewChat = findViewById(R.id.bt_chat);
        ImageView imageViewClose = findViewById(R.id.iv_close);
        Analytics.getInstance().onEvent("match_host_recommend_dialog_show");

        mRecyclerView = findViewById(R.id.rv);
        mAdapter = new GridRecommendAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(new AnItemClick(this));
        mAdapter.setItemMode(0);
        mRecyclerView.setAdapter(mAdapter);
        // Two columns by default; setData swaps in a one-column layout when exactly one entry
        // arrives.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(2,
                DensityUtils.dp2px(5), DensityUtils.dp2px(5),
                false));


        imageViewClose.setOnClickListener(new TelnorixAnCloseClickListener(this));
        mTextViewChat.setOnClickListener(new AnChatClick(this));
        setData();
    }



    @Override
    public void onDestroy() {
        // A single recommendation that was left without any action gets reported
        if (!recommendHandled && mAdapter.getData().size() == 1) {
            // The cast holds because setData only fills the adapter with SingleChatBean entries;
            // mAdapter must already exist from initEvents.
            SingleChatBean bean = (SingleChatBean) mAdapter.getData().get(0);
            AccountManager2.getInstance().reportCallScene(1, bean.aid);
        }
        super.onDestroy();
    }

    public final void setData() {
        ArrayList<SingleChatBean> data = getIntent().getParcelableArrayListExtra("data");
        // A missing extra leaves the adapter with the empty list it was given in initEvents.
        if (data == null) {
            return;
        }
        // At most four recommendations are shown
        for (int i = 0; i < Math.min(4, data.size()); i++) {
            SingleChatBean bean = data.get(i);
            // Example: with six entries only indexes 0 to 3 get status 1 and itemType is left
            // alone; with one entry it gets status 1 and itemType 1.
            bean.status = 1;
            if (data.size() == 1) {
                bean.itemType = 1;
            }
        }

        if (data.size() == 1) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        }
        // subList is a view over the intent's list, so the beans marked above are the ones handed
        // to the adapter.
        mAdapter.setNewData(data.subList(0, Math.min(4, data.size())));

    }
}
