/*
 * Dialog button handler on the recharge screen. It closes the dialog and, if the activity has
 * contact info, copies the given phone string and then stores the contact's phone with "+"
 * removed.
 */
package app.pay.view;

import android.content.DialogInterface;
import android.text.TextUtils;

public class PhoneDialogClickListener
implements DialogInterface.OnClickListener {
    public final RechargeActivity activity;
    public final String phone;

    public PhoneDialogClickListener(RechargeActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // With no contact info the click only dismisses the dialog.
        if (RechargeActivity.getContactInfo(this.activity) != null) {
            // An empty or null phone is not copied, but the contact phone is still stored below.
            if (!TextUtils.isEmpty((CharSequence)this.phone)) {
                this.activity.copyOrderId(this.activity, this.phone);
            }
            // Only the plus sign is removed, so "+123 45" is stored as "123 45".
            RechargeActivity.setPhone(this.activity, RechargeActivity.getContactInfo(this.activity).phone.replace("+", ""));
        }
    }
}
