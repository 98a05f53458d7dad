/*
 * On a failed translate request, ignores the error code and message and shows a toast from the
 * original message's msgId through the presenter's view.
 */
package app.video.chat.live;

import com.obrirel.telnorix.model.bean.TranslateTextBean;

import app.network.api.ResponseErrorConsumer;

public class TranslateErrorHandler extends ResponseErrorConsumer {
	public final VideoChatPresenter presenter;
	public final TranslateTextBean translateBean;

	public TranslateErrorHandler(VideoChatPresenter videoChatPresenter, TranslateTextBean data) {
		this.presenter = videoChatPresenter;
		translateBean = data;
	}

	@Override
	public void onError(int code, String msg) {
		presenter.getView().showToast(translateBean.msgId);
	}
}
