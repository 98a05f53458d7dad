/*
 * Success consumer for a send request that ignores the response body and only calls the view's
 * onMessageSent; it does not call onRequestComplete.
 */
package telnorix.videochild.chat;

import com.obrirel.telnorix.model.SendMsgResponse;
import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildPresenter;

import io.reactivex.functions.Consumer;

public class SendResponseConsumer implements Consumer<SendMsgResponse> {

    public final TabVideoChildPresenter presenter;

    public SendResponseConsumer(TabVideoChildPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(SendMsgResponse result) {
        presenter.getView().onMessageSent();
    }
}
