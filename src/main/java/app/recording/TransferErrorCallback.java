/*
 * Error consumer for TransferPresenter: for any code and message it tells the view the request is
 * complete, then shows an error.
 */
package app.recording;

import app.network.api.ResponseErrorConsumer;

public class TransferErrorCallback extends ResponseErrorConsumer {
  public final TransferPresenter presenter;

  public TransferErrorCallback(TransferPresenter presenter) {
    this.presenter=presenter;
  }

  @Override
  public void onError(int code, String message) {
    presenter.getView().onRequestComplete();
    presenter.getView().showError();
  }
}
