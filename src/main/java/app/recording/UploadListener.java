/*
 * Follows one S3 upload through TransferUtility callbacks and reports the outcome to the
 * presenter's view. State changes count only for the observer's own transfer id. On completion it
 * builds a bucket/file-name key and passes it, with the stored time, to showTransfer. Failure,
 * cancellation and errors dismiss the progress dialog and show the error dialog.
 */
package app.recording;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.obrirel.telnorix.core.App;

import app.ui.util.FileUtil;
import app.util.log.Logger;

public class UploadListener implements TransferListener {

    public final TransferPresenter presenter;
    public final TransferObserver observer;
    /**
     * Passed unchanged to showProgress and showTransfer.
     */
    public final long time;

    public UploadListener(TransferPresenter presenter, TransferObserver observer, long time) {
        this.presenter = presenter;
        this.observer = observer;
        this.time = time;
    }

    @Override
    public void onError(int id, Exception ex) {
        presenter.getView().onRequestComplete();
        presenter.getView().showProgress(time);
        presenter.getView().showError();
        Logger.error("upload video error ex=" + ex);
    }

    @Override
    public void onProgressChanged(int id, long current, long total) {
        // Logs the percentage done; current 512 of total 2048 prints 25.0%. A total of 0 gives NaN
        // or Infinity from the double division rather than an exception.
        Logger.debug("id=" + id + " " + ((double) current * 100/(double) total) + "%");
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        if (id != observer.getId())
            return;
        else if (state == TransferState.COMPLETED) {
            // The key is the bucket, a slash, then the uploaded file's bare name; for example,
            // bucket "videos" and path /sdcard/a/clip.mp4 give "videos/clip.mp4".
            @SuppressWarnings("ConstantConditions")
            String localUrl = observer.getBucket()
                    + "/"
                    + FileUtil.getFile(App.getInstance(), observer.getAbsoluteFilePath()).getName();
            Logger.error("  = " + localUrl);
            presenter.getView().showTransfer(localUrl, time);
        } else if (state == TransferState.IN_PROGRESS) {
            // 此处可以做进度更新显示
        } else if (state == TransferState.FAILED) {
            presenter.getView().onRequestComplete();
            presenter.getView().showError();
            presenter.getView().showProgress(time);
        } else if (state == TransferState.CANCELED) {
            presenter.getView().onRequestComplete();
            presenter.getView().showError();
            Logger.error("upload video cancel");
        }
    }
}
