package app.ui.userlist;

import u1e3c.u38b2.u38b2.u38b2_2;

public class ReasonConsumer implements u38b2_2<Long> {
    public final UserListFragment fragment;
    public final String reason;

    public ReasonConsumer(UserListFragment fragment, String reason) {
        this.fragment = fragment;
        this.reason = reason;
    }

    @Override
    public void accept(Long aLong) {
        if (UserListFragment.isVisibleOf(fragment)) {
            UserListFragment.playVisibleVideoOf(fragment, reason);
        }
        UserListFragment.cancelAutoPlayOf(fragment);
    }
}
