package app.mvp.prizewheel;

import app.client.core.network.model.UploadResult;

import u1e3c.u38b2.u38b2.u38b2_2;

/**
 * Passes the user info result unchanged to the view. Failures of the same request go to
 * ConfigErrorCallback.
 */
public class UserInfoAcceptor implements u38b2_2<UploadResult> {

    public final PrizeWheelPresenterImpl presenter;

    public UserInfoAcceptor(PrizeWheelPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        presenter.getView().showUserInfo(uploadResult);
    }
}
