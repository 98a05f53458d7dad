/*
 * Supplies MagicIndicator's CommonNavigator with one title view per string in titles and a rounded
 * line indicator sized and offset from dp values given at construction. Each title inflates its
 * own layout and gets a color listener and a click listener built with this adapter and its index.
 * The static accessors let such objects read mListener and mContext from the adapter. Callers set
 * the click callback through setOnItemClickListener.
 */
package app.ui.adapter.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obrirel.telnorix.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class AreaCommonNavigatorAdapter extends CommonNavigatorAdapter {

    public List<String> titles;
    public final int xOffset;
    public final int yOffset;
    public final int mHeight;

    /**
     * height, xOffset and yOffset are in dp and are converted to pixels only when getIndicator
     * runs.
     */
    public AreaCommonNavigatorAdapter(Context mContext, List<String> titles, int height, int xOffset, int yOffset) {
        this.mContext = mContext;
        this.titles = titles;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.mHeight = height;
    }

    public static OnItemClickListener getListener(AreaCommonNavigatorAdapter adapter) {
        return adapter.mListener;
    }

    public static Context getContext(AreaCommonNavigatorAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public int getCount() {
        // A null list counts as zero titles.
        return titles == null ? 0 : titles.size();//返回集合数组的长度
    }

    public Context mContext;

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {

        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.item_two_page_area_magic_indicator);
        TextView tv = commonPagerTitleView.findViewById(R.id.tv_item_two_page_area_magic_indicator);
        // index must be below titles.size().
        tv.setText(titles.get(index));
        commonPagerTitleView.setOnPagerTitleChangeListener(new TitleColorListener(this, tv));
        commonPagerTitleView.setOnClickListener(new AreaNavigatorClickListener(this, index));
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        float height = UIUtil.dip2px(context, mHeight);
        indicator.setLineHeight(height);
        // The radius is twice the line height, e.g. a 3 dp height that converts to 6 px gives a 12
        // px radius.
        indicator.setRoundRadius(height * 2);
        indicator.setYOffset(UIUtil.dip2px(context, yOffset));
        indicator.setXOffset(UIUtil.dip2px(context, xOffset));
        indicator.setColors(Color.parseColor("#2B2C30"));
        return indicator;
    }

    /**
     * 定义接口用于点击事件回调
     */
    public OnItemClickListener mListener;

    /**
     * 点击事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnItemClickListener(OnItemClickListener lis) {
        mListener = lis;
    }
}
