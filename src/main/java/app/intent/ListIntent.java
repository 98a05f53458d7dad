/*
 * Builds the intent for RechargeActivity. The request code given to the constructor is stored on
 * BaseIntent and comes back as the notifiId extra of the intent that createIntent returns.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import app.intent.base.BaseIntent;
import app.me.wallet.RechargeActivity;

public class ListIntent extends BaseIntent implements IntentProvider{

    public final String TAG = ListIntent.class.getName();

    public ListIntent(Context context, int requestCode) {
        super(context);
        super.setRequestCode(requestCode);
    }

    @Override
    public Intent getIntent() {
        return createIntent(mContext, RechargeActivity.class);
    }
}
