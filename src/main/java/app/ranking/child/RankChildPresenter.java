/*
 * Presenter for one rank view. Building it registers it with the view and creates a
 * RankRepository. loadRank then subscribes to the rank request with RankCallback for success and
 * RankErrorCallback for failure, and passes the subscription to the base class.
 */
package app.ranking.child;

import app.mvp.presenter.BasePresenter;
import app.net.api.RankApi;
import app.net.rest.impl.RankRepository;

public class RankChildPresenter extends BasePresenter<RankView> implements RankPresenter {

    public RankApi rankModel;

    public RankChildPresenter(RankView view) {
        super(view);
        getView().setPresenter(this);
        rankModel = new RankRepository();
    }

    @Override
    public void loadRank(int type, String pos) {
        subscribe(rankModel.getRankList(type, pos).subscribe(new RankCallback(this), new RankErrorCallback(this)));
    }

}
