/*
 * List adapter for info-edit header items: the context goes to the base class, and every row is
 * built as an InfoEditHeaderViewHolder.
 */
package app.ui.adapter.item;

import android.content.Context;
import android.view.ViewGroup;

import com.obrirel.telnorix.model.bean.InfoEditHeaderBean;

import app.list.adapter.BannerClickHost;
import app.list.adapter.BaseViewHolder2;

public class InfoEditHeaderAdapter extends BannerClickHost<InfoEditHeaderBean> {
    public InfoEditHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new InfoEditHeaderViewHolder(parent);
    }
}
