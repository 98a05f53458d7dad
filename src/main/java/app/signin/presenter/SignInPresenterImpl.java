/*
 * Presenter for the sign-in screen. It issues three API requests: prize wheel, check-in
 * configuration and wheel images. Each reply is delivered through Schedulers.main() to a small
 * consumer or error-handler class that calls back into the view. Every subscription is handed to
 * the base presenter's subscribe. Only the check-in configuration request is guarded against
 * overlap, through the loading flag that its two callbacks reset via setLoading.
 */
package app.signin.presenter;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import app.mvp.presenter.BasePresenter;
import app.network.api.HttpClientProvider;
import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;

public class SignInPresenterImpl extends BasePresenter<SignInView> implements SignInPresenter {
    /**
     * Set when a check-in configuration request starts and cleared by its success or error
     * callback. While it is true, further loadCheckInConfig calls are ignored.
     */
    public boolean loading;

    public SignInPresenterImpl(@NonNull SignInView view) {
        super(view);
        // Registers itself on the view during construction, so the view has its presenter before
        // any load is issued.
        getView().setPresenter(this);
    }

    // Sets the loading flag from the response callbacks and returns the new value.
    public static boolean setLoading(SignInPresenterImpl presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    @Override
    public void loadPrizeWheel() {
        // No guard here, so every call sends a new request.
        final Disposable disposable = HttpClientProvider.getApiService()
                .startPrizeWheel().compose(ResponseTransformer.create())
                .observeOn(Schedulers.main())
                .subscribe(new PrizeWheelConsumer(this), new PrizeErrorHandler(this));
        subscribe(disposable);
    }

    @Override
    public void loadCheckInConfig() {
        // Example: two calls before a reply arrives. The first sets the flag and sends the
        // request; the second returns here. After either callback clears the flag, the next call
        // sends again.
        if (loading) {
            return;
        }
        loading = true;
        final Disposable disposable = HttpClientProvider.getApiService()
                .getSignInConfig().compose(ResponseTransformer.create())
                .observeOn(Schedulers.main())
                .subscribe(new CheckInConfigConsumer(this), new CheckInErrorHandler(this));
        subscribe(disposable);
    }
    
    @Override
    public void loadWheelImages() {
        final Disposable disposable = HttpClientProvider.getApiService()
                .startSignIn().compose(ResponseTransformer.create())
                .observeOn(Schedulers.main())
                .subscribe(new WheelImageConsumer(this), new ImageErrorHandler(this));
        subscribe(disposable);
    }
}
