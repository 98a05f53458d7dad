/*
 * Singleton click listener that passes the fixed label "btn" to Toaster.showToast each time the
 * attached view is clicked.
 */
package app.ui.clicks;

import android.view.View;

import app.ui.helper2.Toaster;

/**
 * 监听按钮的点击事件
 */
public final class ButtonClickTracker implements View.OnClickListener {

    public static final ButtonClickTracker INSTANCE = new ButtonClickTracker();

    @Override
    public final void onClick(View view) {

        Toaster.showToast("btn");
    }
}
