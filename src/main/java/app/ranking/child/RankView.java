/*
 * Ranking view callbacks: results with a refresh flag, or an error message.
 */
package app.ranking.child;

import com.obrirel.telnorix.model.RankResponse;

import app.mvp.presenter.view.PresenterView;

public interface RankView extends PresenterView<RankPresenter> {
    void onData(boolean refresh, RankResponse rank);
    void onError(String error);
}
