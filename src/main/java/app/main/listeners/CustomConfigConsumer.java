/*
 * Success consumer for an RxJava stream that passes each received custom-config response straight
 * to the main presenter's view, which decides how to display it.
 */
package app.main.listeners;

import com.obrirel.telnorix.model.response.CustomeConfigResponse;
import com.obrirel.telnorix.ui.act.mvp.main.MainPresenter;

import io.reactivex.functions.Consumer;

public class CustomConfigConsumer implements Consumer<CustomeConfigResponse> {
    public final MainPresenter presenter;

    public CustomConfigConsumer(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CustomeConfigResponse response) {
        presenter.getView().showCustomConfig(response);
    }
}
