/*
 * Presenter that uploads a recorded file through S3Uploader, keeps each returned observer and
 * routes its events to an UploadTransferListener. It also sends a URL through UserApi.blockUser,
 * with Rx success and error handlers that update the view.
 */
package app.videorecord.ui;

import androidx.annotation.NonNull;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.mvp.presenter.BasePresenter;
import app.net.api.UserApi;
import app.net.rest.impl.ApiClient;
import app.ui.helper2.S3Uploader;
import io.reactivex.disposables.Disposable;

public class VideoUploadPresenter extends BasePresenter<VideoUploadView> implements VideoUploadContract {
    public UserApi uploader;
    public List<TransferObserver> mObservers = new ArrayList<>();

    public VideoUploadPresenter(@NonNull VideoUploadView view) {
        super(view);
        uploader = new ApiClient();
        // The view receives this presenter during construction.
        getView().setPresenter(this);
    }


    @Override
    public void observeUpload(String path, long time) {
        TransferObserver observer = S3Uploader.uploadDailyRecordVideo(new File(path));
        // A null observer returns before the loading dialog is shown, so no dialog is left open.
        if (observer == null) return;
        getView().showLoadingDialog();
        mObservers.add(observer);
        observer.setTransferListener(new UploadTransferListener(this, observer, time));
    }

    @Override
    public void uploadVideo(String videoUrl) {
        Disposable disposable = uploader.blockUser(videoUrl).subscribe(
                new UploadSuccessConsumer(this),
                new UploadErrorCallback(this)
        );
        // The disposable is handed to subscribe, which the contract declares.
        subscribe(disposable);
    }
}
