package app.notify;

import android.content.Context;

import com.obrirel.telnorix.model.response.NotificationInfo;

import u1e3c.u38b2.u38b2.u38b2_2;

public final class ShowNotificationAction implements u38b2_2<Long> {
    public final Context context;
    public final NotificationInfo info;

    public ShowNotificationAction(Context context, NotificationInfo info) {

        this.context = context;
        this.info = info;
    }

    /**
     * The Long argument is ignored; each call posts the stored info through sendNotification.
     */
    @Override
    public void accept(Long aLong) {
        NotificationHelper.sendNotification(context, info);
    }
}
