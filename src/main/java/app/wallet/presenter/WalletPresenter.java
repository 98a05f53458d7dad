/*
 * Declares the wallet presenter's operations: loading user info and gifts, teardown, and reading a
 * pay result.
 */
package app.wallet.presenter;

import android.content.Intent;

public interface WalletPresenter {
    void onDestroy();
    void getMyInfo();
    void loadGifts();
    void handlePayResult(Intent intent);
}
