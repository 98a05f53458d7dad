/*
 * Acts as an RxJava Consumer of UploadResult that, on each result, has the presenter's view show
 * the message count for the position given at construction.
 */
package app.me.click;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter;

import app.main.module.net.result.UploadResult;

import io.reactivex.functions.Consumer;

public class ViewRefreshConsumer implements Consumer<UploadResult> {

    public final MePresenter p;

    public final int position;

    public ViewRefreshConsumer(MePresenter p, int position) {
        this.p = p;
        this.position = position;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        // The result is not read; the view must be non-null when a result arrives.
        p.getView().showMessageCount(position);
    }
}
