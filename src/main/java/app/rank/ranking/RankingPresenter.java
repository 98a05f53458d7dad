/*
 * Fetches a board through a RankRepository and hands the outcome to the view via RankConsumer or
 * RankErrorConsumer.
 */
package app.rank.ranking;

import app.mvp.presenter.BasePresenter;
import app.net.api.RankApi;
import app.net.rest.impl.RankRepository;

public class RankingPresenter extends BasePresenter<RankingView> implements RankingPresenterContract {

    public RankApi rankingService;

    public RankingPresenter(RankingView view) {
        super(view);
        // Registers itself on the view here, so creating this object is enough to wire it up.
        getView().setPresenter(this);
        rankingService = new RankRepository();
    }

    @Override
    public void loadRank(int type, String pos) {
        // The subscription is handed to the base class's subscribe.
        subscribe(rankingService.getRankList(type, pos)
            .subscribe(new RankConsumer(this), new RankErrorConsumer(this)));
    }
}
