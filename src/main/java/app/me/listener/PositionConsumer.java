package app.me.listener;

import com.obrirel.telnorix.ui.act.mvp.me.MePresenter;

import app.network.api.model.UploadResult;
import u1e3c.u38b2.u38b2.u38b2_2;

/**
 * Shows premium status for the position captured at construction once an upload result arrives.
 */
public class PositionConsumer implements u38b2_2<UploadResult> {
    public final MePresenter presenter;
    public final int position;

    public PositionConsumer(MePresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        // The upload result is ignored; only the stored position is passed to the view.
        presenter.getView().showPremiumStatus(position);
    }
}
