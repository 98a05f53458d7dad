/*
 * When the animation it is attached to ends, reports a position to the wheel's listener. For a
 * wheel of type 1 it also reports the item text at that position; other types get an empty string.
 * Nothing is reported if the wheel has no listener or no items.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obrirel.telnorix.widgets.WheelSurfPanView;

/**
 * 转盘结果监听器
 * 处理转盘动画结束后的结果回调
 */
public class WheelResultListener extends AnimatorListenerAdapter {

    public final WheelSurfPanView wheelSurfPanView;
    public final int position;

    public WheelResultListener(WheelSurfPanView wheelSurfPanView, int position) {
        super();
        this.wheelSurfPanView = wheelSurfPanView;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (WheelSurfPanView.getListener(wheelSurfPanView) != null && WheelSurfPanView.getItems(wheelSurfPanView) != null) {
            if (WheelSurfPanView.getType(wheelSurfPanView) == 1) {
                // Counts the index backward around the items: with 8 items, position 3 gives (8 -
                // 3 + 1) % 8 = 6, and position 1 gives 8 % 8 = 0. The text is trimmed and every
                // space is removed. An item count of zero makes the modulo throw.
                String result = WheelSurfPanView.getItems(wheelSurfPanView)[(WheelSurfPanView.getItemCount(wheelSurfPanView) - position + 1) % WheelSurfPanView.getItemCount(wheelSurfPanView)].trim().replaceAll(" ", "");
                WheelSurfPanView.getListener(wheelSurfPanView).onResult(position, result);
            } else {
                // Types other than 1 still report the position, but with an empty result string.
                WheelSurfPanView.getListener(wheelSurfPanView).onResult(position, "");
            }
        }
    }
}
