/*
 * Handles a failed text send. It first reports the code and message to the presenter's view, then
 * passes the unsent bean back so the view can put the typed text back into the input.
 */
package app.chat.listeners;

import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatPresenter;

import app.network.api.ResponseErrorConsumer;

public class SendTextErrorCallback extends ResponseErrorConsumer {

    private final ChatPresenter presenter;
    private final SendTextBean data;

    public SendTextErrorCallback(ChatPresenter presenter, SendTextBean bean) {
        super();
        this.presenter = presenter;
        this.data = bean;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code, message);
        presenter.getView().restoreUnsentText(data);
    }
}
