/*
 * RxJava consumer that clears the chat input through the presenter's view on each upload result.
 * The result itself is never inspected, so any emitted value triggers the clear.
 */
package app.chat.listeners;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatPresenter;

import io.reactivex.functions.Consumer;

import app.main.module.net.result.UploadResult;

public class ChatPresenterRefreshConsumer implements Consumer<UploadResult> {

    public final ChatPresenter presenter;

    public ChatPresenterRefreshConsumer(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        presenter.getView().clearInput();
    }

}
