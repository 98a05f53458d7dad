package app.main.listeners;

import com.obrirel.telnorix.model.response.CustomeConfigResponse;
import com.obrirel.telnorix.ui.act.mvp.main.MainPresenter;

import u1e3c.u38b2.u38b2.u38b2_2;

/**
 * Hands the loaded custom config to the view unchanged.
 */
public class CustomConfigConsumer implements u38b2_2<CustomeConfigResponse> {
    public final MainPresenter presenter;

    public CustomConfigConsumer(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CustomeConfigResponse response) {
        presenter.getView().showCustomConfig(response);
    }
}
