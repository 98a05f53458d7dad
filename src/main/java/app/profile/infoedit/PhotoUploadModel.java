/*
 * Wraps one S3 upload in an Observable: each subscription starts its own transfer through
 * S3Uploader, the listener turns the final states into a value or an error, and disposing removes
 * the listener.
 */
package app.profile.infoedit;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import java.io.File;

import app.ui.helper2.S3Uploader;
import io.reactivex.Observable;

/**
 * Uploads a profile photo to S3 as the chat's image upload does, and answers with the address the
 * profile saves: the bucket path plus the file name.
 */
public class PhotoUploadModel {

    public Observable<String> uploadImage(String path) {
        return Observable.create(emitter -> {
            File file = new File(path);
            TransferObserver observer = S3Uploader.uploadPicFile(file);
            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (state == TransferState.COMPLETED) {
                        // The address joins the bucket and the file name: bucket "b" and file
                        // /sdcard/x.jpg give "b/x.jpg".
                        emitter.onNext(observer.getBucket() + "/" + file.getName());
                        emitter.onComplete();
                    } else if (state == TransferState.FAILED || state == TransferState.CANCELED) {
                        // tryOnError is used because this state and onError may both report one
                        // failure; an error arriving after the stream has ended is dropped instead
                        // of going to the global handler.
                        emitter.tryOnError(new IllegalStateException("upload " + state));
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }

                @Override
                public void onError(int id, Exception ex) {
                    emitter.tryOnError(ex);
                }
            });
            emitter.setCancellable(observer::cleanTransferListener);
        });
    }
}
