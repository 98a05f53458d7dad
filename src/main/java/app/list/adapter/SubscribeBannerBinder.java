/*
 * View holder for subscription banners in the banner library. getLayoutId supplies the row layout,
 * and bindView fills that row's image and title from the bean through ViewUtils, ignoring position
 * and type.
 */
package app.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.R;
import com.obrirel.telnorix.model.bean.SubscribeBannerBean;

import app.ui.util.ViewUtils;
import com.zhpan.bannerview.holder.ViewHolder;

public class SubscribeBannerBinder implements ViewHolder<SubscribeBannerBean> {
    @Override
    public void bindView(View row, SubscribeBannerBean item, int position, int type) {
        ViewUtils.setImage((ImageView) row.findViewById(R.id.image), item.image);
        ViewUtils.setText((TextView) row.findViewById(R.id.title), item.title);
    }

    @Override
    public int getLayoutId() {
        return 2131492947;
    }
}
