/*
 * Loads official messages and drives the view's loading state. fetchOfficial calls onRequestStart,
 * then subscribes to the API. Success reaches onOfficialLoaded through OfficialResponseConsumer,
 * and failure goes to OfficialErrorCallback. Both call onRequestComplete before showing their
 * result.
 */
package app.chat.presenter.official;

import com.obrirel.telnorix.model.response.OfficialResponse;

import app.net.rest.impl.ChatApiImpl;
import app.net.api.extra.ChatApi;
import app.mvp.presenter.BasePresenter;

public class OfficialPresenter extends BasePresenter<OfficialView> implements OfficialContract {
    public ChatApi api = new ChatApiImpl();

    public OfficialPresenter(OfficialView view) {
        super(view);
        getView().setPresenter(this);
    }

    @Override
    public void fetchOfficial(boolean refresh, int officialId) {
        getView().onRequestStart();
        this.subscribe(api.getOfficialMessage(officialId)
                .subscribe(new OfficialResponseConsumer(this, refresh),
                        new OfficialErrorCallback(this)));
    }

    public void onOfficialLoaded(boolean refresh, OfficialResponse response) {
        getView().onRequestComplete();
        getView().showOfficial(refresh, response);
    }

}
