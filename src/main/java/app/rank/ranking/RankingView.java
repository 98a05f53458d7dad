/*
 * Callbacks through which the presenter's consumers pass a loaded board or an error message to the
 * screen.
 */
package app.rank.ranking;

import com.obrirel.telnorix.model.RankResponse;

import app.mvp.presenter.view.PresenterView;

/**
 * 排行榜
 */

public interface RankingView extends PresenterView<RankingPresenterContract> {

    void onError(String errorMsg);

    void onRankLoaded(boolean reset, RankResponse rankResp);
}
