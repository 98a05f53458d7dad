/*
 * Error handler for the match-user request in MatchPresenter.loadUserList, which shows the
 * server's message through the view.
 */
package app.match.quickmatch.presenter;

import app.network.api.ResponseErrorConsumer;

public class MatchErrorListener extends ResponseErrorConsumer {
    public final MatchPresenter presenter;

    public MatchErrorListener(MatchPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onError(int code, String message) {
        // The error code is not used here; only the message text reaches showError.
        presenter.getView().showError(message);
    }
}
