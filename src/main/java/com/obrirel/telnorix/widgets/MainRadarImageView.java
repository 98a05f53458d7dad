package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.obrirel.telnorix.widgets.widgetsa.CircleImageView;

/**
 * A round head that pops up on the radar. RadarHeartViewGroup shows it while its pop animation
 * runs and hides it afterwards.
 */
public class MainRadarImageView extends CircleImageView {

    /**
     * Set when a pop has ended; the next pop starts again from scale 0.
     */
    public boolean mNeedReset;
    /**
     * A head without an image stays hidden.
     */
    public boolean stayHidden;

    public MainRadarImageView(Context context) {
        super(context);
    }

    public MainRadarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmNeedReset(boolean needReset) {
        mNeedReset = needReset;
    }

    public boolean shouldStayHidden() {
        return stayHidden;
    }
}
