/*
 * Singleton click listener, set on PhotoDetailActivity's text view, passing the label "text" to
 * ToastUtils.showToast on each click.
 */
package app.ui.clicks;

import android.view.View;

import app.ui.util.ToastUtils;

/**
 * 监听文本的点击事件
 */
public final class TextClickTracker implements View.OnClickListener {

    public static final TextClickTracker INSTANCE = new TextClickTracker();

    @Override
    public final void onClick(View view) {

        ToastUtils.showToast("text");
    }
}
