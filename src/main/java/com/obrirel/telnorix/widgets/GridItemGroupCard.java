package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

public class GridItemGroupCard extends MaterialCardView {
    public GridItemGroupCard(@NonNull Context context) {
        super(context);
    }

    public GridItemGroupCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridItemGroupCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measures the card as a square whose side is the available width.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Take the size offered by the parent for both dimensions.
        final int w = getDefaultSize(0, widthMeasureSpec);
        final int h = getDefaultSize(0, heightMeasureSpec);

        // This must run before getMeasuredWidth() below, which reads the width set here. The
        // height offered by the parent is only a placeholder, because super.onMeasure sets the
        // final square size.
        setMeasuredDimension(w, h);

        // Use the measured width as an exact size for the height too.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // Both specs are EXACTLY the width. For example, a 300 px wide cell gives a 300x300 card.
        heightMeasureSpec = widthMeasureSpec;

        // Let the FrameLayout-based parent measure the children with the square spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
