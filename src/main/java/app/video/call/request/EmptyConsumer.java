/*
 * Accepts an upload result and does nothing with it, for subscriptions that need a success
 * consumer but no follow-up.
 */
package app.video.call.request;

import io.reactivex.functions.Consumer;

import app.main.module.net.result.UploadResult;

public class EmptyConsumer implements Consumer<UploadResult> {
    public final VideoCallPresenter presenter;

    public EmptyConsumer(VideoCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult o) {
        //do nothing
    }
}
