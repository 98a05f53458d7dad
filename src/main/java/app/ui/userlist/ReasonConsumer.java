/*
 * Timer callback for delayed autoplay: plays the visible video, tagged with the reason given at
 * creation, only if the list is still marked visible when it fires. It then clears the pending
 * autoplay either way.
 */
package app.ui.userlist;

import io.reactivex.functions.Consumer;

public class ReasonConsumer implements Consumer<Long> {
    public final UserListFragment fragment;
    public final String reason;

    public ReasonConsumer(UserListFragment fragment, String reason) {
        this.fragment = fragment;
        this.reason = reason;
    }

    @Override
    public void accept(Long aLong) {
        if (UserListFragment.isVisibleToUser2(fragment)) {
            UserListFragment.playVisibleVideoOf(fragment, reason);
        }
        UserListFragment.cancelAutoPlayOf(fragment);
    }
}
