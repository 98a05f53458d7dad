package com.obrirel.telnorix.ui.adapter.main;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UserListResponse;

import java.util.List;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.ui.adapter.widget.GridRecommendClickListener;
import app.user.manager.UserManager;

/**
 * The grid of recommended hosts. Tapping a cell selects it; the selected host is the one the
 * dialog's chat button calls. Item type 0 is a grid cell, type 1 the single large cell used when
 * only one host is recommended.
 */
public class GridRecommendAdapter extends BaseMultiItemQuickAdapter<UserListResponse.SingleChatBean, BaseViewHolder> {
    private int selectedPosition = 0;
    private int itemMode;

    public GridRecommendAdapter(List<UserListResponse.SingleChatBean> data) {
        super(data);
        addItemType(0, R.layout.item_grid_recommend);
        addItemType(1, R.layout.item_grid_recommend_large);
    }

    /** Mode 0 marks the selected cell with a check; other modes show no marks. */
    public void setItemMode(int itemMode) {
        this.itemMode = itemMode;
    }

    /** The selected cell's position; the first cell until another one is tapped. */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Selects the cell at position and redraws the marks. */
    public void onItemClick(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListResponse.SingleChatBean item) {
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.head);
        builder.imageView((ImageView) helper.getView(R.id.iv_recommend_head));
        builder.centerCrop();
        builder.placeholderId(UserManager.getHeaderResId(item.aid, item.gender));
        ImageLoader.getInstance().load(mContext, builder.build());
        helper.setText(R.id.tv_recommend_name, item.name);
        int position = getData().indexOf(item);
        helper.setGone(R.id.iv_recommend_check, itemMode == 0);
        helper.setImageResource(R.id.iv_recommend_check,
                position == selectedPosition ? R.drawable.mark_select_yellow : R.drawable.mark_unselect_bg);
        helper.itemView.setOnClickListener(new GridRecommendClickListener(this, position));
    }
}
