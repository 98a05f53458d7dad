/*
 * On each finger lift over the list, marks it visible unless loading and schedules autoplay with
 * delay 600 and reason ACTION_UP.
 */
package app.ui.userlist;

import android.view.MotionEvent;
import android.view.View;

public class UserListTouchListener implements View.OnTouchListener {
    public final UserListFragment fragment;

    public UserListTouchListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            UserListFragment.setVisibleToUser2(fragment, !UserListFragment.isLoading(fragment));
            UserListFragment.scheduleAutoPlayOf(fragment, 600, "ACTION_UP");
        }
        // Returning false leaves the touch unconsumed, so the view still scrolls and clicks.
        return false;
    }
}
