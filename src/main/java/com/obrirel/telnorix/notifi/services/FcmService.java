/*
 * Receives Firebase Cloud Messaging callbacks. For a received push, it logs the message envelope
 * and any notification payload, then passes the message to NotificationHelper and records an
 * analytics event. All of that happens only while a user is logged in. A new registration token is
 * stored in preferences under "fcm_token" and reported to analytics. The other callbacks call the
 * superclass and at most write a log line.
 */
package com.obrirel.telnorix.notifi.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.util.log.Logger;
import app.notify.NotificationHelper;
import app.analytics.Analytics;
import app.user.manager.UserManager;
import app.ui.helper2.PrefsUtil;

public class FcmService extends FirebaseMessagingService {

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        Logger.i("onMessageReceived");
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger.i("onMessageReceived");
        // A null message or a logged-out user returns before any logging, display or analytics, so
        // pushes that arrive while no one is signed in are dropped.
        if (remoteMessage == null) {
            return;
        }
        if (!UserManager.getManager().isLoggedIn()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("From: ").append(remoteMessage.getFrom()).append("\n");
        sb.append("To: ").append(remoteMessage.getTo()).append("\n");
        sb.append("MessageId: ").append(remoteMessage.getMessageId()).append("\n");
        sb.append("Messageype: ").append(remoteMessage.getMessageType()).append("\n");
        sb.append("Data: ").append(remoteMessage.getData().toString());
        Logger.i(sb.toString());
        // The notification block is optional: data-only messages skip this second log but still
        // reach the helper below.
        if (remoteMessage.getNotification() != null) {
            sb = new StringBuilder();
            sb.append("Icon : ").append(remoteMessage.getNotification().getIcon()).append("\n");
            sb.append("Title: ").append(remoteMessage.getNotification().getTitle()).append("\n");
            sb.append("Body : ").append(remoteMessage.getNotification().getBody());
            Logger.i(sb.toString());
        }
        // The "fcm_receive_push" event is counted only for messages that passed both early checks.
        NotificationHelper.handleRemoteMessage(FcmService.this, remoteMessage);
        Analytics.getInstance().onEvent("fcm_receive_push");
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Logger.i("onMessageReceived");
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        Logger.v("refreshToken updated");
        // Each refresh overwrites the previous value under the same key, so only the latest token
        // is kept.
        PrefsUtil.put("fcm_token", refreshedToken);
        Analytics.getInstance().onEvent("get_fcm_token_success");
    }
}
