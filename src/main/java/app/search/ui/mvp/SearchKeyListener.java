/*
 * Submits the query when Enter is released on the search input with no modifier keys and the text
 * is not blank.
 */
package app.search.ui.mvp;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

public class SearchKeyListener implements View.OnKeyListener {

    public final SearchActivity activity;

    public SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Whitespace-only input returns false, so the key is handled normally and nothing is
        // submitted.
        if (TextUtils.getTrimmedLength(SearchActivity.getSearchInput(activity).getText()) == 0) {
            return false;
        }
        if (event.hasNoModifiers()) {
            // Only the key-up of Enter submits, so one press submits once; the key-down and
            // Shift+Enter both return false.
            if (event.getAction() == KeyEvent.ACTION_UP &&
                    keyCode == KeyEvent.KEYCODE_ENTER) {
                v.cancelLongPress();
                activity.onSubmitQuery();
                return true;
            }
        }
        return false;
    }
}
