/*
 * Actions the quick-match screen can call on its presenter, implemented by MatchPresenter.
 */
package app.match.quickmatch.presenter;

public interface MatchContract {
    void startMatch();

    void loadUserList();

    void cancelMatch();

    void onDestroy();


}
