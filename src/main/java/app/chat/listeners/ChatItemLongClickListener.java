/*
 * Turns a long press on a child view of a chat row into a call to the chat screen's item-child
 * handler. The row's item is looked up by adapter position.
 */
package app.chat.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

public class ChatItemLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener {
	public final LiLeChat chat;
	public ChatItemLongClickListener(LiLeChat liLeChat) {
		this.chat = liLeChat;
	}
	@Override
	public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
		// The position indexes the chat's data list, and the cast assumes every entry of that list
		// is a HistoryList.
		LiLeChat.onItemChildClickFor(chat, (ChatHistoryResponse.HistoryList) LiLeChat.getmData(chat).get(position), view);
		return false;
	}
}
