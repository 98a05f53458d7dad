/*
 * Passes a successful prize-wheel response unchanged to the view. No loading flag is involved,
 * because loadPrizeWheel has no guard.
 */
package app.signin.presenter;

import com.obrirel.telnorix.model.PrizeWheelResponse;

import io.reactivex.functions.Consumer;

public class PrizeWheelConsumer implements Consumer<PrizeWheelResponse> {
    public final SignInPresenterImpl presenter;

    public PrizeWheelConsumer(final SignInPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PrizeWheelResponse response) {
        presenter.getView().showPrizeWheel(response);
    }
}
