package app.videochat.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.obrirel.telnorix.model.bean.GiftSystemBean;

import java.util.List;

import app.ui.adapter.widget.GiftGridAdapter;
import app.ui.widget.GridAdapterFactory;

/**
 * Pages of the call's gift panel. A tap selects that gift (one at a time) and sends it.
 */
public class GiftPagerAdapter extends GridAdapterFactory<GiftSystemBean> {

    public final BaseVideoChatActivity activity;

    public GiftPagerAdapter(BaseVideoChatActivity activity, List<GiftSystemBean> gifts, int rows, int columns) {
        super(gifts, rows, columns);
        this.activity = activity;
    }

    @Override
    public BaseAdapter createAdapter(List<GiftSystemBean> page, int pageNumber) {
        return new GiftGridAdapter(activity, page, 3);
    }

    @Override
    public void handleItemClick(AdapterView<?> parent, View view, int position, long id, int pageNumber) {
        // Eight gifts per page, so cell 3 on page 2 is gift 19.
        int giftIndex = 8 * pageNumber + position;
        GiftSystemBean gift = activity.giftList.get(giftIndex);
        // Status 1 is a failed download (showDownloadResult); the tap fetches the gift again.
        if (gift.status == 1 && activity.giftLoader != null) {
            gift.status = 0;
            activity.giftLoader.downloadGift(gift);
        }
        if (BaseVideoChatActivity.getSelectedGiftIndex(activity) != -1) {
            activity.giftList.get(BaseVideoChatActivity.getSelectedGiftIndex(activity)).isSelectGift = false;
        }
        gift.isSelectGift = true;
        BaseVideoChatActivity.setSelectedGiftIndex(activity, giftIndex);
        BaseVideoChatActivity.getGiftPager(activity).refreshItem(pageNumber);
        // The page that held the previous selection is redrawn too; -1 means there was none.
        int previousPage = BaseVideoChatActivity.getSelectedGiftPosition(activity);
        if (previousPage != pageNumber && previousPage != -1) {
            BaseVideoChatActivity.getGiftPager(activity).refreshItem(previousPage);
        }
        BaseVideoChatActivity.setSelectedGiftPosition(activity, pageNumber);
        BaseVideoChatActivity.callSendGift(activity);
    }
}
