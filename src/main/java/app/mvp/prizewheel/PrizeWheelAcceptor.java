/*
 * Success handler of loadPrizeWheel. It passes the response straight to the view's showPrizeWheel
 * and touches no presenter state, since loadPrizeWheel keeps no in-flight flag.
 */
package app.mvp.prizewheel;

import com.obrirel.telnorix.model.PrizeWheelResponse;

import io.reactivex.functions.Consumer;

public class PrizeWheelAcceptor implements Consumer<PrizeWheelResponse> {
    public final PrizeWheelPresenterImpl presenter;

    public PrizeWheelAcceptor(PrizeWheelPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PrizeWheelResponse prizeWheelResponse) {
        presenter.getView().showPrizeWheel(prizeWheelResponse);
    }
}
