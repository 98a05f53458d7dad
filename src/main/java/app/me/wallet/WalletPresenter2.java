/*
 * Requests the recharge screen makes of its presenter: the profile, gift packs, new intents and
 * teardown.
 */
package app.me.wallet;

import android.content.Intent;

public interface WalletPresenter2 {

    void getMyInfo();

    void loadGiftPacks();

    void onDestroy();

    /**
     * 处理新的intent对象
     *
     * @param intent intent
     */
    void handleNewIntent(Intent intent);

}
