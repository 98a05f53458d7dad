/*
 * Display contract for official messages; showOfficial receives the response along with the
 * refresh flag given to fetchOfficial.
 */
package app.chat.presenter.official;

import com.obrirel.telnorix.model.response.OfficialResponse;

import app.mvp.presenter.view.LoadDataView;

public interface OfficialView extends LoadDataView<OfficialContract> {
    void showOfficial(boolean refresh, OfficialResponse response);
}
