package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of dots, one per page; the dot of the current page is drawn with its active look.
 */
public class PageIndicator extends LinearLayout {

    public final List<IndicatorItem> items = new ArrayList<>();
    public int activeIndex = -1;

    public PageIndicator(Context context) {
        super(context);
        init();
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows or hides the dots without dropping them.
     */
    public void setIndicatorVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Adds one dot per item. replace drops the dots already shown; animate fades the new dots in.
     */
    public void setItems(List<IndicatorItem> newItems, boolean replace, boolean animate) {
        if (replace) {
            removeAllMarkers(false);
        }
        int size = dp(6);
        int margin = dp(3);
        for (IndicatorItem item : newItems) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(item.hasResources() ? LayoutParams.WRAP_CONTENT : size,
                    item.hasResources() ? LayoutParams.WRAP_CONTENT : size);
            params.setMargins(margin, margin, margin, margin);
            dot.setImageDrawable(item.drawable(getContext(), false));
            if (animate) {
                dot.setAlpha(0f);
                dot.animate().alpha(1f).setDuration(200).start();
            }
            items.add(item);
            addView(dot, params);
        }
        if (activeIndex >= items.size()) {
            activeIndex = -1;
        }
    }

    /**
     * Drops every dot at once; animate has no effect on removal.
     */
    public void removeAllMarkers(boolean animate) {
        items.clear();
        activeIndex = -1;
        removeAllViews();
    }

    /**
     * Marks the dot at index as the current page; an index outside the dots marks none.
     */
    public void setActiveMarker(int index) {
        activeIndex = index;
        for (int i = 0; i < getChildCount() && i < items.size(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(items.get(i).drawable(getContext(), i == index));
        }
    }

    public final int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One dot. Without resources the dot is a grey circle that turns white when active.
     */
    public static class IndicatorItem {
        public int inactiveRes;
        public int activeRes;

        public IndicatorItem() {
        }

        public IndicatorItem(int inactiveRes, int activeRes) {
            this.inactiveRes = inactiveRes;
            this.activeRes = activeRes;
        }

        public boolean hasResources() {
            return inactiveRes != 0 && activeRes != 0;
        }

        public Drawable drawable(Context context, boolean active) {
            if (hasResources()) {
                return ContextCompat.getDrawable(context, active ? activeRes : inactiveRes);
            }
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(active ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            circle.setStroke(1, Color.parseColor("#33000000"));
            return circle;
        }
    }
}
