/*
 * Drives the nearby list screen. Each request goes through ApiClient, its subscription is passed
 * to subscribe, and results and errors come back through small consumer classes that call into the
 * view. refreshNearby fetches with sign 0 and page 0, and NearbyRefreshConsumer saves the returned
 * list sign in preferences; loadNearbyPage sends that saved sign with later pages. executeAction
 * sends a greeting and, on success, removes the item at the given position.
 */
package app.nearby.mvp;

import androidx.annotation.NonNull;

import app.net.rest.impl.ApiClient;
import app.mvp.presenter.BasePresenter;
import app.ui.helper2.PrefsUtil;

public class NearbyPresenterImpl extends BasePresenter<NearbyView> implements NearbyPresenter {

   public ApiClient repository;

    public NearbyPresenterImpl(@NonNull NearbyView view) {
        super(view);
        repository=new ApiClient();
        // The presenter registers itself with the view during construction, before any request can
        // be made.
        getView().setPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadNearbyPage(int page) {

       // Defaults to 0 when no refresh has stored a sign yet, the same value refreshNearby sends.
       int nearMatchSign= PrefsUtil.getInt("nearby_list_sign", 0);
       subscribe(repository.getNearbyList(nearMatchSign,page)
               .subscribe(new NearbyListConsumer(this),
                       new ViewErrorCallback(this)));
    }

    @Override
    public void executeAction(int position, String aid) {
        getView().showLoading();
        subscribe(repository.sendGreeting(aid)
                .subscribe(new RemoveItemConsumer(this,position),new LoadErrorCallback(this)));
    }

    @Override
    public void refreshNearby() {
        getView().onRequestStart();
        subscribe(repository.getNearbyList(0,0)
                .subscribe(new NearbyRefreshConsumer(this),new MatchErrorCallback(this)));
    }
}
