/*
 * Drives autoplay from the user list's scroll state: each state change updates the fragment's
 * visibility flag and, except while settling, schedules autoplay with a reason label.
 */
package app.ui.userlist;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.log.Logger;

public class UserListScrollListener extends RecyclerView.OnScrollListener {

    public final UserListFragment fragment;

    public UserListScrollListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // An idle list counts as visible unless data is loading, and autoplay is scheduled
                // with delay 0.
                UserListFragment.setVisibleToUser2(fragment, !UserListFragment.isLoading(fragment));
                UserListFragment.scheduleAutoPlayOf(fragment, 0, "SCROLL_STATE_IDLE");
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                UserListFragment.setVisibleToUser2(fragment, !UserListFragment.isLoading(fragment));
                // Dragging uses a delay of 1000 instead of idle's 0.
                UserListFragment.scheduleAutoPlayOf(fragment, 1000, "SCROLL_STATE_DRAGGING");
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                // While the list is settling it is marked not visible and nothing is scheduled.
                UserListFragment.setVisibleToUser2(fragment, false);
                Logger.d("state", "SCROLL_STATE_SETTLING");
                break;
        }
    }
}
