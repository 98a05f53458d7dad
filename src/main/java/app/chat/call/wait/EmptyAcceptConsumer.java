/*
 * Success consumer for the endCall request in CallWaitPresenter.acceptChatRequest; it discards the
 * UploadResult and takes no action.
 */
package app.chat.call.wait;

import io.reactivex.functions.Consumer;

import app.main.module.net.result.UploadResult;

public class EmptyAcceptConsumer implements Consumer<UploadResult> {

    @SuppressWarnings("FieldCanBeLocal")
    public final CallWaitPresenter callWaitPresenter;

    public EmptyAcceptConsumer(CallWaitPresenter presenter) {
        this.callWaitPresenter = presenter;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        // do nothing
    }
}
