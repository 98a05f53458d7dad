/*
 * Upload-result consumer whose accept does nothing, for subscriptions whose outcome needs no
 * handling; the presenter it stores is never read by accept.
 */
package telnorix.videochild.chat;

import app.main.module.net.result.UploadResult;

import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildPresenter;

import io.reactivex.functions.Consumer;

public class IgnoreResultConsumer implements Consumer<UploadResult> {

    public final TabVideoChildPresenter presenter;

    public IgnoreResultConsumer(TabVideoChildPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult result) {
    }
}
