/*
 * Presenter operations the recording screen calls: start an upload, request a file by name, accept
 * a subscription, and tear down.
 */
package app.recording;

import io.reactivex.disposables.Disposable;

public interface VideoRecordPresenter {

    void startTransfer(String filePath, long currentTime);

    void requestFile(String fileName);

    void subscribe(Disposable disposable);

    void onDestroy();

}
