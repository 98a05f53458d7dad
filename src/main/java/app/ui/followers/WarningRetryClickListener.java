/*
 * Retry click listener that reloads the fragment's list from page one, putting up the loading view
 * before the request.
 */
package app.ui.followers;

import android.view.View;

public class WarningRetryClickListener implements View.OnClickListener {

    private final FollowersFragment fragment;

    public WarningRetryClickListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
