/*
 * Consumer for an UploadResult that treats any value it receives as a failure. It shows the
 * generic request_error_message toast and then ends the view's request state, and it never reads
 * the result's contents.
 */
package telnorix.videochild.chat;

import android.content.Context;

import app.main.module.net.result.UploadResult;
import app.ui.helper2.Toaster;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildPresenter;

import io.reactivex.functions.Consumer;

public class SendErrorConsumer implements Consumer<UploadResult> {
    public final TabVideoChildPresenter presenter;
    public final Context context;

    public SendErrorConsumer(TabVideoChildPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(UploadResult result) {
        Toaster.showToast(context.getString(R.string.request_error_message));
        presenter.getView().onRequestComplete();
    }
}
