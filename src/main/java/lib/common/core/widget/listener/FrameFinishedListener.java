package lib.common.core.widget.listener;

import android.support.rastermill.FrameSequenceDrawable;

import com.obrirel.telnorix.widgets.widgetsa.AnimatedImageViewRecycle;

/**
 * Passes the end of a drawable's last loop on to the view's finished listener, if it has one.
 */
public class FrameFinishedListener implements FrameSequenceDrawable.OnFinishedListener {

    public final AnimatedImageViewRecycle view;

    public FrameFinishedListener(AnimatedImageViewRecycle view) {
        this.view = view;
    }

    @Override
    public void onFinished(FrameSequenceDrawable drawable) {
        if (AnimatedImageViewRecycle.getFinishedListener(view) != null) {
            AnimatedImageViewRecycle.getFinishedListener(view).onFinished();
        }
    }
}
