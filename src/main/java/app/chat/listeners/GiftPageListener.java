/*
 * Supplies the gift grid pages for a LiLeChat and handles taps on them. createAdapter gives each
 * page a GiftGridAdapter over that page's list. handleItemClick turns a page position into an
 * index into chat.giftList, moves the selection flag to the tapped gift, refreshes the tapped page
 * through the chat's grid pager and then calls LiLeChat.sendGiftFor.
 */
package app.chat.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.obrirel.telnorix.model.bean.GiftSystemBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import java.util.List;

import app.ui.widget.GridAdapterFactory;
import app.ui.adapter.widget.GiftGridAdapter;

public class GiftPageListener extends GridAdapterFactory<GiftSystemBean> {
    public final LiLeChat chat;

    public GiftPageListener(LiLeChat chat, List<GiftSystemBean> list, int column, int row) {
        super(list, column, row);
        this.chat = chat;
    }

    @Override
    public BaseAdapter createAdapter(List<GiftSystemBean> list, int pageNumber) {
        return new GiftGridAdapter(chat, list, 0);
    }

    @Override
    public void handleItemClick(AdapterView<?> parent, View view, int position, long id, int pageNumber) {
        // eight gifts per page
        int selectedIndex = position + pageNumber * 8;
        // Example: position 3 on page 2 gives 3 + 2 * 8 = 19, an index into the whole gift list
        // rather than into the page's own sublist.
        GiftSystemBean currentGiftbean = chat.giftList.get(selectedIndex);

        if (currentGiftbean.status == 1) {
            currentGiftbean.status = 0; // 第一次点击后，取消new显示
            chat.giftView.clearNewFlag(currentGiftbean);
        }
        // The code treats -1 as no selection; otherwise the previously selected entry is
        // unflagged, so only the tapped gift ends up with isSelectGift set.
        if (LiLeChat.getSelectedGiftIndex(chat) != -1) {
            chat.giftList.get(LiLeChat.getSelectedGiftIndex(chat)).isSelectGift = false;
        }
        currentGiftbean.isSelectGift = true;
        LiLeChat.setPendingGiftIndex(chat, selectedIndex);

        LiLeChat.getGridPager(chat).refreshItem(pageNumber);

        // 刷新选择的礼物
        if (LiLeChat.getPendingGiftIndex(chat) != pageNumber) {
            if (LiLeChat.getPendingGiftIndex(chat) != -1) {
                LiLeChat.getGridPager(chat).refreshItem(LiLeChat.getPendingGiftIndex(chat));
            }
        }

        LiLeChat.setPendingGiftIndexFor(chat, pageNumber);
        LiLeChat.sendGiftFor(chat);
    }
}
