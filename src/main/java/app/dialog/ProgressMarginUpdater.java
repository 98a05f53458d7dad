/*
 * Shifts a text view along a progress bar by the given percent of the bar's measured width.
 */
package app.dialog;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressMarginUpdater implements Runnable {
    public final LinearLayout.LayoutParams layoutParams;
    public final ProgressBar progressBar;
    public final int percent;
    public final TextView textView;

    public ProgressMarginUpdater(LinearLayout.LayoutParams layoutParams, ProgressBar progressBar, int percent, TextView textView) {
        this.layoutParams = layoutParams;
        this.progressBar = progressBar;
        this.percent = percent;
        this.textView = textView;
    }

    @Override
    public void run() {
        // Adds to the existing margin rather than replacing it: a bar 400 px wide at 25 percent
        // adds 100. The bar must already be measured, because a width of 0 adds nothing.
        layoutParams.leftMargin += progressBar.getMeasuredWidth() * percent / 100;
        textView.setLayoutParams(this.layoutParams);
    }
}
