package app.videochat.ui;

import com.obrirel.telnorix.model.response.EvaluateConfigResponse;

import org.greenrobot.eventbus.EventBus;

import app.event.detail.MessageDetail;
import io.reactivex.functions.Consumer;

public class FreeMinutesSuccessCallback implements Consumer<EvaluateConfigResponse> {
    public final VideoChatPresenter presenter;

    public FreeMinutesSuccessCallback(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Posts the finished call with its evaluation config, which SessionActivity turns into the
     * comments dialog, then finishes the teardown onDestroy left out. The state is read before
     * the presenter is destroyed.
     */
    @Override
    public void accept(EvaluateConfigResponse config) {
        EventBus.getDefault().post(new MessageDetail(VideoChatPresenter.getCallMsg(presenter), config, VideoChatPresenter.getUserInfo(presenter), presenter.getChannel()));
        VideoChatPresenter.destroyPresenter(presenter);
    }
}
