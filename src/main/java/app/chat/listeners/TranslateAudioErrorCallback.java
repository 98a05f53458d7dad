/*
 * When an audio translation request fails, tells the chat view to show a send error for that
 * audio's msgId. Unlike the other callbacks here, the error code and message are not passed on.
 */
package app.chat.listeners;

import com.obrirel.telnorix.model.bean.TranslateAudioBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatPresenter;

import app.network.api.ResponseErrorConsumer;

public class TranslateAudioErrorCallback extends ResponseErrorConsumer {

    private final ChatPresenter presenter;
    private final TranslateAudioBean audioBean;

    public TranslateAudioErrorCallback(ChatPresenter presenter, TranslateAudioBean bean) {
        super();
        this.presenter = presenter;
        this.audioBean = bean;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().showSendError(audioBean.msgId);
    }
}
