/*
 * On a failed request, passes the msgId of the stored translate bean to showSendError on the
 * presenter's view; every error code and message gets this same handling.
 */
package app.chat.listeners;

import com.obrirel.telnorix.model.bean.TranslateTextBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatPresenter;

import app.network.api.ResponseErrorConsumer;

public class TranslateSendCallback extends ResponseErrorConsumer {
    public final ChatPresenter presenter;
    public final TranslateTextBean translateBean;

    public TranslateSendCallback(ChatPresenter presenter, TranslateTextBean translateBean) {
        this.presenter = presenter;
        this.translateBean = translateBean;
    }

    @Override
    public void onError(int errorCode, String msg) {
        presenter.getView().showSendError(translateBean.msgId);
    }
}
