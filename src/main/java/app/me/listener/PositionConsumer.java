/*
 * Handles an upload result by asking the presenter's view to show the premium status for a
 * position fixed at construction; the result itself is not read.
 */
package app.me.listener;

import com.obrirel.telnorix.ui.act.mvp.me.MePresenter;

import app.main.module.net.result.UploadResult;
import io.reactivex.functions.Consumer;

public class PositionConsumer implements Consumer<UploadResult> {
    public final MePresenter presenter;
    /**
     * Captured when the consumer is created, so each subscription reports the position it was made
     * with.
     */
    public final int position;

    public PositionConsumer(MePresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        presenter.getView().showPremiumStatus(position);
    }
}
