/*
 * Starts an upload when an Observable built on it is subscribed. It first sets the client's upload
 * path from the file path. Then it either fails at once when no transfer utility exists, or hands
 * the emitter to an UploadListener, which drives all later emissions.
 */
package app.net.rest.impl;

import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.http.exception.ApiException;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import app.ui.helper2.S3Uploader;

public class UploadTask implements ObservableOnSubscribe<String> {
    public final ApiClient client;
    public final String filePath;

    public UploadTask(ApiClient client, String filePath) {
        this.client = client;
        this.filePath = filePath;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        // This runs on every subscription, so each one recomputes and overwrites the client's path
        // before the utility check.
        ApiClient.setUploadPath(client, S3Uploader.uploadPathToDailyFolder(filePath));
        if (ApiClient.getTransferUtility(client) == null) {
            emitter.onError(new ApiException(10006, App.getInstance().getResources().getString(2131755774)));
        } else {
            UploadListener listener = new UploadListener(this, emitter);
            ApiClient.getTransferUtility(client).setTransferListener(listener);
        }
    }
}
