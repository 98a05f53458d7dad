/*
 * Tracks an S3 upload of a log file for TelnorixMain. On completion it deletes the local file. On
 * completion, failure or error it clears TelnorixMain's uploading flag, so the flag no longer
 * reports an upload in progress.
 */
package app.main.listeners;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

import java.io.File;

import app.ui.helper.FileUtils;
import app.util.log.Logger;

public class TelnorixUploadListener implements TransferListener {
    public final TelnorixMain main;
    public final TransferObserver observer;
    public final File file;

    public TelnorixUploadListener(TelnorixMain main, TransferObserver observer, File file) {
        this.main = main;
        this.observer = observer;
        this.file = file;
    }

    @Override
    public void onStateChanged(int i, TransferState transferState) {
        // The bucket/file-name label is used only in the log lines below.
        String log = observer.getBucket() + "/" + file.getName();
        // Other states, such as in-progress or paused, leave the flag and the file untouched.
        if (transferState == TransferState.COMPLETED) {
            Logger.d("log", "upload file:" + log + " success");
            // The local file is deleted only after COMPLETED; a failed upload keeps it on disk for
            // later.
            FileUtils.delete(file);
            TelnorixMain.setUploadingLog(main, false);
        } else if (transferState == TransferState.FAILED) {
            TelnorixMain.setUploadingLog(main, false);
            Logger.d("log", "upload file:" + log + " failed");
        }
    }

    @Override
    public void onProgressChanged(int i, long l, long l1) {
    }

    @Override
    public void onError(int i, Exception e) {
        // Clears the flag on error as well, matching the FAILED branch above.
        TelnorixMain.setUploadingLog(main, false);
    }
}
