/*
 * Builds paged gift grids for the video chat activity and handles taps on them, keeping a single
 * selected gift across pages. A tap maps the page and cell to an index in activity.giftList,
 * clears the item's new flag, moves the selection and redraws the pages involved, then asks the
 * activity to try sending the gift.
 */
package app.video.chat.live;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.ui.adapter.widget.GiftGridAdapter;
import app.ui.widget.GridAdapterFactory;
import com.obrirel.telnorix.model.bean.GiftSystemBean;

import java.util.List;

public class GiftGridHelper extends GridAdapterFactory<GiftSystemBean> {

    public final BaseVideoChatActivity activity;

    public GiftGridHelper(BaseVideoChatActivity activity, List<GiftSystemBean> dataList, int rows, int columns) {
        super(dataList, rows, columns);

        this.activity = activity;
    }

    @Override
    public BaseAdapter createAdapter(List<GiftSystemBean> subList, int position) {
        // Every page gets the same adapter type, built with the value 3 whatever the rows and
        // columns given to the constructor.
        return new GiftGridAdapter(activity, subList, 3);
    }

    @Override
    public void handleItemClick(AdapterView<?> adapterView, View view, int position, long id, int rowId) {

        // eight gifts per page
        int giftIndex = 8 * rowId + position;
        // For example, tapping cell 3 on page 2 gives 8 * 2 + 3 = 19, the twentieth gift in the
        // list.
        GiftSystemBean giftInfo = activity.giftList.get(giftIndex);

        // A status of 1 is reset to 0 locally before the presenter is told, so the item reads as
        // seen even before markRead finishes.
        if (giftInfo.status == 1) {
            giftInfo.status = 0;
            activity.giftPresenter.markRead(giftInfo);
        }

        // -1 means nothing is selected yet; otherwise the old gift is deselected so that at most
        // one gift has isSelectGift set.
        if (BaseVideoChatActivity.getSelectedGiftIndex(activity) != -1) {
            activity.giftList.get(BaseVideoChatActivity.getSelectedGiftIndex(activity)).isSelectGift = false;
        }

        giftInfo.isSelectGift = true;
        BaseVideoChatActivity.setSelectedGiftIndex(activity, giftIndex);

        // The tapped page is always redrawn; the old page is redrawn only if it differs and a
        // selection existed, so a tap on the same page redraws once.
        BaseVideoChatActivity.getRecyclerView(activity).refreshItem(rowId);
        if (BaseVideoChatActivity.getSelectedGiftPosition(activity) != rowId && BaseVideoChatActivity.getSelectedGiftPosition(activity) != -1)
            BaseVideoChatActivity.getRecyclerView(activity).refreshItem(BaseVideoChatActivity.getSelectedGiftPosition(activity));

        // The page is stored only after the comparison above, which needs the previous value.
        BaseVideoChatActivity.setSelectedGiftPosition(activity, rowId);
        BaseVideoChatActivity.trySendGift(activity);
    }
}
