package app.chat.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

/**
 * Closes the keyboard panel while the user drags the list, and loads older history when the top
 * is reached.
 */
public class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final TelnorixChat chat;

    public ChatScrollListener(TelnorixChat chat) {
        this.chat = chat;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the start of a drag is passed on; settling and idle are ignored.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            TelnorixChat.getKeyboardLayout(chat).Ꮿ();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // RecyclerView also calls this after a layout pass with dy of 0, so a list too short to
        // scroll up loads the next page at once.
        if (TelnorixChat.hasNextPage(chat)) {
            // reached the top of the list: load the next page
            if (!recyclerView.canScrollVertically(-1)) {
                TelnorixChat.nextPage(chat);
                TelnorixChat.getChatList(chat).getSwipeToRefresh().setEnabled(false);
                chat.loadChatHistory(false);
            }
        }

    }
}
