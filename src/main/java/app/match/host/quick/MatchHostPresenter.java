/*
 * Drives the quick-match host search for QuickMatchView. stopMatch starts a one-second timer and,
 * after five seconds, requests a match host with busy retries; startMatch resets the timer and
 * disposes that request. RetryOnBusyFunction and MatchHostRequestFunction reach retry and mApi
 * through the static accessors, so those fields are shared with the callbacks. cancelMatch sends a
 * cancel only after shouldFetch and pendingHost are set.
 */
package app.match.host.quick;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.analytics.Analytics;
import app.mvp.presenter.BasePresenter;
import app.net.api.UserApi;
import app.net.api.extra.MatchApi;
import app.net.rest.impl.ApiClient;
import app.net.rest.impl.BlockApiImpl;

import java.util.concurrent.TimeUnit;

public class MatchHostPresenter extends BasePresenter<QuickMatchView> implements QuickMatchPresenter {

    public int elapsedSeconds = 0; // seconds since stopMatch()
    public UserApi infoApi;        // user info api
    public MatchApi mApi;
    public io.reactivex.disposables.Disposable matchHostDisposable;
    public String pendingHost;
    /**
     * Busy (1007) answers seen in the current search; RetryOnBusyFunction raises it and zeroes it
     * after the fifth, and releaseHostRequest also zeroes it.
     */
    public int retry = 0;
    public boolean shouldFetch = false;

    public MatchHostPresenter(@NonNull QuickMatchView view) {
        super(view);
        infoApi = new ApiClient();
        mApi = new BlockApiImpl();
        // QuickMatchActivity.setPresenter stores this and calls fetchMyInfo at once, so infoApi
        // must already be assigned before this line.
        getView().setPresenter(this);   // set presenter
    }

    /**
     * Post-increment: with elapsedSeconds at 3 it returns 3 and leaves 4.
     */
    public static int incrementElapsed(MatchHostPresenter presenter) {
        return presenter.elapsedSeconds++;
    }

    public static MatchApi getApi(MatchHostPresenter presenter) {
        return presenter.mApi;
    }

    public static String getPendingHost(MatchHostPresenter presenter) {
        return presenter.pendingHost;
    }

    public static void releaseRequest(MatchHostPresenter presenter) {
        presenter.releaseHostRequest();
    }

    public static int getElapsed(MatchHostPresenter presenter) {
        return presenter.elapsedSeconds;
    }

    public static int getRetryCount(MatchHostPresenter presenter) {
        return presenter.retry;
    }

    public static int incrementRetry(MatchHostPresenter presenter) {
        return presenter.retry++;
    }

    @Override
    public void fetchMyInfo() {
        subscribe(infoApi.fetchMyInfo().subscribe(new PersonalInfoConsumer(this), new WaitErrorCallback(this)));
    }

    public io.reactivex.disposables.Disposable timerDisposable;

    public void startTimer() {
        elapsedSeconds = 0;
        // An interval that is already running is kept, not duplicated; only the count restarts
        // from 0.
        if (timerDisposable != null) {
            return;
        }
        // ticks once a second
        timerDisposable = io.reactivex.Flowable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MatchTimerConsumer(this));
        subscribe(timerDisposable);
    }

    public void stopTimer() {
        elapsedSeconds = 0;
        removeCallback(timerDisposable);
        // Clearing the handle lets the next startTimer build a new interval instead of returning
        // early.
        timerDisposable = null;
    }

    public final void releaseHostRequest() {
        // Zeroed so the next search counts busy answers from the start.
        retry = 0;
        if (matchHostDisposable != null && !matchHostDisposable.isDisposed()) {
            matchHostDisposable.dispose();
        }
        matchHostDisposable = null;
    }

    @Override
    public void cancelMatch() {
        // Both gates must pass; TextUtils.isEmpty treats null as empty, so an unset host also
        // skips the call.
        if (shouldFetch) {
            if (!TextUtils.isEmpty(pendingHost)) {
                // cancel match by host
                subscribe(mApi.cancelMatch(pendingHost)
                        .subscribe(new CancelMatchSuccessConsumer(this),
                                new MatchHostErrorSubscriber(this)));
                return;
            }
        }
    }

    /**
     * Stops matching: resets the elapsed time, stops the timer and releases the host request
     */
    @Override
    public void startMatch() {
        elapsedSeconds = 0;
        stopTimer();
        releaseHostRequest();
    }

    /**
     * Starts the timer and requests a match host
     */
    @Override
    public void stopMatch() {
        startTimer();
        Analytics.getInstance().onEvent("get_match_host");
        // Held in its own field rather than passed to subscribe, and disposed by
        // releaseHostRequest. retryWhen resubscribes from the five-second timer, so with
        // RetryOnBusyFunction's five-second wait, retried attempts come about ten seconds apart.
        matchHostDisposable = io.reactivex.Observable
                .timer(5L, TimeUnit.SECONDS)
                // request the match host
                .flatMap(new MatchHostRequestFunction(this))
                .doOnNext(new MatchHostValidator(this))
                // then retry logic on busy (code 1007)
                .retryWhen(new RetryWithDelayFunction(this))
                .subscribe(new MatchHostSuccessConsumer(this),
                        new MatchHostErrorCallback(this));   // error callback
    }

    public static boolean setShouldFetch(MatchHostPresenter presenter, boolean shouldFetch) {
        presenter.shouldFetch = shouldFetch;
        return shouldFetch;
    }

    public static String setPendingHost(MatchHostPresenter presenter, String host) {
        presenter.pendingHost = host;
        return host;
    }

    public static int setRetry(MatchHostPresenter presenter, int retry) {
        presenter.retry = retry;
        return retry;
    }

}
