/*
 * On a successful UploadResult it ignores the result's contents, toasts the same string resource
 * id as ToastErrorCallback, then calls onRequestComplete, so success and failure show identical
 * text.
 */
package app.ui.home.presenter.callback;

import android.content.Context;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import io.reactivex.functions.Consumer;

import app.main.module.net.result.UploadResult;
import app.ui.helper2.Toaster;

public class ToastResultConsumer implements Consumer<UploadResult> {
    public final HomePagePresenter presenter;
    public final Context context;

    public ToastResultConsumer(HomePagePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        Toaster.showToast(context.getString(2131755789));
        presenter.getView().onRequestComplete();
    }
}
