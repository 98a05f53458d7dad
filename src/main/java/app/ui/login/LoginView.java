package app.ui.login;

import app.data.entity.LoginUser;
import app.mvp.presenter.view.LoadDataView;

public interface LoginView extends LoadDataView<LoginPresenter> {
    /**
     * Called only for a non-null user with a non-empty session.
     */
    void showLoggedIn(LoginUser loginInfo);
}
