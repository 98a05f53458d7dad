/*
 * On any error it ignores code and message, toasts a fixed string resource, then calls
 * onRequestComplete on the view; the Context is needed only to resolve that resource, which has
 * the same id that ToastResultConsumer uses.
 */
package app.ui.home.presenter.callback;

import android.content.Context;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import app.network.api.ResponseErrorConsumer;
import app.ui.helper2.Toaster;

public class ToastErrorCallback extends ResponseErrorConsumer {
    public final HomePagePresenter presenter;
    public final Context context;

    public ToastErrorCallback(HomePagePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;

    }

    @Override
    public void onError(int errCode, String message) {
        Toaster.showToast(context.getString(2131755789));
        presenter.getView().onRequestComplete();
    }
}
