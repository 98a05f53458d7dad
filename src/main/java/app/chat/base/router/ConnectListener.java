package app.chat.base.router;

import org.greenrobot.eventbus.EventBus;

import com.obrirel.telnorix.core.App;

import app.account.AccountManager2;
import app.chat.model.BaseMessage;
import app.chat.model.CodeMessage;
import app.event.HandshakeAckMessage;
import app.event.KickOutMessage;
import app.event.detail.EventBase;
import app.event.detail.MessageEvent;
import app.net.message.base.BasePresenter;

/**
 * Turns the IM connection's life into the app's events: CodeMessage for each state (App keeps
 * it in UserManager), EventBase once a handshake is accepted (the Me page refreshes the user),
 * BaseMessage when the server refuses the session (the session-error flow), and MessageEvent
 * when the account is kicked out (SessionActivity ends the session).
 */
public class ConnectListener implements MessageRouter.Listener {

    public final App app;

    public ConnectListener(App app) {
        this.app = app;
    }

    @Override
    public void onStateChanged(int state) {
        EventBus.getDefault().post(new CodeMessage(state));
    }

    @Override
    public void onMessage(BasePresenter message) {
        if (message instanceof HandshakeAckMessage) {
            int code = ((HandshakeAckMessage) message).getCode();
            if (code == 0) {
                EventBus.getDefault().post(new EventBase());
            } else if (code == AccountManager2.CODE_SESSION_INVALID) {
                EventBus.getDefault().post(new BaseMessage());
            }
        } else if (message instanceof KickOutMessage) {
            MessageEvent event = new MessageEvent();
            event.msg = ((KickOutMessage) message).message;
            EventBus.getDefault().post(event);
        }
    }
}
