/*
 * Singleton click listener, set on PhotoDetailActivity's edit text, passing the label "editText"
 * to ToastUtils.showToast on each click.
 */
package app.ui.clicks;

import android.view.View;

import app.ui.util.ToastUtils;

/**
 * 监听文本的点击事件
 */
public final class EditTextClickTracker implements View.OnClickListener {

    public static final EditTextClickTracker INSTANCE = new EditTextClickTracker();

    @Override
    public final void onClick(View view) {

        ToastUtils.showToast("editText");
    }
}
