/*
 * Operations the language views can ask of their presenter.
 */
package app.language.mvp;

public interface LanguagePresenterContract
{
    void onDestroy();

    void setLanguage(String code);

    void getLanguageList();
}
