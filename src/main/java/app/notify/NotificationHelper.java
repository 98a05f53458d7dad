/*
 * Turns FCM data messages and locally built notices into system notifications. handleRemoteMessage
 * parses the payload, and handlePayload builds a NotificationInfo for each custom entry, spacing
 * array entries out with timers. showNotification fills empty fields from the custom block and
 * wraps the info in a NotifyRequest. handleNotification then drops any request whose aid is in
 * activeTags, sends id 1003 to the calling screen, and passes the rest to buildNotification. That
 * method builds the layout and a PendingIntent, posts the notification under the aid tag, and only
 * then starts loading the remote icon.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.model.response.NotificationInfo;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.analytics.Analytics;
import app.event.detail.TypeHolder;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.client.core.data.json.JsonUtil;
import app.ui.helper.DateUtil;
import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import app.util.log.Logger;
import io.reactivex.Flowable;

public class NotificationHelper {

    /**
     * Sender aids whose notifications are suppressed: handleNotification returns early for any
     * request whose custom aid is in this shared static set.
     */
    public static Set<String> activeTags = new HashSet<>();

    @NonNull
    public static NotificationInfo parseInfo(JSONObject custom, String t) {
        NotificationInfo info = new NotificationInfo();
        info.t = t;
        info.title = custom.optString("title", "");
        info.body = custom.optString("body", "");
        info.icon = custom.optString("gicon", "");
        info.data = custom.optString("data", "");
        return info;
    }

    public static void cancelNotification(String tag, int notifiId) {
        final NotificationManager manager = (NotificationManager) App.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        // A cancel must match the tag/id pair used by postToSystem. An empty tag targets a
        // notification that was posted without a tag.
        if (TextUtils.isEmpty(tag)) {
            manager.cancel(notifiId);
        } else {
            manager.cancel(tag, notifiId);
        }

    }

    public static void addActiveTag(String custom) {
        activeTags.add(custom);
    }

    public static void sendNotification(Context context, NotificationInfo info) {
        showNotification(context, info);

    }

    public static void removeActiveTag(String cid) {
        activeTags.remove(cid);
    }

    public static RemoteViews createContentViews(NotifyRequest request, Bitmap defaultIcon) {
        return createRemoteViews(request, defaultIcon);
    }

    public static void dispatchNotification(NotifyRequest request, Notification notification) {
        postToSystem(request, notification);
    }


    /**
     * The FCM data map is wrapped in a JSONObject. Any failure, including a missing custom key, is
     * logged and sent to Crashlytics instead of being thrown to the messaging service.
     */
    public static void handleRemoteMessage(Context context, RemoteMessage message) {
        try {
            final JSONObject data = new JSONObject(message.getData());
            handlePayload(context, data);
        } catch (Exception e) {
            Logger.logError(e);
            Crashlytics.logException(e);

        }
    }

    public static void showNotification(Context context, final NotificationInfo info) {
        // Empty top-level fields are filled from the custom block: the icon from head, and the
        // title and body from the custom fields of the same names. Values from the payload win
        // when present.
        if (info.custom != null) {
            if (TextUtils.isEmpty(info.icon)) {
                info.icon = info.custom.head;
            }
            if (TextUtils.isEmpty(info.title)) {
                info.title = info.custom.title;
            }
            if (TextUtils.isEmpty(info.body)) {
                info.body = info.custom.body;
            }
        }
        NotifyRequest request = new NotifyRequest(context, info);
        handleNotification(request, false);
    }

    public static void handlePayload(Context context, JSONObject data) throws JSONException {
        // A missing t becomes "-1", which NotifyRequest.getId parses to -1 and maps to the default
        // main-screen intent.
        String t = data.optString("t", "-1");
        // custom arrives as a JSON string. Tokenizing its first value decides between an array of
        // entries and a single entry, and getString throws when the key is absent.
        Object type = new JSONTokener(data.getString("custom")).nextValue();
        if (type instanceof JSONArray) {
            NotificationInfo.Custom[] customs = JsonUtil.fromJson(data.optString("custom"), NotificationInfo.Custom[].class);
            int index = 0;
            for (NotificationInfo.Custom custom : customs) {
                // Each array entry gets a fresh info parsed from the same top-level fields, so
                // entries do not share or overwrite one another's custom block.
                NotificationInfo info = parseInfo(data, t);
                info.custom = custom;
                // each entry is shown one second after the previous one
                Flowable.timer(index, TimeUnit.SECONDS).subscribe(new ShowNotificationAction(context, info));
                index++;
            }
        } else if (type instanceof JSONObject) {
            NotificationInfo info = parseInfo(data, t);

            // Type 1030 shows nothing. It stores 2 under is_show_bind_dialog and posts the custom
            // object's type field (default 0) on the EventBus as a TypeHolder.
            if(TextUtils.equals(t,String.valueOf(1030))){
                PrefsUtil.putInt("is_show_bind_dialog",2);

                int ipLevel = ((JSONObject) type).optInt("type", 0);
                EventBus.getDefault().post(new TypeHolder(ipLevel));
                Logger.log("ipLevel from fcm ="+ipLevel);

            }else {
                info.custom = JsonUtil.fromJson(data.optString("custom"), NotificationInfo.Custom.class);
                showNotification(context, info);
            }


        }
    }
    /**
     * Shared entry point for pushes and local notices from PushSender; silent only matters once
     * the request reaches buildNotification.
     */
    public static void handleNotification(NotifyRequest request, boolean silent) {
        if (request == null) return;
        // A request without a custom block has a null aid, which is skipped only if null itself
        // was added to the set.
        if (activeTags.contains(request.getCustomAid())) return;
        Analytics.getInstance().onEvent("notify_push_" + request.getId());
        // Id 1003 posts no notification. It expects info.custom to be set and copies its call
        // fields into a VChatMsg.
        if (request.getId() == 1003) {
            final NotificationInfo info = request.getInfo();
            if (info == null) return;
            VChatMsg bean = new VChatMsg();
            bean.cid = info.custom.cid;
            bean.type = info.custom.callType;
            bean.aid = info.custom.vid;
            bean.name = info.custom.name;
            bean.channel = info.custom.channel;
            bean.isSelfCaller = false;
            bean.fromType = 1;
            // The push carries no time: it is the newest call, which TelnorixCallingWait requires.
            bean.timestamp = System.currentTimeMillis();
            Analytics.getInstance().onEvent("video_chat_fcm_receive_video_status_" + UserManager.getManager().getCallStatus());
            // A call status below 3 opens TelnorixCallingWait directly. Otherwise sendCallNotice
            // re-enters this method with id 1001 and a null head, so attachAction loads no image
            // for it.
            if (UserManager.getManager().getCallStatus() < 3) {
                Analytics.getInstance().onEvent("video_chat_fcm_receive_video");
                TelnorixCallingWait.launch(App.getInstance(), bean, false);
            } else {
                PushSender.sendCallNotice(request.getContext(), bean.name, null, bean.aid);
            }
        } else {
            //处理通知
            buildNotification(request, silent);
        }

    }

    /**
     * The notification is posted with the bundled icon first; attachAction then starts loading the
     * remote icon into a NotificationTarget that holds this same builder, so any image arrives
     * after the first post.
     */
    public static void buildNotification(NotifyRequest intent, boolean silent) {
        Bitmap icon = BitmapFactory.decodeResource(intent.getContext().getResources(), 2131623936);

        // Silent requests tell the factory so, and they also skip the light, sound and vibration
        // defaults set after build().
        final NotificationCompat.Builder builder = NotificationFactory.createBuilder(intent, !silent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setGroupSummary(false).setGroup("group");
        }

        builder.setContent(createContentViews(intent, icon));
        // The PendingIntent request code is the notification id, and FLAG_UPDATE_CURRENT replaces
        // the extras of a matching pending intent. For example, two id-3 chat pushes both target
        // TelnorixChat with code 3, so they share one PendingIntent that holds the latest sender's
        // extras.
        builder.setContentIntent(PendingIntent.getActivity(intent.getContext(), intent.getId(), intent.getIntent().getIntent(), PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setSmallIcon(2131623941);
        Notification notification = builder.build();
        if (!silent) {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.defaults |= Notification.DEFAULT_SOUND;
            if (intent.shouldVibrate()) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            } else {
                notification.vibrate = null;
            }
        }
        // 发送通知
        dispatchNotification(intent, notification);
        attachAction(intent, builder);
    }


    /**
     * Fills the custom layout with the request's title and body and the current time formatted by
     * DateUtil. A null icon falls back to the bundled image resource.
     */
    public static RemoteViews createRemoteViews(NotifyRequest request, Bitmap icon) {
        RemoteViews remoteViews = new RemoteViews(request.getContext().getPackageName(), 2131493228);
        remoteViews.setTextViewText(2131297414, request.getTitle());
        remoteViews.setTextViewText(2131297412, request.body());
        remoteViews.setTextViewText(2131297413, DateUtil.formatTime(System.currentTimeMillis()));
        if (icon != null) {
            remoteViews.setImageViewBitmap(2131296761, icon);
        } else {
            remoteViews.setImageViewResource(2131296761, 2131623936);
        }

        // Text colours follow dark mode. The block is guarded so that a failure in the dark-mode
        // check or in setInt only leaves the layout's default colours.
        try {
            boolean dark = NotificationFactory.isDarkMode(request.getContext());
            remoteViews.setInt(2131297414, "setTextColor", dark ? Color.WHITE : Color.BLACK);
            remoteViews.setInt(2131297413, "setTextColor", dark ? Color.WHITE : Color.BLACK);
            remoteViews.setInt(2131297412, "setTextColor", dark ? Color.GRAY : Color.BLACK);
        } catch (Throwable e) {
            Logger.logError(e);
        }

        // Only id 1001, the id sendCallNotice uses, makes an extra view in the layout visible.
        if (request.getId() == 1001) {
            remoteViews.setViewVisibility(2131296762, View.VISIBLE);
        }

        return remoteViews;
    }


    public static void attachAction(NotifyRequest request, NotificationCompat.Builder builder) {
        // With no icon URL no image load starts, and the posted notification keeps the bundled
        // icon.
        if (TextUtils.isEmpty(request.getIcon())) return;
        ImageLoader loader = ImageLoader.getInstance();

        App app = App.getInstance();
        ImageRequest.Builder imageReq = new ImageRequest.Builder();
        imageReq.url(request.getIcon());
        imageReq.asBitmap();
        imageReq.target(new NotificationTarget(builder, request));
        loader.load(app, imageReq.build());
    }

    public static void postToSystem(NotifyRequest request, Notification notification) {
        final NotificationManager manager = (NotificationManager) request.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        // The tag is the sender aid from NotifyRequest.tag. For example, id-3 posts from aids A
        // and B show as two notifications, while two posts from A replace each other.
        if (TextUtils.isEmpty(request.tag())) {
            manager.notify(request.getId(), notification);
        } else {
            manager.notify(request.tag(), request.getId(), notification);
        }

    }

    /**
     * Each id is cancelled with the same tag; a null or empty tag cancels the untagged
     * notifications with those ids.
     */
    public static void cancelNotifications(@Nullable String tag, int[] notifiId) {
        for (int id : notifiId) {
            cancelNotification(tag, id);
        }
    }


}
