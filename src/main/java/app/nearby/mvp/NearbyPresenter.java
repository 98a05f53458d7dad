package app.nearby.mvp;

import io.reactivex.disposables.Disposable;

public interface NearbyPresenter {

  void onDestroy();

  void subscribe(Disposable disposable);

  /*
   * loads the next page of the list
   * **/
  void loadNearbyPage(int page);

  /**
   * Sends a greeting to aid. position is the item that is removed on success.
   */
  void executeAction(int position, String aid);

  void refreshNearby();

}
