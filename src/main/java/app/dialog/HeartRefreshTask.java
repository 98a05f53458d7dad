/*
 * Each run, if the heart view's animating flag is set, calls runAnimation and showHeart on it.
 * Once the flag is cleared, running the task does nothing.
 */
package app.dialog;

import com.obrirel.telnorix.widgets.HeartImageView;

/**
 * 点赞刷新任务
 */
public class HeartRefreshTask implements Runnable {

    public final HeartImageView heartImageView;

    public HeartRefreshTask(HeartImageView heartImageView) {
        this.heartImageView = heartImageView;
    }

    @Override
    public void run() {
        if (HeartImageView.isAnimating(heartImageView)) {
            HeartImageView.runAnimation(heartImageView);
            heartImageView.showHeart();
        }
    }
}
