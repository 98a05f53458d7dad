/*
 * Runs three API requests and routes each result to the bound PrizeWheelView. Each load takes a
 * call from HttpClientProvider's API service, composes ResponseTransformer.transformer(), observes
 * on RxSchedulers.mainThread() and registers the subscription through the base class's subscribe.
 * Success goes to an acceptor class, and failure goes to an error callback that tags showError
 * with source 0, 1 or 2. Only the check-in config load keeps state.
 */
package app.mvp.prizewheel;

import androidx.annotation.NonNull;

import app.mvp.presenter.BasePresenter;
import app.network.api.HttpClientProvider;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.RxSchedulers;

public class PrizeWheelPresenterImpl extends BasePresenter<PrizeWheelView>
        implements PrizeWheelPresenter {
    /**
     * True while a check-in config request is outstanding. It is set in loadCheckInConfig and
     * cleared only by CheckInConfigAcceptor or CheckInErrorCallback.
     */
    public boolean loadingCheckIn;

    public PrizeWheelPresenterImpl(@NonNull PrizeWheelView view) {
        super(view);
        // This runs after super(view) has stored the view, so getView() is available here; it
        // hands the view this presenter.
        getView().setPresenter(this);
    }

    /**
     * Static setter used by the callback classes; it returns the value it stored.
     */
    public static boolean setLoadingCheckIn(PrizeWheelPresenterImpl presenter, boolean loadingCheckIn) {
        presenter.loadingCheckIn = loadingCheckIn;
        return loadingCheckIn;
    }

    @Override
    public void loadPrizeWheel() {
        subscribe(HttpClientProvider.getApiService().startPrizeWheel()
                .compose(ResponseTransformer.transformer())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new PrizeWheelAcceptor(this),
                        new PrizeErrorCallback(this)));
    }

    @Override
    public void loadCheckInConfig() {
        // A second call while a request is in flight returns without starting another. The flag
        // stays true until that request succeeds or fails.
        if (loadingCheckIn) {
            return;
        }
        loadingCheckIn = true;
        subscribe(HttpClientProvider.getApiService().getSignInConfig()
                .compose(ResponseTransformer.transformer())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new CheckInConfigAcceptor(this),
                        new CheckInErrorCallback(this)));
    }

    @Override
    public void loadUserInfo() {
        subscribe(HttpClientProvider.getApiService().startSignIn()
                .compose(ResponseTransformer.transformer())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new UserInfoAcceptor(this),
                        new ConfigErrorCallback(this)));
    }
}
