/*
 * Dismisses the prompt when confirmed, but only if the subscription screen has a phone number. It
 * then copies the stored message to the clipboard when the message is non-empty and opens a
 * WhatsApp chat with that number.
 */
package app.ui.subscription.listeners;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;

public class SubscriptionConfirmListener implements DialogInterface.OnClickListener {

    public final TelnorixSubscriptionDialog dialog;
    public final String message;

    public SubscriptionConfirmListener(TelnorixSubscriptionDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (TelnorixSubscriptionDialog.getPhone(this.dialog) != null) {
            if (!TextUtils.isEmpty(message)) {
                // The message is copied before the chat opens, so it is already on the clipboard
                // once the chat screen appears.
                this.dialog.copyToClipboard(this.dialog, this.message);
            }
            // Every plus sign is removed from the number, so "+123" is passed as "123".
            TelnorixSubscriptionDialog.startWhatsAppChat(this.dialog, TelnorixSubscriptionDialog.getPhone(this.dialog)
                    .replace("+", ""));
        }
    }
}
