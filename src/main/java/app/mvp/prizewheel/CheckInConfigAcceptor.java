package app.mvp.prizewheel;

import com.obrirel.telnorix.model.CheckInConfigResponse;

import u1e3c.u38b2.u38b2.u38b2_2;

public class CheckInConfigAcceptor implements u38b2_2<CheckInConfigResponse> {
    public final PrizeWheelPresenterImpl presenter;

    public CheckInConfigAcceptor(PrizeWheelPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CheckInConfigResponse checkInConfigResponse) {
        // Clears the flag before showing the config, so a reload started from showCheckInConfig is
        // not ignored.
        PrizeWheelPresenterImpl.setLoadingCheckIn(presenter, false);
        presenter.getView().showCheckInConfig(checkInConfigResponse);
    }
}
