// Stand-in for Firebase Instance ID, firebase-iid 20.2.3 (can't run under Robolectric): the real
// one needs the default FirebaseApp's options, Google Play services and Google's servers, none of
// which this build has. This one makes a push token of its own for the install (a random UUID),
// keeps it in the app's SharedPreferences until deleteInstanceId, and hands it back through a real
// play-services Task.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    /** The preferences file the real library keeps its tokens in. */
    private static final String PREFS = "com.google.android.gms.appid";
    private static final String KEY_TOKEN = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The install's token, made and kept on the first call; the task is already complete. */
    public Task<InstanceIdResult> getInstanceId() {
        String token;
        synchronized (this) {
            token = getToken();
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs().edit().putString(KEY_TOKEN, token).apply();
            }
        }
        String result = token;
        return Tasks.forResult(() -> result);
    }

    /** The token kept for this install, or null before getInstanceId has made one. */
    public String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    /** Drops the install's token; the next getInstanceId makes a new one. */
    public synchronized void deleteInstanceId() {
        prefs().edit().remove(KEY_TOKEN).apply();
    }

    /**
     * The real library reads the context of the default FirebaseApp, which this build has none of
     * (no google-services options); the process's application stands in for it.
     */
    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences(PREFS, 0);
    }
}
