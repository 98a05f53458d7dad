/*
 * Presenter that loads the bind-phone reward configuration. Its constructor hands itself to the
 * view, and the activity's setPresenter calls fetchConfig immediately. fetchConfig shows the
 * loading dialog, then routes the API result to the success or error consumer, and both of them
 * hide the dialog.
 */
package app.bindphone.mvp;

import androidx.annotation.NonNull;

import app.mvp.presenter.BasePresenter;
import app.network.api.HttpClientProvider;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;

public class BindPhonePresenterImpl extends BasePresenter<BindPhoneView> implements BindPhonePresenter {

    public BindPhonePresenterImpl(@NonNull BindPhoneView view) {
        super(view);

        getView().setPresenter(this);
    }

    @Override
    public void fetchConfig() {
        getView().showLoading();

        subscribe(HttpClientProvider.getApiService()
                .getConfig()
                .compose(ResponseTransformer.handleResult())
                .compose(Schedulers.applySchedulers())
                .subscribe(new BindPhoneSuccessConsumer(this), new BindPhoneErrorConsumer(this)));
    }
}
