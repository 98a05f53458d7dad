/*
 * Presenter operations for the video upload screen, implemented by VideoUploadPresenter.
 */
package app.videorecord.ui;

import io.reactivex.disposables.Disposable;

public interface VideoUploadContract {
    void onDestroy();

    void observeUpload(String path, long time);

    void subscribe(Disposable disposable);

    void uploadVideo(String url);
}
