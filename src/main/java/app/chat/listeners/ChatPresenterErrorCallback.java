/*
 * Relays each error code and message reported to this ResponseErrorConsumer to the chat
 * presenter's view, unchanged and unfiltered.
 */
package app.chat.listeners;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatPresenter;

import app.network.api.ResponseErrorConsumer;

public class ChatPresenterErrorCallback extends ResponseErrorConsumer {
	public final ChatPresenter presenter;
	
	public ChatPresenterErrorCallback(ChatPresenter chatPresenter) {
		this.presenter = chatPresenter;
	}
	@Override
	public void onError(int code, String msg) {
		presenter.getView().onError(code, msg);
	}
}
