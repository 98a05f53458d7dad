/*
 * Singleton click listener, set on PhotoDetailActivity's bottom view, passing the label
 * "bottomView" to ToastUtils.showToast on each click.
 */
package app.ui.clicks;

import android.view.View;

import app.ui.util.ToastUtils;

/**
 * 监听文本的点击事件
 */
public final class BottomViewClickTracker implements View.OnClickListener {

    public static final BottomViewClickTracker INSTANCE = new BottomViewClickTracker();

    @Override
    public final void onClick(View view) {

        ToastUtils.showToast("bottomView");
    }
}
