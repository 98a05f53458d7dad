/*
 * Contract the presenter drives: loading dialog on and off, the fetched config on success, and a
 * code with a message on failure.
 */
package app.bindphone.mvp;

import com.obrirel.telnorix.model.response.CustomeConfigResponse;

import app.mvp.presenter.view.PresenterView;

public interface BindPhoneView extends PresenterView<BindPhonePresenter> {

    void showLoading();

    void hideLoading();

    void showConfig(CustomeConfigResponse config);

    void onError(int code, String message);
}
