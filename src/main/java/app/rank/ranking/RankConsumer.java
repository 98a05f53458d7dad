/*
 * Passes each non-null board response to the view as a reset load, which replaces the rows shown;
 * a null response is ignored.
 */
package app.rank.ranking;

import com.obrirel.telnorix.model.RankResponse;

import io.reactivex.functions.Consumer;

/**
 * 获取排行榜数据的 Consumer
 */

public class RankConsumer implements Consumer<RankResponse> {

    public final RankingPresenter presenter;

    public RankConsumer(RankingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(RankResponse rankResponse) {
        if (null != rankResponse) {
            presenter.getView().onRankLoaded(true, rankResponse);
        }
    }
}
