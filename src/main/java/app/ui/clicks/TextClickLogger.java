/*
 * Singleton click listener that passes the fixed label "text" to Toaster.showToast each time the
 * attached view is clicked.
 */
package app.ui.clicks;

import android.view.View;

import app.ui.helper2.Toaster;

/**
 * 监听文本的点击事件
 */
public final class TextClickLogger implements View.OnClickListener {

    public static final TextClickLogger  INSTANCE = new TextClickLogger();

    @Override
    public final void onClick(View view) {

        Toaster.showToast("text");
    }
}
