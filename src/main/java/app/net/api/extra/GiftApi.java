/*
 * Declares the gift catalogue fetch, buying a gift described by a GiftSystemBean, which emits a
 * GiftRecord, and sending a gift by id.
 */
package app.net.api.extra;

import com.obrirel.telnorix.model.GiftSystemResponse;
import com.obrirel.telnorix.model.SendGiftResponse;
import com.obrirel.telnorix.model.bean.GiftSystemBean;

import app.gift.present.GiftRecord;
import io.reactivex.Observable;

public interface GiftApi {
    Observable<GiftSystemResponse> getGiftSystem();

    Observable<GiftRecord> buyGift(GiftSystemBean giftSystemBean);

    Observable<SendGiftResponse> sendGift(String id);
}
