/*
 * Drives a Facebook sign-in through a login button built in code and turns the outcome into a
 * LoginInfo for a LoginObserver. handleEvent clears any current session, stores the observer and
 * clicks the button. The host must pass activity results to onActivityResult so the callback
 * manager can dispatch to onSuccess, onCancel or onError. onSuccess asks the Graph API for the
 * user's profile, and FacebookProfileCallback hands it to onProfileReceived. A second request then
 * fetches the picture URL before success is reported and the session is closed. Failures reach the
 * observer through reportError, and onDestroy releases the button.
 */
package app.login.thirdparty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.model.response.LoginInfo;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.aspect.LoginActivityCallback;
import app.login.aspect.LoginObserver;
import app.analytics.Analytics;
import app.util.log.Logger;

public class FacebookLogin implements LoginActivityCallback, FacebookCallback<LoginResult> {

    public final String TAG = FacebookLogin.class.getName();
    public LoginButton loginButton;
    /**
     * Set by handleEvent; while it is null, success and failure results are dropped without
     * notice.
     */
    public LoginObserver callback;
    public CallbackManager callbackManager;

    public FacebookLogin(Context context) {
        loginButton = new LoginButton(context);
        loginButton.setReadPermissions("public_profile", "email");
        // Activity results reach this manager only through onActivityResult; without that
        // forwarding none of onSuccess, onCancel or onError runs.
        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager, this);
    }

    /**
     * Calls the SDK logout only when an access token is present; any exception is logged and
     * swallowed so callers carry on.
     */
    public final void logOut() {
        try {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
        } catch (Exception e) {
            Logger.e(TAG, "signOut ex : " + e);
        }
    }

    @Override
    public void onDestroy() {
        // After this the button is null, so handleEvent must not be called on this instance again.
        if (loginButton != null) {
            try {
                // the button's token tracker is private, so it is stopped through reflection
                Field field = Class.forName(loginButton.getClass().getName())
                        .getDeclaredField("accessTokenTracker");
                field.setAccessible(true);
                AccessTokenTracker toolTip = (AccessTokenTracker) field.get(loginButton);
                if (toolTip != null) {
                    toolTip.stopTracking();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unregistering runs even when the reflective tracker stop above failed.
            loginButton.unregisterCallback(callbackManager);
            loginButton = null;
        }
    }

    @Override
    public void handleEvent(LoginObserver callback) {
        // Clears any current token before storing the observer and clicking the button that starts
        // the SDK login.
        logOut();
        this.callback = callback;
        loginButton.callOnClick();
    }

    @Override
    public void onCancel() {
        Analytics.getInstance().onEvent("login_facebook_cancel");
        reportError(App.getInstance().getResources().getString(R.string.text_request_cancel));
    }

    @Override
    public void onError(FacebookException error) {
        // The SDK's message is prefixed and handed to the observer as the failure text.
        reportError("login error, " + error.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Logger.d(TAG, "Facebook login success. token is " + loginResult.getAccessToken());
        // The profile arrives in FacebookProfileCallback, which passes its JSON to
        // onProfileReceived.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                new FacebookProfileCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();

    }

    /**
     * A missing or empty id ends the flow, and the observer gets the default network failure.
     */
    public final void onProfileReceived(final JSONObject object) {
        final String id = getJsonString(object, "id");

        if (TextUtils.isEmpty(id)) {
            reportDefaultError();
            return;
        }
        Bundle parameter = new Bundle();
        // With redirect off, the picture endpoint answers with JSON holding data.url instead of
        // redirecting to the image.
        parameter.putBoolean("redirect", false);
        parameter.putString("height", "300");
        parameter.putString("gtype", "normal");
        parameter.putString("width", "300");
        // The picture request uses the SDK's current token; when there is none, the observer gets
        // a failure with an empty message.
        final AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        if (currentAccessToken != null) {
            GraphRequest graphRequest = new GraphRequest(currentAccessToken,
                    "/" + id + "/picture", parameter,
                    HttpMethod.GET, response -> {
                LoginInfo info = new LoginInfo();
                // Type 2 separates this result from GoogleLogin's, which sets type 1.
                info.type = 2;
                info.token = currentAccessToken.getToken();
                info.name = getJsonString(object, "name");
                // getJsonString yields an empty string for any key the profile object lacks.
                info.birthday = getJsonString(object, "birthday");
                // A failed response or a missing data.url leaves head unset, but success is still
                // reported.
                if (response != null && response.getError() == null && response.getJSONObject() != null) {
                    try {
                        info.head = response.getJSONObject().getJSONObject("data").getString("url");
                    } catch (Exception e) {
                    }
                }
                if (callback != null) {
                    callback.onLoginSuccess(info);
                }
                // Logs the SDK session out once the result has been handed over.
                logOut();
            });

            graphRequest.executeAsync();
        } else {
            if (callback != null) callback.onLoginFailed(this, "");
        }
    }

    /**
     * Returns "" when the key is absent or cannot be read as a string, for example "email" on
     * {"name":"A"} gives "". The object must not be null.
     */
    public final String getJsonString(JSONObject object, String name) {
        String val = "";
        try {
            if (object.has(name)) {
                val = object.getString(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return val;
    }

    public final void reportDefaultError() {
        reportError(App.getInstance().getResources().getString(R.string.text_network_error));
    }

    public final void reportError(String msg) {
        if (callback != null) {
            callback.onLoginFailed(this, msg);
        }
    }
}
