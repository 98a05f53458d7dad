/*
 * Rx callback that clears every video through CustomManager and then cancels the fragment's
 * refresh timer each time it gets a value; the Long itself plays no part.
 */
package app.ui.userlist;

import com.shuyu.gsyvideoplayer.video.CustomManager;

import io.reactivex.functions.Consumer;

public class ClearVideoConsumer implements Consumer<Long> {
    public final UserListFragment fragment;

    public ClearVideoConsumer(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        CustomManager.clearAllVideo();
        UserListFragment.cancelRefreshTimerOf(fragment);
    }
}
