/*
 * Handles a dialog button by first dismissing the dialog. When the store activity has a contact
 * response, it copies the order id to the clipboard and opens WhatsApp to the contact's phone with
 * plus signs removed; otherwise it does nothing more.
 */
package app.pay.view;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;

public class ContactCallDialogListener implements DialogInterface.OnClickListener {
    public final TelnorixStore activity;
    public final String orderId;

    public ContactCallDialogListener(TelnorixStore activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (TelnorixStore.getContactResponse(activity) != null){
            // A null or empty order id skips only the copy, and WhatsApp still opens.
            if (!TextUtils.isEmpty(orderId)){
                activity.copyToClipboard(activity, orderId);
            }
            TelnorixStore.openWhatsApp(activity, TelnorixStore.getContactResponse(activity).phone.replace("+", ""));
        }
    }
}
