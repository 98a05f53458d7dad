/*
 * Reacts to progress reports from a GSY video player in a hot-user list row. Once the buffer point
 * passes 40, a row whose data is not yet marked playable has its player reset, restarted and then
 * marked playable. A row that is already playable instead shows the player hint and flags the
 * dial-status view not to draw, while h is 1 to 7.
 */
package app.ui.adapter.widget;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.ui.adapter.main.HotUserListAdapter;
import com.shuyu.gsyvideoplayer.video.EmptyControlVideo;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

public class ChatMessageView implements GSYVideoProgressListener {

  public final UserListResponse.SingleChatBean data;
  public final BaseViewHolder helper;
  public final EmptyControlVideo video;
  public final HotUserListAdapter adapter;

  public ChatMessageView(HotUserListAdapter adapter, EmptyControlVideo video, UserListResponse.SingleChatBean data, BaseViewHolder helper) {
    this.adapter = adapter;
    this.video = video;
    this.data = data;
    this.helper = helper;
  }

  @Override
  public void onProgress(int h, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (video.getCurrentPlayer().getBuffterPoint() > 40) {
      if (!data.canPlay) {
        video.getCurrentPlayer().onVideoReset();
        video.getCurrentPlayer().startPlayLogic();
        // Setting canPlay here means the restart happens only once per data item; later reports
        // take the other branch.
        data.canPlay = true;
      } else if (h > 0 && h < 8) {
        helper.setVisible(R.id.f_player_hint, true);
        helper.getView(R.id.ll_dial_status).setWillNotDraw(true);
      }
    }
  }
}
