/*
 * Presenter contract covering matching, fetching the user's own info, and teardown.
 */
package app.match.host.quick;

public interface QuickMatchPresenter {

  void startMatch();

  void stopMatch();

  void cancelMatch();

  void fetchMyInfo();

  void onDestroy();
}
