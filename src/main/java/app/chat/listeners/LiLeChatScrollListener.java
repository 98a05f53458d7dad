/*
 * Ties the message list's scrolling to the LiLeChat. Starting a drag calls the keyboard layout's Ꮿ
 * method. Reaching the top while more history exists advances the page number, disables
 * swipe-to-refresh and loads the next page of history.
 */
package app.chat.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

public class LiLeChatScrollListener extends RecyclerView.OnScrollListener {
    public final LiLeChat chat;

    public LiLeChatScrollListener(LiLeChat chat) {
        this.chat = chat;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            LiLeChat.getKeyboardLayout(chat).Ꮿ();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Load the previous page once the list reaches the top
        if (!LiLeChat.isHasMore(chat) || recyclerView.canScrollVertically(-1)) {
            // canScrollVertically(-1) is false only when the list can move no further up, so every
            // scroll step at the top repeats this load for as long as isHasMore stays true.
            return;
        }
        LiLeChat.nextPageNum(chat);
        LiLeChat.getRecyclerView(chat).getSwipeToRefresh().setEnabled(false);
        LiLeChat.loadHistoryFor(chat, false);
    }

}
