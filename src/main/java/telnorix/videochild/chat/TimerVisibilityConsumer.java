/*
 * Timer callback scheduled by FragmentStateListener.onPlayStart; the emitted Long value itself is
 * ignored.
 */
package telnorix.videochild.chat;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildFragment;

import app.ui.util.ViewUtils;

import io.reactivex.functions.Consumer;

public class TimerVisibilityConsumer implements Consumer<Long> {
    public final FragmentStateListener listener;

    public TimerVisibilityConsumer(FragmentStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Long aLong) {
        // It acts only when playback has not completed since the start, meaning autoplay is still
        // false, and the fragment is visible to the user. In that case it shows the cover and
        // hides the player and action views.
        if (!TabVideoChildFragment.isAutoPlay(listener.fragment) && listener.fragment.getUserVisibleHint()) {
            ViewUtils.setVisibility(TabVideoChildFragment.getCoverView(listener.fragment), VISIBLE);
            ViewUtils.setVisibility(TabVideoChildFragment.getVideoPlayer(listener.fragment), GONE);
            ViewUtils.setVisibility(TabVideoChildFragment.getActionView(listener.fragment), GONE);
        }
    }
}
