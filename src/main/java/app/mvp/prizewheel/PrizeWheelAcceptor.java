package app.mvp.prizewheel;

import com.obrirel.telnorix.model.PrizeWheelResponse;

import u1e3c.u38b2.u38b2.u38b2_2;

/**
 * Hands the prize wheel response to the view unchanged. Failures of the same request go to
 * PrizeErrorCallback.
 */
public class PrizeWheelAcceptor implements u38b2_2<PrizeWheelResponse> {
    public final PrizeWheelPresenterImpl presenter;

    public PrizeWheelAcceptor(PrizeWheelPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PrizeWheelResponse prizeWheelResponse) {
        presenter.getView().showPrizeWheel(prizeWheelResponse);
    }
}
