package app.chat.call.wait;

import u1e3c.u38b2.u38b2.u38b2_2;

import app.chat.client.net.model.UploadResult;

public class EmptyAcceptConsumer implements u38b2_2<UploadResult> {

    @SuppressWarnings("FieldCanBeLocal")
    public final CallWaitPresenter callWaitPresenter;

    public EmptyAcceptConsumer(CallWaitPresenter presenter) {
        this.callWaitPresenter = presenter;
    }

    /**
     * Success handler for ending the call in acceptChatRequest. The upload result is ignored.
     */
    @Override
    public void accept(UploadResult uploadResult) {
        // do nothing
    }
}
