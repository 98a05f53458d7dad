/*
 * Turns S3 transfer callbacks into the end of an RxJava stream; progress is ignored, so
 * subscribers see only the key or the error.
 */
package app.net.rest.impl;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.obrirel.telnorix.http.exception.ApiException;

import io.reactivex.ObservableEmitter;

/**
 * Ends an UploadTask's stream with the S3 key of the uploaded file, or with an error when the
 * transfer fails or is cancelled.
 */
public class UploadListener implements TransferListener {
    public final UploadTask task;
    public final ObservableEmitter<String> emitter;

    public UploadListener(UploadTask task, ObservableEmitter<String> emitter) {
        this.task = task;
        this.emitter = emitter;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        if (state == TransferState.COMPLETED) {
            // The key comes from the transfer utility of the task's client and is read only once
            // the transfer has completed.
            emitter.onNext(ApiClient.getTransferUtility(task.client).getKey());
            emitter.onComplete();
        } else if (state == TransferState.FAILED || state == TransferState.CANCELED) {
            // The state's name goes into the message, such as "upload FAILED", so callers can tell
            // a failure from a cancellation.
            emitter.onError(new ApiException(10006, "upload " + state));
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
    }

    @Override
    public void onError(int id, Exception ex) {
        emitter.onError(ex);
    }
}
