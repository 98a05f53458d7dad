/*
 * Singleton click listener, set on PhotoDetailActivity's button, passing the label "btn" to
 * ToastUtils.showToast on each click.
 */
package app.ui.clicks;

import android.view.View;

import app.ui.util.ToastUtils;

/**
 * 监听按钮的点击事件
 */
public final class ButtonClickLogger implements View.OnClickListener {

    public static final ButtonClickLogger INSTANCE = new ButtonClickLogger();

    @Override
    public final void onClick(View view) {

        ToastUtils.showToast("btn");
    }
}
