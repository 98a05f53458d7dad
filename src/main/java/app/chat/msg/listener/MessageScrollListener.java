/*
 * Hides the fragment's custom view with an animation when the user starts dragging the message
 * list, and shows it again once scrolling comes to rest. Settling is not handled, so after a drag
 * the view stays hidden while a fling slows down and reappears only when the state becomes idle.
 */
package app.chat.msg.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.telnorix.ui.act.mvp.msg.other.MessageFragment;

/**
 * @describe 消息列表的滚动监听
 */
public class MessageScrollListener extends RecyclerView.OnScrollListener {
    public final MessageFragment outer;

    public MessageScrollListener(MessageFragment messageFragment) {
        this.outer = messageFragment;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                outer.hideWithAnimation(MessageFragment.getCustomView(outer));
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                outer.showWithAnimation(MessageFragment.getCustomView(outer));
                break;
        }
    }
}
