/*
 * Reports the outcome of one S3 transfer to the presenter's view and ignores state callbacks whose
 * id differs from its observer's. Completion passes the bucket-prefixed file name and the stored
 * time to onVideoSaved. Failure, cancellation and errors each dismiss the loading dialog and show
 * the permission tip, and failure and errors also call onTick(time). Progress is only logged.
 */
package app.videorecord.ui;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.obrirel.telnorix.core.App;

import java.io.File;

import app.ui.helper.FileUtils;
import app.util.log.Logger;

public class UploadTransferListener implements TransferListener {
        public final VideoUploadPresenter presenter;
        public final TransferObserver observer;
        public final long time;

        public UploadTransferListener(VideoUploadPresenter presenter, TransferObserver observer, long time) {
            this.presenter = presenter;
            this.observer = observer;
            this.time = time;
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            if (id != observer.getId()) {
                return;
            }

            if (state == TransferState.COMPLETED) {
                File file = FileUtils.getFile(App.getInstance(), observer.getAbsoluteFilePath());
                // For example, bucket media and file /sdcard/a/clip.mp4 give media/clip.mp4.
                String path = observer.getBucket() + "/" + file.getName();
                Logger.log("  = " + path);
                presenter.getView().onVideoSaved(path, time);
            } else if (state == TransferState.FAILED) {
                presenter.getView().dismissLoadingDialog();
                presenter.getView().showPermissionTip();
                presenter.getView().onTick(time);
            } else if (state == TransferState.CANCELED) {
                presenter.getView().dismissLoadingDialog();
                presenter.getView().showPermissionTip();
                Logger.log("upload video cancel");
            }
        }

        @Override
        public void onProgressChanged(final int id, final long bytesCurrent, final long bytesTotal) {
            // The percentage is a double: 512 of 2048 bytes gives 25.0, a total of 0 gives
            // Infinity, and 0 of 0 gives NaN.
            double progress = bytesCurrent * 100.0 / bytesTotal;
            Logger.logProgress("id=" + id + " " + progress + "%");
        }

        @Override
        public void onError(final int id, final Exception ex) {
            presenter.getView().dismissLoadingDialog();
            presenter.getView().onTick(time);
            presenter.getView().showPermissionTip();
            Logger.log("upload video error ex=" + ex);
        }
    }
