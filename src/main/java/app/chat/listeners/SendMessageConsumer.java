/*
 * Completes a text send. It copies the message id from the server response into the bean that was
 * sent, then hands that same bean to the view's onTextSent.
 */
package app.chat.listeners;

import com.obrirel.telnorix.model.SendMsgResponse;
import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatPresenter;

import io.reactivex.functions.Consumer;

public class SendMessageConsumer implements Consumer<SendMsgResponse>{
	
	public final ChatPresenter presenter;
	public final SendTextBean bean;
	
	public SendMessageConsumer(ChatPresenter chatPresenter,SendTextBean textBean) {
		this.presenter = chatPresenter;
		this.bean = textBean;
	}
	@Override
	public void accept(SendMsgResponse telnorixSendMsgResponse) {
		// Assigned before the view is notified, so onTextSent always receives the bean with its id
		// filled in.
		bean.mid=telnorixSendMsgResponse.mid;
		
		presenter.getView().onTextSent(bean);
	}
}
