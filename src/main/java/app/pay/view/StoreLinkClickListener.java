package app.pay.view;

import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;
import com.obrirel.telnorix.widgets.widgetsa.AutoLinkStyleTextView;

public class StoreLinkClickListener implements AutoLinkStyleTextView.OnLinkClickListener {
    public final TelnorixStore store;

    public StoreLinkClickListener(TelnorixStore store) {
        this.store = store;
    }

    @Override
    public void onClick() {
        // The contact data is read from the store when clicked, not when the listener is created.
        TelnorixStore.openFacebook(store, TelnorixStore.getContactResponse(store));
    }
}
