/*
 * Success path of the auto-reply fetch. It ends the view's loading state, then shows the fetched
 * setting.
 */
package app.autoreply.ui;

import com.obrirel.telnorix.model.AutoReplyBean;

import io.reactivex.functions.Consumer;

public final class ReplyBeanConsumer<T> implements Consumer<AutoReplyBean> {
    public final AutoReplyPresenter presenter;

    public ReplyBeanConsumer(AutoReplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(AutoReplyBean bean) {
        this.presenter.getView().onRequestComplete();
        // A null result only ends the loading state and leaves the shown setting unchanged.
        if (bean != null) {
            this.presenter.getView().showAutoReply(bean);
        }
    }
}
