// Stand-in for the Facebook SDK 8.2.0 (sign-in service, not rebuilt): the login button. A click logs in with the read permissions set
// (or logs out when signed in); results reach the registered callback through the CallbackManager.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoginButton extends Button {

    private List<String> permissions = Collections.emptyList();
    /** Keeps the button's text in step with the current token. */
    private AccessTokenTracker accessTokenTracker;

    public LoginButton(Context context) {
        super(context);
        setText(AccessToken.getCurrentAccessToken() == null ? "Continue with Facebook" : "Log out");
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                setText(currentAccessToken == null ? "Continue with Facebook" : "Log out");
            }
        };
        setOnClickListener(v -> {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            } else {
                LoginManager.getInstance().logInWithReadPermissions((Activity) getContext(), permissions);
            }
        });
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        LoginManager.getInstance().unregisterCallback(callbackManager);
    }
}
