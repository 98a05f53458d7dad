/*
 * Handles a successful follow or unfollow response by first telling the home view the request
 * finished, then pushing the follow state given at construction.
 */
package app.ui.home.presenter.callback;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import io.reactivex.functions.Consumer;

import app.main.module.net.result.UploadResult;

public class FollowStateConsumer implements Consumer<UploadResult> {
    public final HomePagePresenter presenter;
    public final int state;

    public FollowStateConsumer(HomePagePresenter presenter, int state) {
        this.presenter = presenter;
        this.state = state;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        this.presenter.getView().onRequestComplete();
        // Only a state of exactly 1 stays 1; any other value, such as 2 or -1, is sent to
        // setFollowState as 0.
        int followState = this.state == 1 ? 1 : 0;
        this.presenter.getView().setFollowState(followState);
    }
}
