/*
 * Error path of an auto-reply save. It ends the loading state, resets the switch when the failed
 * save was a type-2 bean, and reports the error.
 */
package app.autoreply.ui;

import com.obrirel.telnorix.model.AutoReplyBean;

import app.network.api.ResponseErrorConsumer;

public final class SaveErrorHandler extends ResponseErrorConsumer {
    public final AutoReplyPresenter presenter;
    public final AutoReplyBean bean;

    public SaveErrorHandler(AutoReplyPresenter presenter, AutoReplyBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void onError(int code, String msg) {
        this.presenter.getView().onRequestComplete();
        Integer replyType = this.bean.getReplyType();
        // Only a failed type-2 save sets the switch to false; other types leave it as it is. bean
        // must be non-null because its type is read unconditionally.
        if (replyType != null && replyType == 2) {
            this.presenter.getView().setSwitchChecked(false);
        }
        this.presenter.getView().onError(code, msg);
    }
}
