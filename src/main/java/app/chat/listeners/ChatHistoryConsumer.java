/*
 * Receives a chat history response from an RxJava stream and passes it to the presenter's view,
 * together with the refresh flag fixed at construction.
 */
package app.chat.listeners;

import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatPresenter;

import io.reactivex.functions.Consumer;

public class ChatHistoryConsumer implements
		Consumer<ChatHistoryResponse> {
	public final ChatPresenter presenter;
	/**
	 * Passed to showHistory unchanged with every response this consumer receives.
	 */
	public final boolean isRefresh;
	
	public ChatHistoryConsumer(ChatPresenter chatPresenter,
			boolean refresh) {
		this.presenter = chatPresenter;
		this.isRefresh = refresh;
	}

	@Override
	public  void accept(ChatHistoryResponse telnorixChatHistoryResponse) {
		presenter.getView().showHistory(isRefresh,telnorixChatHistoryResponse);
		
	}
}
