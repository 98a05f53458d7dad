// Stand-in for Google Sign-In, play-services-auth 17.0.0 (sign-in service, not rebuilt): the entry
// point GoogleLogin uses. Its API plugs into the real GoogleApiClient with a client that connects
// without Google Play services, and its sign-in intent opens the stand-in SignInHubActivity.
package com.google.android.gms.auth.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API",
            new Api.AbstractClientBuilder<Client, GoogleSignInOptions>() {
                @Override
                public Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
                        GoogleSignInOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
                    // The options and the failure listener go unused, since this client never
                    // fails to connect and applies no sign-in options.
                    return new Client(new Handler(looper), connectionCallbacks);
                }
            }, new Api.ClientKey<Client>());

    public static final GoogleSignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    /**
     * Opens the stand-in sign-in screen and turns its answer into a GoogleSignInResult. A cancelled
     * sign-in comes back as Status.RESULT_CANCELED itself.
     */
    static final class SignInApi implements GoogleSignInApi {

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            // The library's sign-in intent also carries the client's sign-in options; this one
            // carries none, so requested scopes or id-token settings change nothing here.
            return new Intent(client.getContext(), SignInHubActivity.class);
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || !data.hasExtra(SignInHubActivity.EXTRA_STATUS)) {
                return null;
            }
            int code = data.getIntExtra(SignInHubActivity.EXTRA_STATUS, Status.RESULT_INTERNAL_ERROR.getStatusCode());
            if (code == Status.RESULT_SUCCESS.getStatusCode()) {
                return new GoogleSignInResult(SignInHubActivity.accountOf(data), Status.RESULT_SUCCESS);
            }
            return new GoogleSignInResult(null,
                    code == Status.RESULT_CANCELED.getStatusCode() ? Status.RESULT_CANCELED : new Status(code));
        }

        /** Nothing is kept signed in on this machine, so signing out only reports success. */
        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, client);
        }
    }

    /**
     * The sign-in API's client inside the real GoogleApiClient. There is no service to bind, so
     * connect reports the binding and the connection at once, on the client's own thread as a bound
     * service would.
     */
    static final class Client implements Api.Client {
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
        private boolean connected;

        Client(Handler handler, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
            this.handler = handler;
            this.connectionCallbacks = connectionCallbacks;
        }

        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            handler.post(() -> {
                connected = true;
                callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                connectionCallbacks.onConnected(null);
            });
        }

        @Override
        public void disconnect(String reason) {
            connected = false;
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            // A Play services client reports connecting between connect and its callback; this one
            // answers false throughout.
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            // A Play services client answers true here and names a minimum Play services version
            // in getMinApkVersion; this one answers false and 0.
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public android.os.IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return "com.google.android.gms";
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }

        @Override
        public Set<Scope> getScopesForConnectionlessNonSignIn() {
            return Collections.emptySet();
        }

        @Override
        public String getLastDisconnectMessage() {
            return null;
        }
    }
}
