/*
 * View contract for transfer screens: progress, error, transfer and completed states, plus
 * inherited LoadDataView methods.
 */
package app.recording;

import app.mvp.presenter.view.LoadDataView;

public interface TransferView extends LoadDataView<VideoRecordPresenter> {

  void showProgress(long all);

  void showError();

  void showTransfer(String filePath, long videoLength);

  void showCompleted();
}
