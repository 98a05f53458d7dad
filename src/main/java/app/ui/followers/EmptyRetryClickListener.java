/*
 * Click listener that makes the followers fragment run a full first-page load, showing the loading
 * view first.
 */
package app.ui.followers;

import android.view.View;

public class EmptyRetryClickListener implements View.OnClickListener {

    private final FollowersFragment fragment;

    public EmptyRetryClickListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
