package app.profile.infoedit;

import android.os.Message;

import io.reactivex.functions.Consumer;

/**
 * On a successful upload, adds the returned string to the presenter's uploaded list, then posts a
 * message so the handler takes the next queued path.
 */
public class UploadResultConsumer2 implements Consumer<String> {
    public final UploadHandler handler;

    public UploadResultConsumer2(UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void accept(String result) {
        InfoEditPresenter.getUploadedPaths(handler.presenter).add(result);

        Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }
}
