package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builders for the app's push notifications and the text colors of their custom layout.
 */
public class NotificationFactory {

    /** Channel of notifications that may sound, light and vibrate. */
    public static final String CHANNEL_ALERT = "push";
    /** Channel of silent notifications. */
    public static final String CHANNEL_SILENT = "push_silent";

    /**
     * A builder on the alert or the silent channel, creating that channel on Android 8+ the
     * first time it is used. Tapping the notification removes it.
     */
    public static NotificationCompat.Builder createBuilder(NotifyRequest request, boolean alert) {
        Context context = request.getContext();
        String channelId = alert ? CHANNEL_ALERT : CHANNEL_SILENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, channelId,
                        alert ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW));
            }
        }
        return new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setPriority(alert ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_LOW)
                .setWhen(System.currentTimeMillis());
    }

    /**
     * True when the system night mode is on, so the notification shade is dark and the custom
     * layout needs light text.
     */
    public static boolean isDarkMode(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
