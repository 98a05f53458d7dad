/*
 * Drives quick matching against the matchmaking API and reports results to a MatchView. startMatch
 * subscribes MatchStartListener to a timer from TimerObservables, and each emitted value sends one
 * start-match request through start. loadUserList fetches match users for the view, and
 * cancelMatch stops the timer and sends a stop request. Each request's Disposable is handed to
 * BasePresenter's subscribe, while the timer's handle is kept only in matchTimer so that
 * cancelMatch can end it.
 */
package app.match.quickmatch.presenter;

import androidx.annotation.NonNull;

import app.analytics.Analytics;
import app.mvp.presenter.BasePresenter;
import app.net.api.UserApi;
import app.net.api.extra.MatchmakingApi;
import app.net.rest.impl.ApiClient;
import app.net.rest.impl.MatchmakingApiImpl;
import app.ui.helper2.TimerObservables;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class MatchPresenter extends BasePresenter<MatchView> implements MatchContract {
    public MatchmakingApi mApi = new MatchmakingApiImpl();
    public UserApi apiClient = new ApiClient();
    /**
     * Set by startMatch and disposed by cancelMatch; it is not passed to subscribe like the
     * request handles are.
     */
    public Disposable matchTimer;

    public MatchPresenter(@NonNull MatchView view) {
        super(view);
        // Registers this presenter with the view during construction, so the view can call the
        // MatchContract methods on it from then on.
        getView().setPresenter(this);
    }

    /**
     * Static entry point used by MatchStartListener on every timer tick; it returns the same
     * handle that start registers.
     */
    public static Disposable startOf(MatchPresenter presenter) {
        return presenter.start();
    }

    public final Disposable start() {
        Disposable disposable = mApi.startMatch().subscribe(new MatchSessionIgnoreConsumer(this), new MatchErrorIgnorer(this));
        subscribe(disposable);
        return disposable;
    }

    @Override
    public void startMatch() {
        matchTimer = TimerObservables.timerWithUnit(0L, 30L, TimeUnit.SECONDS).subscribe(new MatchStartListener(this));
    }

    @Override
    public void loadUserList() {
        Disposable disposable = mApi.getMatchUsers().subscribe(new UserListLoadedConsumer(this), new MatchErrorListener(this));
        subscribe(disposable);
    }

    @Override
    public void cancelMatch() {
        Analytics.getInstance().onEvent("au_cancel_match");
        // The null check covers a cancel that happens before startMatch has ever run. The stop
        // request below is sent in either case.
        if (matchTimer != null && !matchTimer.isDisposed()) {
            matchTimer.dispose();
        }
        Disposable disposable = mApi.stopMatch().subscribe(new MatchCancelIgnoreConsumer(this), new MatchCancelErrorIgnorer(this));
        subscribe(disposable);
    }
}
