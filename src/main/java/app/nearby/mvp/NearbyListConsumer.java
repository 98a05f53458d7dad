/*
 * Passes a loaded page of the nearby list to the view with the refresh flag false, unlike
 * NearbyRefreshConsumer, which passes true.
 */
package app.nearby.mvp;

import com.obrirel.telnorix.model.NearbyListResponse;

import io.reactivex.functions.Consumer;

public class NearbyListConsumer implements Consumer<NearbyListResponse> {

    public final NearbyPresenterImpl presenter;

    public NearbyListConsumer(NearbyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(NearbyListResponse nearbyListResponse) {
        presenter.getView().showNearbyList(false,nearbyListResponse);
    }
}
