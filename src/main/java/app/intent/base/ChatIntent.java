/*
 * Builds the intent a chat notification opens: TelnorixChat, with the payload data and the sender
 * fields from the custom block as extras. With no NotificationInfo, it opens the main screen
 * instead.
 */
package app.intent.base;

import android.content.Context;
import android.content.Intent;

import app.intent.IntentProvider;
import com.obrirel.telnorix.model.response.NotificationInfo;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

public class ChatIntent extends BaseIntent implements IntentProvider{
    public final String TAG = ChatIntent.class.getName();

    public NotificationInfo info;
    public ChatIntent(Context context, NotificationInfo info, int requestCode) {
        super(context);
        this.info = info;
        super.setRequestCode(requestCode);
    }

    @Override
    public Intent getIntent() {
        // With no info there is nothing to address, so a tap falls back to the main screen at
        // position 0.
        if (info == null) {
            return getMainIntent();
        }

        Intent intent = createIntent(mContext, TelnorixChat.class);
        if (info.data != null) {
            intent.putExtra("Data", info.data);
        }
        // Sender extras are copied only when the custom block exists; custom fields that are unset
        // are put as null extras.
        if (info.custom != null) {
            intent.putExtra("aid", info.custom.aid);
            intent.putExtra("name", info.custom.name);
            intent.putExtra("head", info.custom.head);
            intent.putExtra("body", info.custom.body);
        }
        return intent;
    }
}
