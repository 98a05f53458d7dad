package app.chat.listeners;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatPresenter;

import u1e3c.u38b2.u38b2.u38b2_2;

import app.network.api.upload.UploadResult;

/**
 * Accepts an upload result and ignores it, so passing this consumer has no effect.
 */
public class ChatPresenterNoopConsumer implements u38b2_2<UploadResult> {

    public final ChatPresenter presenter;

    public ChatPresenterNoopConsumer(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        //Do nothing
    }

}
