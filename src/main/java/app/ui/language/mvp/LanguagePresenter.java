/*
 * Operations the language screen calls on its presenter.
 */
package app.ui.language.mvp;

/**
 * Language Presenter
 */
public interface LanguagePresenter {
    void onDestroy();

    void setLanguage(String code);

    void loadLanguageList();
}
