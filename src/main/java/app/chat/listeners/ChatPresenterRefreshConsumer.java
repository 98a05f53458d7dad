package app.chat.listeners;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatPresenter;

import u1e3c.u38b2.u38b2.u38b2_2;

import app.network.api.upload.UploadResult;

/**
 * Clears the chat input once an upload result arrives. The result itself is not read.
 */
public class ChatPresenterRefreshConsumer implements u38b2_2<UploadResult> {

    public final ChatPresenter presenter;

    public ChatPresenterRefreshConsumer(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        presenter.getView().clearInput();
    }

}
