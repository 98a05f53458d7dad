/*
 * Singleton click listener that passes the fixed label "mIv" to Toaster.showToast each time the
 * attached view is clicked.
 */
package app.ui.clicks;

import android.view.View;

import app.ui.helper2.Toaster;

/**
 * 监听图片的点击事件
 */
public final class ImageClickTracker implements View.OnClickListener {

    public static final ImageClickTracker INSTANCE = new ImageClickTracker();

    @Override
    public final void onClick(View view) {

        Toaster.showToast("mIv");
    }
}
