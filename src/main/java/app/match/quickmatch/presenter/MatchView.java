/*
 * Screen side of quick matching. It receives errors, the loaded user list and its presenter from
 * MatchPresenter and its handlers.
 */
package app.match.quickmatch.presenter;

import com.obrirel.telnorix.model.UserListResponse;

public interface MatchView {
    void showError(String message);

    void showUserList(UserListResponse o);

    void setPresenter(MatchContract presenter);
}
