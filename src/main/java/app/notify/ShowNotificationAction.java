/*
 * The consumer that Flowable.timer calls when its delay ends; it posts its stored NotificationInfo
 * through sendNotification. handlePayload creates one per array entry, so each timer shows its own
 * info.
 */
package app.notify;

import android.content.Context;

import com.obrirel.telnorix.model.response.NotificationInfo;

import io.reactivex.functions.Consumer;

public final class ShowNotificationAction implements Consumer<Long> {
    public final Context context;
    public final NotificationInfo info;

    public ShowNotificationAction(Context context, NotificationInfo info) {

        this.context = context;
        this.info = info;
    }

    @Override
    public void accept(Long aLong) {
        NotificationHelper.sendNotification(context, info);
    }
}
