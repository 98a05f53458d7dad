/*
 * Runs a Google sign-in for an Activity and reports the result to a LoginObserver. The constructor
 * builds and connects a GoogleApiClient that asks for email, profile, id and an ID token.
 * handleEvent stores the observer and launches the sign-in screen with request code 10001. The
 * host must forward its activity results to onActivityResult, which builds a type-1 LoginInfo on
 * success or reports a cancel or failure. onDestroy disconnects and drops the client.
 */
package app.login.thirdparty;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.response.LoginInfo;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import app.login.aspect.LoginActivityCallback;
import app.login.aspect.LoginObserver;
import app.analytics.Analytics;

public class GoogleLogin implements LoginActivityCallback
        , GoogleApiClient.OnConnectionFailedListener {

    public final String TAG = GoogleLogin.class.getName();

    public GoogleApiClient googleApiClient;
    /**
     * Launches the sign-in screen, so the same activity must forward its results back here.
     */
    public Activity context;
    public LoginObserver callback;

    public GoogleLogin(Activity context) {
        this.context = context;

        // The requested ID token later becomes LoginInfo.token.
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
        GoogleSignInOptions gso = gsoBuilder.build();
        googleApiClient = new GoogleApiClient.Builder(context)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // Connecting is asynchronous; a failure goes to onConnectionFailed, which tells no one if
        // handleEvent has not set an observer yet.
        googleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        // Detaches the listener, disconnects and drops the client. Calling handleEvent afterwards would
        // pass a null client.
        if (googleApiClient != null) {
            googleApiClient.unregisterConnectionFailedListener(this);
            googleApiClient.disconnect();
            googleApiClient = null;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (callback != null)
            callback.onLoginFailed(this, connectionResult.toString());
    }

    @Override
    public void handleEvent(LoginObserver callback) {
        this.callback = callback;
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // This request code must match the case in onActivityResult; results with any other code
        // are ignored.
        context.startActivityForResult(signInIntent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10001:
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                // A null result or a null account returns without telling the observer.
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();
                    if (acct != null) {
                        LoginInfo infoGoogle = new LoginInfo();
                        infoGoogle.type = 1;
                        infoGoogle.name = acct.getDisplayName();
                        infoGoogle.token = acct.getIdToken();
                        if (acct.getPhotoUrl() != null) {
                            infoGoogle.head = acct.getPhotoUrl().toString();
                        }
                        if (callback != null) {
                            // Signs the client out before handing over the data, only while it is
                            // connected and only when an observer is set.
                            if (googleApiClient.isConnected()) {
                                Auth.GoogleSignInApi.signOut(googleApiClient);
                            }
                            callback.onLoginSuccess(infoGoogle);
                        }
                    }

                } else {
                    // A cancel is recognised by comparing status codes with RESULT_CANCELED; any
                    // other failure passes the status message as the error text.
                    if (result.getStatus().getStatusCode() == Status.RESULT_CANCELED.getStatusCode()) {
                        reportCancel();
                    } else {
                        callback.onLoginFailed(this, result.getStatus().getStatusMessage());
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Records an analytics event, then sends the localized cancel text as a failure.
     */
    public final void reportCancel() {
        Analytics.getInstance().onEvent("login_google_cancel");
        if (callback != null) {
            callback.onLoginFailed(this, App.getInstance().getResources().getString(R.string.text_request_cancel));
        }

    }
}
