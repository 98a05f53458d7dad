/*
 * Configures the inherited divider decoration to draw on all four sides of every item, whatever
 * its position.
 */
package app.ui.widget;

import android.content.Context;

import androidx.annotation.ColorInt;

public class BorderDrawableStyle extends SideDividerDecoration {

    public BorderDrawableStyle(Context context, float width, @ColorInt int color) {
        super(context, width, color);
    }

    @Override
    public boolean[] getSidesToDraw(int position) {
        return new boolean[]{true, true, true, true};
    }
}
