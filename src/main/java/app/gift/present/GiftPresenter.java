/*
 * Actions the gift screen asks for: load the catalogue, fetch a gift's files, send a gift and shut
 * down.
 */
package app.gift.present;

import com.obrirel.telnorix.model.bean.GiftSystemBean;

public interface GiftPresenter {
    void onDestroy();

    void loadGifts();

    void downloadGift(GiftSystemBean data);

    void sendGift(GiftSystemBean giftInfo, int num, String id, int loveType);
}
