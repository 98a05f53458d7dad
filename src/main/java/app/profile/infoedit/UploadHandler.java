/*
 * Uploads the presenter's queued head image paths one at a time, driven by messages. A missing
 * file is skipped by posting another message. Success posts the next message through
 * UploadResultConsumer2, and failure ends the chain.
 */
package app.profile.infoedit;

import android.os.Handler;
import android.os.Message;

import app.ui.helper.FileUtils;

public class UploadHandler extends Handler {
    public final InfoEditPresenter presenter;

    public UploadHandler(InfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // An empty queue, including an empty start, reports onUploadComplete.
        if (InfoEditPresenter.getHeadPaths(presenter).isEmpty()) {
            presenter.getView().onUploadComplete();//上传完成
            return;
        }

        String path = InfoEditPresenter.getHeadPaths(presenter).get(0);
        // Removal comes before the upload, so the next message reads the following path;
        // remove(Object) drops the first equal entry, the one just read.
        InfoEditPresenter.getHeadPaths(presenter).remove(path);

        if (!FileUtils.exists(path)) {
            sendMessage(obtainMessage());
            return;
        }

        presenter.subscribe(InfoEditPresenter.getModel(presenter).uploadImage(path).subscribe(new UploadResultConsumer2(this), new UploadErrorCallback(this)));
    }
}
