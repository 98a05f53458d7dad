/*
 * Lays out a MaterialCardView as a square whose side is its offered width, with the same measuring
 * logic as the plain grid item layout.
 */
package com.obrirel.telnorix.widgets.widgetsa;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

public class GridItemGroupCard extends MaterialCardView {
    public GridItemGroupCard(Context context) {
        super(context);
    }

    public GridItemGroupCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GridItemGroupCard(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onMeasure(int i, int i2) {
        setMeasuredDimension(getDefaultSize(0, i), getDefaultSize(0, i2));
        // Passing one EXACTLY spec for both axes makes the card lay out its children in a
        // width-by-width box, and an UNSPECIFIED width spec gives a side of 0.
        int measureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(measureSpec, measureSpec);
    }
}
