/*
 * Success path of an auto-reply save. After ending the loading state, it chooses the switch
 * display from the type of the bean that was sent.
 */
package app.autoreply.ui;

import com.obrirel.telnorix.model.AutoReplyBean;

import app.main.module.net.result.UploadResult;
import io.reactivex.functions.Consumer;

public final class SaveReplyConsumer<T> implements Consumer<UploadResult> {
    public final AutoReplyPresenter presenter;
    public final AutoReplyBean bean;

    public SaveReplyConsumer(AutoReplyPresenter presenter, AutoReplyBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public final void accept(UploadResult it) {
        this.presenter.getView().onRequestComplete();
        Integer replyType = this.bean.getReplyType();
        // For example, a saved type-2 bean calls setSwitchChecked(true), while a null or any other
        // type calls showSwitchOff. bean must not be null.
        if (replyType == null || replyType != 2) {
            this.presenter.getView().showSwitchOff();
        } else {
            this.presenter.getView().setSwitchChecked(true);
        }
    }
}
