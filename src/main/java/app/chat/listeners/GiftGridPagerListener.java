/*
 * Supplies one GiftGridAdapter for each page of the gift pager and turns a tap into a single gift
 * selection. handleItemClick maps the position within the page to an index in the chat's gift
 * list. It moves the selected flag from the old gift to the new one and stores the new position
 * and page on TelnorixChat. Then it redraws the affected pages and the gift panel.
 */
package app.chat.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.obrirel.telnorix.model.bean.GiftSystemBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import java.util.List;

import app.ui.adapter.widget.GiftGridAdapter;
import app.ui.widget.GridAdapterFactory;

public class GiftGridPagerListener extends GridAdapterFactory<GiftSystemBean> {

    private final TelnorixChat chat;

    public GiftGridPagerListener(TelnorixChat chat, List<GiftSystemBean> giftList, int gridSize, int pageSize) {
        super(giftList, gridSize, pageSize);
        this.chat = chat;
    }

    @Override
    public BaseAdapter createAdapter(List<GiftSystemBean> list, int position) {
        return new GiftGridAdapter(chat, list, 0);
    }

    @Override
    public void handleItemClick(AdapterView<?> parent, View view, int position, long id, int rpos) {
        // The page stride here is a fixed 8. For example, slot 3 on page 2 maps to gift index 3 +
        // 2 * 8 = 19.
        position = position + (rpos * 8);
        GiftSystemBean bean = chat.giftList.get(position);
        // Status 1 (a failed download) is reset to 0 on the first selection, and the gift is
        // downloaded again.
        if (bean.status == 1) {
            bean.status = 0;
            chat.chatPanel.downloadGift(bean);
        }
        // -1 means no gift has been selected yet, so there is no old flag to clear.
        if (TelnorixChat.getGiftPosition(chat) != -1) {
            chat.giftList.get(TelnorixChat.getGiftPosition(chat)).isSelectGift = false;
        }
        bean.isSelectGift = true;
        TelnorixChat.setGiftPosition(chat, position);
        TelnorixChat.getGridViewPager(chat).refreshItem(rpos);
        // The page that held the old selection is redrawn too, so its highlight goes away. This is
        // skipped when it is the same page, or when no page was selected before.
        if (TelnorixChat.getGiftPage(chat) != rpos && TelnorixChat.getGiftPage(chat) != -1)
            TelnorixChat.getGridViewPager(chat).refreshItem(TelnorixChat.getGiftPage(chat));
        TelnorixChat.setGiftPage(chat, rpos);
        TelnorixChat.refreshGiftPanel(chat);

    }
}
