/*
 * RxJava success handler for the evaluation config request, which publishes the finished call's
 * state on the default EventBus and then tears down the presenter.
 */
package app.video.chat.live;

import com.obrirel.telnorix.model.response.EvaluateConfigResponse;

import org.greenrobot.eventbus.EventBus;

import app.event2.MessageState;
import io.reactivex.functions.Consumer;

public class EvaluateConfigConsumer implements Consumer<EvaluateConfigResponse> {

    public final VideoChatPresenter presenter;

    public EvaluateConfigConsumer(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(EvaluateConfigResponse evaluationConfig) {

        // The call message, user info and status are read from the presenter here, before
        // destroyPresenter runs on the next line; reversing the two steps would post state from a
        // destroyed presenter.
        EventBus.getDefault().post(new MessageState(VideoChatPresenter.getCallMsg(presenter), evaluationConfig, VideoChatPresenter.getUserInfo(presenter), presenter.getStatus()));
        VideoChatPresenter.destroyPresenter(presenter);
    }
}
