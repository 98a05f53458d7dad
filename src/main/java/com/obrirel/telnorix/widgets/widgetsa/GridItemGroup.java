/*
 * Lays out a RelativeLayout as a square whose side is the width it is offered, so the height
 * follows the column width rather than the height spec.
 */
package com.obrirel.telnorix.widgets.widgetsa;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GridItemGroup extends RelativeLayout {
    public GridItemGroup(Context context) {
        super(context);
    }

    public GridItemGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GridItemGroup(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onMeasure(int i, int i2) {
        setMeasuredDimension(getDefaultSize(0, i), getDefaultSize(0, i2));
        // getDefaultSize(0, spec) returns the spec size under AT_MOST or EXACTLY and 0 under
        // UNSPECIFIED, so a width of EXACTLY 300 with any height spec gives a 300 by 300 layout.
        int measureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(measureSpec, measureSpec);
    }
}
