/*
 * Completes a refresh: ends the view's request state, saves the response's list sign under
 * "nearby_list_sign" for loadNearbyPage to send with later pages, then shows the list with the
 * refresh flag true.
 */
package app.nearby.mvp;

import com.obrirel.telnorix.model.NearbyListResponse;

import app.ui.helper2.PrefsUtil;
import io.reactivex.functions.Consumer;

public class NearbyRefreshConsumer implements Consumer<NearbyListResponse> {
    public final NearbyPresenterImpl presenter;

    public NearbyRefreshConsumer(NearbyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(NearbyListResponse nearbyListResponse) {
        presenter.getView().onRequestComplete();
        PrefsUtil.put("nearby_list_sign",nearbyListResponse.getListSign());
        presenter.getView().showNearbyList(true,nearbyListResponse);
    }
}
