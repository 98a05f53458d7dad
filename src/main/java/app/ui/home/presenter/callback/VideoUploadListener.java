/*
 * Mirrors one S3 transfer onto the home view: byte progress goes to showUploadProgress, the
 * in-progress state to showUploadInProgress, and errors or failure to a toast. When the observed
 * transfer completes, it builds a bucket path from the bucket and file name and hands it, with the
 * transfer id, to presenter.loadPage.
 */
package app.ui.home.presenter.callback;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import app.ui.helper.FileUtils;
import app.util.log.Logger;

public class VideoUploadListener implements TransferListener {
    public final TransferObserver observer;
    public final Context context;
    public final HomePagePresenter presenter;

    public VideoUploadListener(HomePagePresenter presenter, TransferObserver observer, Context context) {
        this.presenter = presenter;
        this.observer = observer;
        this.context = context;
    }

    @Override
    public void onError(int id, Exception ex) {
        this.presenter.getView().showToast(context.getString(R.string.s_upload_video_fail));
        Logger.log("upload video error ex=" + ex);
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        // The percentage is only logged; for example, 512 of 2048 bytes gives 25.0, and a total of
        // 0 yields NaN or Infinity in double arithmetic rather than an exception.
        double percentage = bytesCurrent * 100.0 / bytesTotal;
        Logger.debug("id=" + id + " " + percentage + "%");
        this.presenter.getView().showUploadProgress(id, bytesCurrent, bytesTotal);
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        // Only react to state changes of the observed transfer
        if (observer != null && id == observer.getId()) {
            if (state == TransferState.COMPLETED) {
                // Keeps only the name of the File that FileUtils.getFile returns, so bucket
                // "videos" and a file named clip.mp4 give "videos/clip.mp4".
                String bucketUrl = observer.getBucket() + "/" + FileUtils.getFile(App.getInstance(), observer.getAbsoluteFilePath()).getName();
                Logger.log("  = " + bucketUrl);

                this.presenter.loadPage(id, bucketUrl);
            } else if (state == TransferState.IN_PROGRESS) {
                this.presenter.getView().showUploadInProgress(id);
            } else if (state == TransferState.FAILED) {
                this.presenter.getView().showToast(context.getString(R.string.s_upload_video_fail));
            } else if (state == TransferState.CANCELED) {
                Logger.log("upload video cancel");
            }
        }
    }
}
