/*
 * When a translation request fails, tells the presenter's view that the message with the captured
 * bean's id could not be translated; the error code and message are ignored.
 */
package app.videochat.ui;

import com.obrirel.telnorix.model.bean.TranslateTextBean;

import app.network.api.ResponseErrorConsumer;

public class TranslateErrorCallback extends ResponseErrorConsumer {
    public final VideoChatPresenter presenter;
    public final TranslateTextBean bean;

    public TranslateErrorCallback(VideoChatPresenter presenter, TranslateTextBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onTranslateFailed(bean.msgId);
    }
}
