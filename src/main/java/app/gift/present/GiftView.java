/*
 * Screen side of the gift flow, driven by GiftPresenterImpl. showLoading and hideLoading bracket
 * the catalogue load, and showSendLoading and hideSendLoading bracket a send.
 */
package app.gift.present;

import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.ReceiveGiftPushModel;

public interface GiftView {

    void showDownloadResult(boolean success, int rid, int position);

    void showToast(String error);

    void showLoading();

    void showSendLoading();

    void showError(String error);

    void showGiftList(GiftSystemResponse data);

    void showReceivedGift(ReceiveGiftPushModel data);

    void requestSessionDialog(GiftPresenter presenter);


    void hideLoading();

    void hideSendLoading();
}
