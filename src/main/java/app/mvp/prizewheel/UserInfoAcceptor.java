package app.mvp.prizewheel;

import app.main.module.net.result.UploadResult;

import io.reactivex.functions.Consumer;

/**
 * Success handler of loadUserInfo, whose request is startSignIn. It passes the UploadResult to the
 * view's showUserInfo without touching presenter state.
 */
public class UserInfoAcceptor implements Consumer<UploadResult> {

    public final PrizeWheelPresenterImpl presenter;

    public UserInfoAcceptor(PrizeWheelPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        presenter.getView().showUserInfo(uploadResult);
    }
}
