/*
 * Long-press handler for chat history items. It takes the entry at the pressed position from the
 * chat screen's data list, casts it to ChatHistoryResponse.HistoryList and shows the item menu
 * anchored to the pressed view.
 */
package app.chat.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

public class ChatItemLongClickListener2 implements BaseQuickAdapter.OnItemChildLongClickListener {
    public final TelnorixChat telnorixChat;

    public ChatItemLongClickListener2(TelnorixChat telnorixChat) {
        this.telnorixChat = telnorixChat;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        TelnorixChat.showItemMenu(telnorixChat, (ChatHistoryResponse.HistoryList) TelnorixChat.getData(telnorixChat).get(position), view);
        return false;
    }

}
