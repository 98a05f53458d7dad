/*
 * Error handler that ignores the code and message it receives, always shows the generic
 * request_error_message toast, and then ends the view's request state.
 */
package telnorix.videochild.chat;

import android.content.Context;

import app.network.api.ResponseErrorConsumer;
import app.ui.helper2.Toaster;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildPresenter;

public class ShowErrorCallback extends ResponseErrorConsumer {
    public final TabVideoChildPresenter presenter;
    public final Context context;

    public ShowErrorCallback(TabVideoChildPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // The context is used only to resolve the string resource, so it must still be usable when
        // an error arrives.
        Toaster.showToast(context.getString(R.string.request_error_message));
        presenter.getView().onRequestComplete();
    }
}
