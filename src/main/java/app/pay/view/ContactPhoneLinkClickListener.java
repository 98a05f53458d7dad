package app.pay.view;

import com.obrirel.telnorix.model.response.ContactResponse;
import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;
import com.obrirel.telnorix.widgets.widgetsa.AutoLinkStyleTextView;

public class ContactPhoneLinkClickListener implements AutoLinkStyleTextView.OnLinkClickListener {
    public final TelnorixStore activity;
    public final ContactResponse contact;

    public ContactPhoneLinkClickListener(TelnorixStore activity, ContactResponse contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onClick() {
        // Every plus sign is removed before WhatsApp opens, e.g. "+62 812" becomes "62 812". contact and
        // its phone must be non-null.
        String phone = contact.phone.replace("+", "");
        TelnorixStore.openWhatsApp(activity, phone);
    }
}
