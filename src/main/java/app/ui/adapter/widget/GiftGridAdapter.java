/*
 * Fills a gift grid with one cell per gift bean. getView reuses the cell the grid hands back, or
 * inflates a new one, and then sets every part of it again on each call: the icon (loaded through
 * ImageLoader with a placeholder), the name, the price, the name color chosen by mode, and the
 * selection background. Because all of these are set again each time, a recycled cell never keeps
 * the look of the gift it showed before.
 */
package app.ui.adapter.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.GiftSystemBean;

import java.util.List;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;

/**
 * One page of a gift panel's grid: each gift's icon, name and price, with the selected gift
 * marked. Mode 0 is the chat panel's light page; mode 3 the video call's dark one, with white
 * names.
 */
public class GiftGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<GiftSystemBean> mData;
    private final int mode;

    public GiftGridAdapter(Context context, List<GiftSystemBean> data, int mode) {
        this.mContext = context;
        this.mData = data;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid with zero cells.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public GiftSystemBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the gift itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_grid, parent, false);
        }
        GiftSystemBean bean = mData.get(position);
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(bean.gicon);
        builder.placeholderId(R.drawable.ic_default_gift_icon);
        builder.imageView((ImageView) convertView.findViewById(R.id.iv_gift_grid_icon));
        builder.diskCacheStrategy(3);
        ImageLoader.getInstance().load(mContext, builder.build());
        TextView nameView = convertView.findViewById(R.id.tv_gift_grid_name);
        nameView.setText(bean.giftShowName);
        // Only mode 3 gets white names; every other mode, 0 included, gets dark gray.
        nameView.setTextColor(mode == 3 ? Color.WHITE : Color.DKGRAY);
        ((TextView) convertView.findViewById(R.id.tv_gift_grid_price)).setText(String.valueOf(bean.price));
        // The selected gift gets the framed background; the others none.
        convertView.setBackgroundResource(bean.isSelectGift ? R.drawable.shape_vip_dialog_selected : 0);
        return convertView;
    }
}
