// Stand-in for the Facebook SDK 8.2.0 (sign-in service, not rebuilt): the login screen. It offers one Facebook account it makes on this
// machine and answers LoginManager's startActivityForResult with that account's token, or with a
// cancel. GraphRequest answers from the accounts made here.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FacebookActivity extends Activity {

    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";

    /** The account the screen offers; a test may set another before the screen opens. */
    public static String accountName = "Test User";

    /** User id to name of every account made here. */
    private static final Map<String, String> accounts = new ConcurrentHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Log in with Facebook");
        layout.addView(title);
        final String name = accountName;
        Button account = new Button(this);
        account.setId(android.R.id.button1);
        account.setText("Continue as " + name);
        account.setOnClickListener(v -> logIn(name));
        layout.addView(account);
        Button cancel = new Button(this);
        cancel.setId(android.R.id.button2);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> cancel());
        layout.addView(cancel);
        setContentView(layout);
    }

    /** Back leaves the screen the way the cancel button does. */
    @Override
    public void onBackPressed() {
        cancel();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void logIn(String name) {
        String userId = userIdOf(name);
        accounts.put(userId, name);
        Intent data = new Intent();
        data.putExtra(EXTRA_ACCESS_TOKEN, accessTokenOf(name));
        data.putExtra(EXTRA_USER_ID, userId);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Id and token are derived from the name, so the same name logs in to the same account. */
    public static String userIdOf(String name) {
        return String.valueOf(name.toLowerCase(Locale.ROOT).hashCode() & 0x7fffffff);
    }

    /** The access token the app sends to its backend as LoginInfo.token. */
    public static String accessTokenOf(String name) {
        return "facebook-access-token." + userIdOf(name);
    }

    static String accountNameOf(String userId) {
        return userId == null ? null : accounts.get(userId);
    }

    /** One /me field of an account made here, or null for a field it doesn't have. */
    static String profileField(String userId, String name, String field) {
        switch (field) {
            case "id":
                return userId;
            case "name":
                return name;
            case "first_name":
                return name.split(" ")[0];
            case "last_name":
                return name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "";
            case "email":
                return name.toLowerCase(Locale.ROOT).replace(' ', '.') + "@example.com";
            default:
                return null;
        }
    }
}
