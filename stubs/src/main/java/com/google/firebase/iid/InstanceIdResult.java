// Stand-in for Firebase Instance ID, firebase-iid 20.2.3 (can't run under Robolectric): the result
// that FirebaseInstanceId.getInstanceId hands to its listeners.
package com.google.firebase.iid;

public interface InstanceIdResult {
    /** The push token of this install. */
    String getToken();
}
