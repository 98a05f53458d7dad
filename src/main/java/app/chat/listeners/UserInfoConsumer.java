/*
 * Rx success consumer that hands a loaded UserInfoResponse straight to the chat presenter's view
 * through showUserInfo.
 */
package app.chat.listeners;

import com.obrirel.telnorix.model.UserInfoResponse;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatPresenter;

import io.reactivex.functions.Consumer;

public class UserInfoConsumer implements Consumer<UserInfoResponse> {
    public final ChatPresenter presenter;

    public UserInfoConsumer(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UserInfoResponse response) {
        presenter.getView().showUserInfo(response);
    }

}
