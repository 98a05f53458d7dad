/*
 * Singleton click listener that passes the fixed label "bottomView" to Toaster.showToast each time
 * the attached view is clicked.
 */
package app.ui.clicks;

import android.view.View;

import app.ui.helper2.Toaster;

/**
 * 监听文本的点击事件
 */
public final class BottomViewClickLogger implements View.OnClickListener {

    public static final BottomViewClickLogger INSTANCE = new BottomViewClickLogger();

    @Override
    public final void onClick(View view) {

        Toaster.showToast("bottomView");
    }
}
