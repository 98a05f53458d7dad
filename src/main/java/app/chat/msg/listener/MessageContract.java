/*
 * Declares what a message list view must offer its presenter: a page of messages flagged as first
 * or not, a load-failure state, the end of loading and a custom id result.
 */
package app.chat.msg.listener;

import com.obrirel.telnorix.model.response.CustomIdResponse;
import com.obrirel.telnorix.model.response.MessageResponse;

import app.mvp.presenter.view.LoadDataView;

/**
 * @describe 消息列表的视图
 */
public interface MessageContract extends LoadDataView<MessageListView> {


    //展示消息
    public void showMessageList(boolean isFirst, MessageResponse response);

    //加载失败
    public void showLoadError();

    public void hideLoading();

    /**
     * Receives the custom id response as returned, with no unwrapping here.
     */
    public void showCustomId(CustomIdResponse customIdResponse);

    /**
     * A conversation was deleted on the server.
     */
    public void onUploadSuccess();
}
