/*
 * Operations of a message list: refresh, paging, removal by target id, custom id, teardown.
 */
package app.chat.msg.listener;

public interface MessageListView {

    void refresh();

    void loadPage(int page);

    void remove(String targetId);

    void getCustomId();

    void setCustomId(String customId);

    void onDestroy();
}
