/*
 * Tracks one S3 video upload for a chat presenter and acts only on state events whose id matches
 * its observer. A completed upload yields a bucket/file-name path that is passed to the view's
 * onImageSent with the message time. A FAILED state and onError both call updateLastMsgTime with
 * that time, while cancel is only logged. Progress is logged as a percentage.
 */
package app.chat.listeners;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatPresenter;

import app.ui.helper.FileUtils;
import app.util.log.Logger;

public class VideoUploadListener implements TransferListener {

    public final ChatPresenter presenter;
    public final TransferObserver observer;
    public final long time;

    public VideoUploadListener(ChatPresenter presenter, TransferObserver observer, long time) {
        this.presenter = presenter;
        this.observer = observer;
        this.time = time;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        // A null observer, or an event for another transfer id, is ignored.
        if (observer != null && id == observer.getId()) {
            if (state == TransferState.COMPLETED) {
                // Example: bucket "media" and a local file clip.mp4 give "media/clip.mp4". Only
                // the name of the file that FileUtils returns for the absolute path is kept.
                String videoUrl = observer.getBucket()
                        + "/" + FileUtils
                        .getFile(App.getInstance(), observer.getAbsoluteFilePath()).getName();
                Logger.error("  = " + videoUrl);
                // The time tells the view which message the finished URL belongs to.
                presenter.getView().onImageSent(videoUrl, time);
            } else if (state == TransferState.IN_PROGRESS) {
                // progress is reported in onProgressChanged
            } else if (state == TransferState.FAILED) {
                // Same view update as onError below.
                presenter.getView().updateLastMsgTime(time);
            } else if (state == TransferState.CANCELED) {
                Logger.error("upload video cancel");
            }
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        // Example: 512 of 2048 bytes logs 25.0%. The 100.0 makes the division floating point, so a
        // bytesTotal of 0 logs NaN or Infinity instead of throwing.
        Logger.debug("id=" + id + " " + bytesCurrent * 100.0 / bytesTotal + "%");
    }

    @Override
    public void onError(int id, Exception ex) {
        // Unlike onStateChanged, this path does not check the id against the observer.
        presenter.getView().updateLastMsgTime(time);
        Logger.error("upload video error ex=" + ex);
    }
}
