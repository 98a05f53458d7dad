// Stand-in for Firebase Cloud Messaging, firebase-messaging 20.1.5 (can't run under Robolectric):
// the entry point the logout and clear-cache tasks call before they delete the instance id.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Turns token making at app start on or off. The stand-in FirebaseInstanceId makes a token only
     * when getInstanceId asks for one, never at start, so there is nothing to switch.
     */
    public void setAutoInitEnabled(boolean enabled) {
    }
}
