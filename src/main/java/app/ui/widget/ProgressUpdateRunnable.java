/*
 * Moves a label along a progress bar by adding a percentage of the bar's measured width to the
 * label's left margin.
 */
package app.ui.widget;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressUpdateRunnable implements Runnable {

    public final LinearLayout.LayoutParams layoutParams;

    public final ProgressBar progressBar;

    public final int percent;

    public final TextView label;

    public ProgressUpdateRunnable(LinearLayout.LayoutParams layoutParams, ProgressBar progressBar, int percent, TextView label) {
        this.layoutParams = layoutParams;
        this.progressBar = progressBar;
        this.percent = percent;
        this.label = label;
    }

    @Override
    public final void run() {
        LinearLayout.LayoutParams layoutParams = this.layoutParams;
        // Adds to the current margin: width 400 at 25 percent adds 100; before measurement the
        // width is 0 and nothing moves.
        layoutParams.leftMargin += (this.progressBar.getMeasuredWidth() * this.percent) / 100;
        this.label.setLayoutParams(layoutParams);
    }
}
