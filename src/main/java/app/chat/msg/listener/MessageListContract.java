/*
 * Callbacks for refreshing, tearing down and integer state changes of a list.
 */
package app.chat.msg.listener;

public interface MessageListContract {

    public void onRefresh();

    public void onDestroy();

    public void onStateChanged(int state);
}
