/*
 * Passes every error code and message this ResponseErrorConsumer receives straight to onError on
 * the chat presenter's view.
 */
package app.chat.listeners;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatPresenter;

import app.network.api.ResponseErrorConsumer;

public class ChatPresenterErrorListener extends ResponseErrorConsumer{
	public final ChatPresenter presenter;
	public ChatPresenterErrorListener(ChatPresenter chatPresenter) {
		this.presenter = chatPresenter;
	}
	@Override
	public void onError(int code, String msg) {
		presenter.getView().onError(code, msg);
	}
}
