/*
 * Fetches a page of official messages through ChatApi and passes it to the view. loadOfficial
 * calls onRequestStart before subscribing. Success goes through OfficialResponseConsumer to
 * deliverOfficial, and failure goes through OfficialErrorCallback; both call onRequestComplete
 * before reporting, so every started request ends its loading state. The constructor registers the
 * presenter with the view.
 */
package app.mvp.official;

import com.obrirel.telnorix.model.response.OfficialResponse;

import app.net.api.extra.ChatApi;
import app.net.rest.impl.ChatApiImpl;
import app.mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;

public class OfficialPresenterImpl extends BasePresenter<OfficialView> implements OfficialPresenter {
    public ChatApi api = new ChatApiImpl();

    public OfficialPresenterImpl(OfficialView view) {
        super(view);
        getView().setPresenter(this);
    }

    @Override
    public void loadOfficial(boolean refresh, int page) {
        final OfficialView view = getView();
        view.onRequestStart();
        subscribe(api.getOfficialMessage(page).subscribe(
                (Consumer<? super OfficialResponse>) (Consumer) new OfficialResponseConsumer(this, refresh),
                new OfficialErrorCallback(this)));
    }

    /**
     * Ends the request state before the page is shown; refresh is passed through unchanged from
     * loadOfficial.
     */
    public void deliverOfficial(boolean refresh, OfficialResponse response) {
        getView().onRequestComplete();
        getView().showOfficialPage(refresh, response);
    }

}
