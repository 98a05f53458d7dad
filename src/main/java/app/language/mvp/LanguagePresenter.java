/*
 * Presenter for the language screen. It fetches the available languages and sends the chosen
 * language to the server through ApiClient, reporting each outcome to its LanguageListView through
 * the callback classes.
 */
package app.language.mvp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.net.rest.impl.ApiClient;
import app.mvp.presenter.BasePresenter;

public class LanguagePresenter extends BasePresenter<LanguageListView> implements LanguagePresenterContract
{
    public ApiClient api;

    public LanguagePresenter(@NonNull LanguageListView view)
    {
        super(view);

        // Registers itself with the view during construction, so the view can reach this
        // presenter.
        getView().setPresenter(this);

        api = new ApiClient();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void setLanguage(String languageCode)
    {
        getView().onRequestStart();
        // A null or empty code falls back to "en-us". For example, "" sends "en-us", while "fr" is
        // sent unchanged.
        String lang = TextUtils.isEmpty(languageCode)?"en-us":languageCode;

        subscribe(api.setLanguage(lang)
                .subscribe(new SetLanguageSuccessCallback(this), new SetLanguageErrorCallback(this)));
    }

    @Override
    public void getLanguageList()
    {
        // Unlike setLanguage, this sends no onRequestStart. Success passes result.list to
        // showLanguageList, and failure goes to LanguageListErrorCallback.
        subscribe(api.getLanguageList()
                .subscribe((result)->getView().showLanguageList(result.list)
                , new LanguageListErrorCallback(this)));
    }
}
