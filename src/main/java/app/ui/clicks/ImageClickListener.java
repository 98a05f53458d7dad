/*
 * Singleton click listener, set on PhotoDetailActivity's image, passing the label "mIv" to
 * ToastUtils.showToast on each click.
 */
package app.ui.clicks;

import android.view.View;

import app.ui.util.ToastUtils;

/**
 * 监听图片的点击事件
 */
public final class ImageClickListener implements View.OnClickListener {

    public static final ImageClickListener INSTANCE = new ImageClickListener();

    @Override
    public final void onClick(View view) {

        ToastUtils.showToast("mIv");
    }
}
