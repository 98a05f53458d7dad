// Stand-in for Google Sign-In, play-services-auth 17.0.0 (sign-in service, not rebuilt): the sign-in
// screen. It offers one Google account it makes on this machine and answers the caller's
// startActivityForResult with that account, or with a cancel.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.Locale;

public class SignInHubActivity extends Activity {

    /** The status code of the answer: Status.RESULT_SUCCESS's or Status.RESULT_CANCELED's. */
    public static final String EXTRA_STATUS = "googleSignInStatus";
    public static final String EXTRA_NAME = "googleSignInName";

    /** The account the screen offers; a test may set another before the screen opens. */
    public static String accountName = "Test User";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Choose an account");
        layout.addView(title);
        final String name = accountName;
        Button account = new Button(this);
        account.setId(android.R.id.button1);
        account.setText(name + "\n" + emailOf(name));
        account.setOnClickListener(v -> finishWith(RESULT_OK, Status.RESULT_SUCCESS, name));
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
        finishWith(RESULT_CANCELED, Status.RESULT_CANCELED, null);
    }

    private void finishWith(int resultCode, Status status, String name) {
        Intent data = new Intent();
        data.putExtra(EXTRA_STATUS, status.getStatusCode());
        if (name != null) {
            data.putExtra(EXTRA_NAME, name);
        }
        setResult(resultCode, data);
        finish();
    }

    /**
     * The account of a successful answer. Id, e-mail and id token are derived from the name, so
     * the same name signs in to the same account every time.
     */
    public static GoogleSignInAccount accountOf(Intent data) {
        String name = data.getStringExtra(EXTRA_NAME);
        String id = idOf(name);
        // zab is the real library's factory for an account (obfuscated in play-services-base 17.6.0).
        return GoogleSignInAccount.zab(id, idTokenOf(name), emailOf(name), name, name, "", null,
                System.currentTimeMillis() / 1000 + 3600, id, Collections.<Scope>emptySet());
    }

    public static String idOf(String name) {
        return String.valueOf(name.toLowerCase(Locale.ROOT).hashCode() & 0x7fffffff);
    }

    /** The id token the app sends to its backend as LoginInfo.token. */
    public static String idTokenOf(String name) {
        return "google-id-token." + idOf(name);
    }

    public static String emailOf(String name) {
        return name.toLowerCase(Locale.ROOT).replace(' ', '.') + "@example.com";
    }
}
