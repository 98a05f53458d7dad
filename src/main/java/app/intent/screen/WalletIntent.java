/*
 * Provider for TelnorixWallet, which NotifyRequest uses for ids 500 and 501. That id becomes the
 * request code, so the wallet intent carries notifiId 500 or 501 along with the new-task flag.
 */
package app.intent.screen;

import android.content.Context;
import android.content.Intent;

import app.intent.IntentProvider;
import app.intent.base.BaseIntent;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.wallet.TelnorixWallet;

public class WalletIntent extends BaseIntent implements IntentProvider{
    public final String TAG = WalletIntent.class.getName();

    public WalletIntent(Context context, int requestCode) {
        super(context);
        super.setRequestCode(requestCode);
    }

    @Override
    public Intent getIntent() {

        return createIntent(mContext, TelnorixWallet.class);
    }
}
