/*
 * Forwards the message of a failed board request to the view; the error code is not used.
 */
package app.rank.ranking;

import app.network.api.ResponseErrorConsumer;

/**
 * 获取排行榜数据失败的Consumer
 */

public class RankErrorConsumer extends ResponseErrorConsumer {

    public final RankingPresenter presenter;

    public RankErrorConsumer(RankingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(msg);
    }
}
