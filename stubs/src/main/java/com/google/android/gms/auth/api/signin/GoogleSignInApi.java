// Stand-in for Google Sign-In, play-services-auth 17.0.0 (sign-in service, not rebuilt): starts the
// stand-in sign-in screen and reads its answer.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface GoogleSignInApi {

    /** The intent that opens the sign-in screen; its answer comes back through onActivityResult. */
    Intent getSignInIntent(GoogleApiClient client);

    /** The result the sign-in screen returned, or null for an intent without one. */
    GoogleSignInResult getSignInResultFromIntent(Intent data);

    PendingResult<Status> signOut(GoogleApiClient client);
}
