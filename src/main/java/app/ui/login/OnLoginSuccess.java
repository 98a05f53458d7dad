package app.ui.login;

import app.data.entity.LoginUser;

import io.reactivex.functions.Consumer;

public class OnLoginSuccess implements Consumer<LoginUser> {

    public final LoginPresenterImpl presenter;

    public OnLoginSuccess(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(LoginUser loginUser) {
        // Ends the loading state before the result is checked, so it ends even for an empty
        // session.
        presenter.getView().onRequestComplete();
        presenter.handleLoginSuccess(loginUser);
    }
}
