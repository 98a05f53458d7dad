package app.videochat.ui;

import io.reactivex.functions.Consumer;

/**
 * Runs once the keyboard or panel has settled after a state change, and brings the newest chat
 * message back into view above it.
 */
public class ChatPresenterNoopConsumer implements Consumer<Long> {
    public final ChatKeyboardListener listener;

    public ChatPresenterNoopConsumer(ChatKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Long aLong) {
        BaseVideoChatActivity.callScrollMsgToBottom(listener.activity);
    }
}
