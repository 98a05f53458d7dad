// Stand-in for MagicIndicator 1.7.0 (not served): a tab title built from any layout; a listener
// decides how it looks when selected. The listener's methods keep the obfuscated names its one
// implementer uses.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {
    private OnPagerTitleChangeListener mOnPagerTitleChangeListener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    /** Inflates the layout as this title's content. */
    public void setContentView(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        mOnPagerTitleChangeListener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.ኋ(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.㣛(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.ଦ(index, totalCount, leavePercent, leftToRight);
        }
    }

    /**
     * This stub's navigator never calls onLeave or onEnter, so the listener hears only selection
     * changes. The library's navigator calls both while the pager scrolls.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.㣛(index, totalCount, enterPercent, leftToRight);
        }
    }

    public interface OnPagerTitleChangeListener {
        /** onSelected. */
        void ኋ(int index, int totalCount);

        /** onDeselected. */
        void 㣛(int index, int totalCount);

        /** onLeave. */
        void ଦ(int index, int totalCount, float leavePercent, boolean leftToRight);

        /** onEnter. */
        void 㣛(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}
