package app.recording;

import app.main.core.net.model.UploadResult;
import u1e3c.u38b2.u38b2.u38b2_2;

public class FetchSuccessCallback implements u38b2_2<UploadResult> {
  public final TransferPresenter presenter;

  public FetchSuccessCallback(TransferPresenter presenter) {
    this.presenter=presenter;
  }

  /**
   * Ends the request state before showing completion; the UploadResult is not read.
   */
  @Override
  public void accept(UploadResult data) {
    presenter.getView().onRequestComplete();
    presenter.getView().showCompleted();
  }
}
