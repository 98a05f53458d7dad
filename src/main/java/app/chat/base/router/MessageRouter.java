package app.chat.base.router;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.net.message.base.BasePresenter;

/**
 * Hands what the IM client receives to the listeners App registers: each decoded message and each
 * change of the connection state. Listeners run on the main thread.
 */
public class MessageRouter {

    /**
     * Receives the IM client's messages and connection states.
     */
    public interface Listener {

        /**
         * state is one of AccountManager2's STATE_ values.
         */
        void onStateChanged(int state);

        void onMessage(BasePresenter message);
    }

    private static final MessageRouter instance = new MessageRouter();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MessageRouter getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void dispatch(BasePresenter message) {
        handler.post(() -> {
            for (Listener listener : listeners) {
                listener.onMessage(message);
            }
        });
    }

    public void dispatchState(int state) {
        handler.post(() -> {
            for (Listener listener : listeners) {
                listener.onStateChanged(state);
            }
        });
    }
}
