/*
 * Link-click callback for a money detail row: each tap on a link makes the captured holder
 * register one fixed view id through addOnClickListener.
 */
package app.ui.adapter.item;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.ui.adapter.base.MoneyDetailAdapter;
import com.obrirel.telnorix.widgets.widgetsa.AutoLinkStyleTextView;

public class MoneyDetailClickListener implements AutoLinkStyleTextView.OnLinkClickListener{
    public final BaseViewHolder helper;
    public final MoneyDetailAdapter adapter;

    public MoneyDetailClickListener(MoneyDetailAdapter adapter, BaseViewHolder helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public void onClick() {
        // The same id is registered on every tap; the adapter itself is not consulted here.
        helper.addOnClickListener(2131296531);
    }
}
