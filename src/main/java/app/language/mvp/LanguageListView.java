/*
 * View side of the language screen. It receives the fetched language list, a failure to load that
 * list, and notice that the server accepted a language change.
 */
package app.language.mvp;

import com.obrirel.telnorix.model.response.LanguageListResponse;

import java.util.List;

import app.mvp.presenter.view.LoadDataView;

public interface LanguageListView extends LoadDataView<LanguagePresenterContract>
{
    /**
     * 展示语言列表
     */
    void showLanguageList(List<LanguageListResponse.LanguageInfo> languageInfos);

    /**
     * 获取语言列表失败的回调
     */
    void getLanguageListFail();

    void onLanguageChanged();

}
