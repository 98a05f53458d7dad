/*
 * Shows a list of gifts, each row with an icon, a display name and a count. getView inflates the
 * row layout once per recycled view and keeps its icon, name and count views in a GiftViewHolder
 * stored as the view's tag. It then fills those views from the gift at that position. Icons are
 * loaded through the app's ImageLoader only when the adapter's context is an Activity.
 */
package app.ui.adapter.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.bean.GiftSystemBean;

import java.util.List;

public class GiftListAdapter extends BaseAdapter {

    public final Context mContext;
    public final List<GiftSystemBean> mData;

    public GiftListAdapter(Context context, List<GiftSystemBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public GiftSystemBean getItem(int position) {
        // The position must be within the list.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;

        if (convertView == null) {
            holder = new GiftViewHolder();
            // Inflating with a null parent ignores the layout params of the row's root view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift, null);
            holder.setIconView(convertView.findViewById(R.id.iv_item_gift_icon));
            holder.name = convertView.findViewById(R.id.tv_item_gift_name);
            holder.setCountView(convertView.findViewById(R.id.tv_item_gift_count));
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so the view lookups are not repeated.
            holder = (GiftViewHolder) convertView.getTag();
        }

        GiftSystemBean bean = mData.get(position);

        // For any other context type no icon load is started.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity == null ? false : activity.isFinishing()) {
                // While the activity is finishing, the load goes through the application instance
                // and without a placeholder, rather than through the finishing activity.
                ImageRequest.Builder builder = new ImageRequest.Builder();
                builder.url(bean.gicon);
                builder.imageView(holder.getIconView());
                builder.diskCacheStrategy(3);
                ImageLoader.getInstance().load(App.getInstance(), builder.build());
            } else {
                ImageRequest.Builder builder = new ImageRequest.Builder();
                builder.url(bean.gicon);
                builder.placeholderId(R.drawable.shape_radius10_light_gray);
                builder.imageView(holder.getIconView());
                builder.diskCacheStrategy(3);
                ImageLoader.getInstance().load(mContext, builder.build());
            }
        }
        holder.name.setText(bean.giftShowName);
        // INVISIBLE keeps the count's space in the layout; e.g. number 0 hides it, while 5 shows
        // the formatted string built with "5".
        holder.getCountView().setVisibility(bean.number > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.getCountView().setText(mContext.getString(R.string.chat_gift_number, bean.number + ""));

        return convertView;
    }


    /**
     * Caches the row's child views; the setters also return the view they store.
     */
    private static class GiftViewHolder {
        private ImageView iconView;
        private TextView countView;
        private TextView name;

        public ImageView getIconView() {
            return iconView;
        }

        public ImageView setIconView(ImageView iconView) {
            this.iconView = iconView;
            return iconView;
        }

        public TextView getCountView() {
            return countView;
        }

        public TextView setCountView(TextView countView) {
            this.countView = countView;
            return countView;
        }
    }
}
