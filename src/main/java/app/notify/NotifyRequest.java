/*
 * Wraps a NotificationInfo and a context and derives everything NotificationHelper needs from
 * them. The numeric id parsed from t picks both the tap target and the special cases in the
 * helper, and the sender aid serves both as the notification tag and as the key checked against
 * activeTags.
 */
package app.notify;

import android.content.Context;

import com.obrirel.telnorix.model.response.NotificationInfo;

import app.intent.IntentProvider;
import app.intent.base.ChatIntent;
import app.intent.base.PositionIntent;
import app.intent.screen.SettingsIntent;
import app.intent.screen.SignInIntent;
import app.intent.screen.WalletIntent;

public class NotifyRequest {
    public Context context;
    public NotificationInfo info;
    public NotifyRequest(Context context,NotificationInfo info){
        this.context = context;
        this.info = info;
    }
    public  String body() {
        return info.body;
    }

    public Context getContext() {
        return context;
    }

    /**
     * t is the payload type string, and a null or non-numeric value gives -1. For example, "1003"
     * gives 1003 and "abc" gives -1.
     */
    public int getId() {
        try {
            return Integer.valueOf(info.t);
        }catch (NumberFormatException e){
            return -1;
        }
    }

    public NotificationInfo getInfo() {
        return info;
    }

    /**
     * Maps the id to the provider whose intent the PendingIntent wraps. Unknown ids, including -1,
     * open the main screen, and most providers receive the id as their request code.
     */
    public IntentProvider getIntent() {
        switch (getId()) {
            case 1000:
                return new SettingsIntent(context, getId());

            case 500:
            case 501:
                return  new WalletIntent(context,getId());

            case 1008:
                return  new SignInIntent(context,info.data);
            case 3:
            case 1001:
            case 1002:
            case 1010:
                return new ChatIntent(context,info,getId());
            default:
                return new PositionIntent(context,0,getId());
        }

    }

    /**
     * Because the aid is the tag, notifications with the same id stay separate per sender; without
     * a custom block there is no tag and posts of one id replace each other.
     */
    public String tag() {
        if (info.custom == null) return null;
        getId();
        return info.custom.aid;
    }

    public String getTitle() {
        return info.title;
    }

    public String getCustomAid() {
        return null == info.custom ? null : info.custom.aid;
    }

    public String getIcon() {
        return  info.icon;
    }

    public boolean shouldVibrate() {
        return true;
    }
}
