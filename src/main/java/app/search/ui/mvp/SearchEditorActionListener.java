/*
 * Reports every editor action from the search input as handled and does nothing else, so
 * submitting happens through the Enter key listener or the search icon.
 */
package app.search.ui.mvp;

import android.view.KeyEvent;
import android.widget.TextView;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return true;
    }
}
