/*
 * Connects LanguageView to ApiClient and registers itself with the view on construction. It sends
 * both requests and routes their results back to the view.
 */
package app.ui.language.mvp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.mvp.presenter.BasePresenter;
import app.net.rest.impl.ApiClient;

/**
 * Language setting
 */
public class LanguageChoosePresenter extends BasePresenter<LanguageView> implements LanguagePresenter {

    public ApiClient repository;

    public LanguageChoosePresenter(@NonNull LanguageView view) {
        super(view);
        getView().setPresenter(this);
        repository = new ApiClient();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setLanguage(String code) {
        // Progress is shown before the request; both the success and error handlers dismiss it.
        getView().onRequestStart();
        if (TextUtils.isEmpty(code)) {
            // An empty or null code is sent as en-us.
            code = "en-us";
        }
        subscribe(repository.setLanguage(code).subscribe(new SetLanguageSuccessConsumer(this), new SetLanguageErrorCallback(this)));
    }

    @Override
    public void loadLanguageList() {
        // No progress is shown for the list load; a failure makes the view build the list locally.
        subscribe(repository.loadLanguageList().subscribe(
                response -> getView().showLanguageList(response.list), new LanguageListErrorCallback(this)));
    }
}
