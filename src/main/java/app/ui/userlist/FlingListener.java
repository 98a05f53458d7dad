/*
 * Stops list video playback on a fast vertical fling.
 */
package app.ui.userlist;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.DensityUtils;

public class FlingListener extends RecyclerView.OnFlingListener {
    public final UserListFragment fragment;

    public FlingListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Velocity is in pixels per second: on a 2000-pixel screen the limit is 1000, so 1200 or
        // -1200 stops playback.
        if (Math.abs(velocityY) > DensityUtils.getScreenHeight() / 2) {
            UserListFragment.setVisibleToUser2(fragment, false);
            UserListFragment.stopPlayOf(fragment, true, "setOnFlingListener");
        }
        return false;
    }
}
