/*
 * Fetches and saves the auto-reply setting through its own ApiClient. Each request is opened with
 * onRequestStart on the view, and its outcome goes to a consumer and an error handler. Each of
 * those calls onRequestComplete first, so every start is paired with a completion.
 */
package app.autoreply.ui;

import app.net.rest.impl.ApiClient;
import app.mvp.presenter.BasePresenter;
import com.obrirel.telnorix.model.AutoReplyBean;

public final class AutoReplyPresenter
        extends BasePresenter<AutoReplyView>
        implements AutoReplyContract {

    public final ApiClient mApi = new ApiClient();

    public AutoReplyPresenter(AutoReplyView view) {
        super(view);
        // The presenter registers itself on the view, so getView must already return the view when
        // the presenter is constructed.
        getView().setPresenter(this);
    }

    @Override
    public void loadAutoReply() {
        getView().onRequestStart();
        subscribe(mApi.getAutoReply().subscribe(new ReplyBeanConsumer(this), new LoadErrorHandler(this)));
    }

    @Override
    public void saveAutoReply(AutoReplyBean autoReplyBean) {
        getView().onRequestStart();
        subscribe(mApi.setAutoReply(autoReplyBean).subscribe(new SaveReplyConsumer(this, autoReplyBean), new SaveErrorHandler(this, autoReplyBean)));
    }
}
