/*
 * Consumes every editor action from the search field by always returning true, whatever the action
 * id or key event, so the field's default action handling does not run.
 */
package app.telnorix.aop.click;

import android.view.KeyEvent;
import android.widget.TextView;

import com.obrirel.telnorix.ui.act.mvpa.settings.search.TelnorixSearch;

public class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    /**
     * 外部类引用
     */
    public final TelnorixSearch search;

    public SearchEditorActionListener(TelnorixSearch search)
    {
        this.search = search;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        //管掉自带的
        return true;
    }

}
