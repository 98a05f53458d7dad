/*
 * Error handler that hides the view's loading indicator on any failure. It ignores the error code
 * and message and shows no error text.
 */
package app.match.host.quick;

import app.network.api.ResponseErrorConsumer;

public class WaitErrorCallback extends ResponseErrorConsumer {
  public final MatchHostPresenter presenter;

  public WaitErrorCallback(MatchHostPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onError(int code, String message) {
    presenter.getView().hideLoading();
  }
}
