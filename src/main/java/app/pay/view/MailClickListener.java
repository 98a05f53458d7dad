/*
 * Opens a mail app with a pre-filled message to the contact's email address when an auto-linked
 * text is clicked. The store screen supplies the subject and body strings and also launches the
 * intent.
 */
package app.pay.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.obrirel.telnorix.model.response.ContactResponse;
import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;
import com.obrirel.telnorix.widgets.widgetsa.AutoLinkStyleTextView;

public class MailClickListener implements AutoLinkStyleTextView.OnLinkClickListener
{
    public final ContactResponse contact;
    public final TelnorixStore store;

    public MailClickListener(TelnorixStore store, ContactResponse contact){
        this.store = store;
        this.contact = contact;
    }

    @Override
    public void onClick()
    {
        try
        {
            String uriText = "mailto:" + contact.email;
            Uri uri = Uri.parse(uriText);
            // ACTION_SENDTO with a mailto URI resolves only to apps that handle that scheme. If no
            // such app is installed, startActivity throws ActivityNotFoundException, which is only
            // logged, so the click does nothing.
            Intent message = new Intent(Intent.ACTION_SENDTO, uri);
            message.putExtra(Intent.EXTRA_SUBJECT, store.getString(2131755664));
            message.putExtra(Intent.EXTRA_TEXT, store.getString(2131755794));
            store.startActivity(message);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }
}
