/*
 * Success callback for the config request, reached after ResponseTransformer.handleResult and the
 * scheduler transform. It hides the loading dialog first, then passes the config to the view.
 */
package app.bindphone.mvp;

import com.obrirel.telnorix.model.response.CustomeConfigResponse;

import io.reactivex.functions.Consumer;

public class BindPhoneSuccessConsumer implements Consumer<CustomeConfigResponse> {

    public final BindPhonePresenterImpl presenter;

    public BindPhoneSuccessConsumer(BindPhonePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CustomeConfigResponse configResponse) {
        presenter.getView().hideLoading();
        presenter.getView().showConfig(configResponse);
    }
}
