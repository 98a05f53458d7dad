/*
 * Signals a successful upload to the MessagePresenter view. The UploadResult itself is ignored, so
 * only the fact that the request succeeded reaches onUploadSuccess.
 */
package app.chat.msg.listener;

import com.obrirel.telnorix.ui.act.mvp.msg.other.MessagePresenter;

import app.main.module.net.result.UploadResult;
import io.reactivex.functions.Consumer;

public class MessageLoadConsumer implements Consumer<UploadResult> {
    public final MessagePresenter presenter;

    public MessageLoadConsumer(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult object) {
        presenter.getView().onUploadSuccess();
    }
}
