/*
 * Error consumer for the rank request that passes only the error description on to the presenter's
 * view and drops the code.
 */
package app.ranking.child;

import app.network.api.ResponseErrorConsumer;

public class RankErrorCallback extends ResponseErrorConsumer {
    public final RankChildPresenter presenter;

    public RankErrorCallback(RankChildPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String desc) {
        presenter.getView().onError(desc);
    }
}
