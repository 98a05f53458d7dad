package app.ui.userlist;

import com.shuyu.gsyvideoplayer.video.CustomManager;

import u1e3c.u38b2.u38b2.u38b2_2;

/**
 * Timer callback that clears videos and then stops the refresh timer.
 */
public class ClearVideoConsumer implements u38b2_2<Long> {
    public final UserListFragment fragment;

    public ClearVideoConsumer(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        // The Long tick is ignored. All videos in CustomManager are cleared, not just this
        // fragment's.
        CustomManager.clearAllVideo();
        UserListFragment.cancelRefreshTimerOf(fragment);
    }
}
