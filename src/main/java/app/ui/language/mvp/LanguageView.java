/*
 * Callbacks the presenter and its response handlers invoke to show the list, report its failure
 * and move on after saving.
 */
package app.ui.language.mvp;

import com.obrirel.telnorix.model.response.LanguageListResponse;

import java.util.List;

import app.mvp.presenter.view.LoadDataView;

/**
 * Language View
 */
public interface LanguageView extends LoadDataView<LanguagePresenter> {

    void showLanguageList(List<LanguageListResponse.LanguageInfo> list);

    void getLanguageListFail();

    void navigateToMain();
}
