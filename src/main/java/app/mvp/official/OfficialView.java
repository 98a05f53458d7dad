package app.mvp.official;

import com.obrirel.telnorix.model.response.OfficialResponse;

import app.mvp.presenter.view.LoadDataView;

/**
 * View of the official message list.
 */
public interface OfficialView extends LoadDataView<OfficialPresenter> {

    /**
     * refresh true means this page replaces the list; false means it is appended.
     */
    void showOfficialPage(boolean refresh, OfficialResponse response);
}
