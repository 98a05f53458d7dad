/*
 * View contract that the nearby presenter and its consumers call to show list pages, remove a
 * greeted item and toggle loading.
 */
package app.nearby.mvp;

import com.obrirel.telnorix.model.NearbyListResponse;

import app.mvp.presenter.view.LoadDataView;

public interface NearbyView extends LoadDataView<NearbyPresenter> {

    void showNearbyList(boolean isoRefresh, NearbyListResponse nearbyListResponse);

    void removeItem(int position);

    void showLoading();

    void hideLoading();

}
