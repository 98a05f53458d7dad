/*
 * Declares listing premium items and purchasing one by product id, with the purchase emitting an
 * UploadResult.
 */
package app.net.api.extra;

import com.obrirel.telnorix.model.response.PremiumItemResponse;

import io.reactivex.Observable;
import app.main.module.net.result.UploadResult;

public interface PremiumApi {
    Observable<PremiumItemResponse> getPremiumItems();

    Observable<UploadResult> purchasePremium(String productId);
}
