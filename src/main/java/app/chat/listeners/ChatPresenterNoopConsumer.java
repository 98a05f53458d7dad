/*
 * Consumer that ignores every UploadResult it receives, usable in an RxJava subscription that
 * needs an onNext handler but no reaction.
 */
package app.chat.listeners;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatPresenter;

import io.reactivex.functions.Consumer;

import app.main.module.net.result.UploadResult;

public class ChatPresenterNoopConsumer implements Consumer<UploadResult> {

    public final ChatPresenter presenter;

    public ChatPresenterNoopConsumer(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        //Do nothing
    }

}
