/*
 * Handles a link tap in a money detail row: each tap registers one fixed child view id on the
 * row's holder with addOnClickListener, using the holder captured at construction.
 */
package app.ui.adapter.click;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.ui.adapter.adapter.MoneyDetailAdapter;
import com.obrirel.telnorix.widgets.widgetsa.AutoLinkStyleTextView;

public class MoneyDetailClickListenerAlt implements AutoLinkStyleTextView.OnLinkClickListener {
    public final BaseViewHolder helper;
    public final MoneyDetailAdapter adapter;

    public MoneyDetailClickListenerAlt(MoneyDetailAdapter adapter, BaseViewHolder helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public void onClick() {
        // Runs on every link tap, with the same id each time.
        helper.addOnClickListener(2131296544);
    }
}
