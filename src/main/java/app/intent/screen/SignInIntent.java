/*
 * Provider for TelnorixSignIn, which NotifyRequest picks for id 1008 along with the payload data
 * string. No request code is set, so the intent's notifiId extra is 0.
 */
package app.intent.screen;

import android.content.Context;
import android.content.Intent;

import app.intent.IntentProvider;
import app.intent.base.BaseIntent;
import com.obrirel.telnorix.ui.act.mvpa.signin.TelnorixSignIn;

public class SignInIntent extends BaseIntent implements IntentProvider{

    public final String mData;

    public SignInIntent(Context context, String data) {
        super(context);
        mData = data;
    }

    @Override
    public Intent getIntent() {

        return createIntent(mContext, TelnorixSignIn.class);
    }
}
