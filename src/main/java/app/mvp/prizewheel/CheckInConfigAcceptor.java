/*
 * Handles a successful check-in config response. It first clears the presenter's loadingCheckIn
 * flag, which loadCheckInConfig checks to drop repeat calls, then hands the response to the view.
 */
package app.mvp.prizewheel;

import com.obrirel.telnorix.model.response.CheckInConfigResponse;

import io.reactivex.functions.Consumer;

public class CheckInConfigAcceptor implements Consumer<CheckInConfigResponse> {
    public final PrizeWheelPresenterImpl presenter;

    public CheckInConfigAcceptor(PrizeWheelPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CheckInConfigResponse checkInConfigResponse) {
        PrizeWheelPresenterImpl.setLoadingCheckIn(presenter, false);
        presenter.getView().showCheckInConfig(checkInConfigResponse);
    }
}
