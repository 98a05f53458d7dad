package app.notify;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the request's remote icon and posts the notification again with it, under the same id
 * and tag, so the one already shown is updated in place without alerting a second time.
 */
public class NotificationTarget extends SimpleTarget<Bitmap> {
    public final NotificationCompat.Builder builder;
    public final NotifyRequest request;

    public NotificationTarget(NotificationCompat.Builder builder, NotifyRequest request) {
        this.builder = builder;
        this.request = request;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        builder.setContent(NotificationHelper.createContentViews(request, resource));
        builder.setOnlyAlertOnce(true);
        NotificationHelper.dispatchNotification(request, builder.build());
    }
}
