/*
 * Passes the message of a failed search request to the presenter's view through onError; the error
 * code is not used.
 */
package app.search.ui.mvp;

import app.network.api.ResponseErrorConsumer;

public class SearchErrorCallback extends ResponseErrorConsumer {
    public final SearchPresenterImpl presenter;

    public SearchErrorCallback(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(message);
    }
}
