/*
 * When one image upload fails, ends the view's request state and reports the error. No message
 * goes back to the handler, so the remaining queued paths are not uploaded by this chain.
 */
package app.profile.infoedit;

import app.network.api.ResponseErrorConsumer;

public class UploadErrorCallback extends ResponseErrorConsumer {
    public final UploadHandler handler;

    public UploadErrorCallback(UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(int status, String msg) {
        handler.presenter.getView().onRequestComplete();
        handler.presenter.getView().onError(status, msg);
    }
}
