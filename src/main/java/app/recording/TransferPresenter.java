/*
 * Presenter linking TransferView to an S3 upload and an API request. startTransfer starts an
 * upload for the file and attaches an UploadListener that carries the video length. requestFile
 * subscribes to the API call with callbacks that report completion or an error to the view. The
 * constructor registers the presenter with its view.
 */
package app.recording;

import androidx.annotation.NonNull;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.mvp.presenter.BasePresenter;
import app.net.api.UserApi;
import app.net.rest.impl.ApiClient;
import app.ui.util.S3TransferUtil;

public class TransferPresenter extends BasePresenter<TransferView> implements VideoRecordPresenter {

  public UserApi downloader=new ApiClient();

  /**
   * Holds the observer of each upload started, in start order.
   */
  public List<TransferObserver> mObservers=new ArrayList<>();

  public TransferPresenter(@NonNull TransferView view) {
    super(view);
    getView().setPresenter(this);
  }

  @Override
  public void startTransfer(String filePath, long videoLength) {
    TransferObserver observer=S3TransferUtil.upload(new File(filePath));
    // With no observer the method returns before onRequestStart, so the view never enters the
    // request state.
    if (observer == null) {
      return;
    }
    getView().onRequestStart();
    mObservers.add(observer);
    observer.setTransferListener(new UploadListener(this, observer, videoLength));
  }

  @Override
  public void requestFile(String filePath) {
    subscribe(downloader
      .blockUser(filePath)
      .subscribe(new FetchSuccessCallback(this),
        new TransferErrorCallback(this)));
  }

}
