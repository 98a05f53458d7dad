/*
 * Success consumer for TransferPresenter.requestFile: for any UploadResult it tells the
 * presenter's view the request is complete, then shows the completed state.
 */
package app.recording;

import app.main.module.net.result.UploadResult;
import io.reactivex.functions.Consumer;

public class FetchSuccessCallback implements Consumer<UploadResult> {
  public final TransferPresenter presenter;

  public FetchSuccessCallback(TransferPresenter presenter) {
    this.presenter=presenter;
  }

  @Override
  public void accept(UploadResult data) {
    presenter.getView().onRequestComplete();
    presenter.getView().showCompleted();
  }
}
