/*
 * Builds the intent that opens SignInActivity through BaseIntent.createIntent, so it gets the
 * new-task flag and a notifiId extra that stays 0 because no request code is set.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import app.intent.base.BaseIntent;
import app.mvp.prizewheel.SignInActivity;

public class DataIntent extends BaseIntent implements IntentProvider{

    public final String mData;

    public DataIntent(Context context, String data) {
        super(context);
        mData = data;
    }

    @Override
    public Intent getIntent() {
        return createIntent(mContext, SignInActivity.class);
    }
}
