package app.chat.listeners;

import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

/**
 * Moves the chat's gift page indicator to the gift grid page the user swiped to.
 */
public class GridPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final TelnorixChat chat;

    public GridPageChangeListener(TelnorixChat chat) {
        this.chat = chat;
    }

    @Override
    public void onPageSelected(int position) {
        chat.pageIndicator.setActiveMarker(position);
    }
}
