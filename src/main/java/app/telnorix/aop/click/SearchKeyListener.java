/*
 * Submits the search when Enter is released in the search field with a non-blank query and no
 * modifier keys, consuming that event. Every other key event is left to the view.
 */
package app.telnorix.aop.click;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.obrirel.telnorix.ui.act.mvpa.settings.search.TelnorixSearch;

public class SearchKeyListener implements View.OnKeyListener
{
    /**
     * 外部类引用
     */
    public final TelnorixSearch search;

    public SearchKeyListener(TelnorixSearch search)
    {
        this.search = search;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {

        // If the query is empty, we don't want to intercept the enter.
        if (TextUtils.getTrimmedLength(TelnorixSearch.getSearchInput(search).getText()) != 0 &&
                event.hasNoModifiers() && event.getAction() == KeyEvent.ACTION_UP)
        {
            // Example: "  " has a trimmed length of 0, so it returns false. "ann" with Enter
            // released calls onSubmitQuery and returns true. The Enter press itself (ACTION_DOWN)
            // still returns false.
            if (keyCode == KeyEvent.KEYCODE_ENTER)
            {
                v.cancelLongPress();

                search.onSubmitQuery();
                return true;
            }
        }

        return false;
    }
}
