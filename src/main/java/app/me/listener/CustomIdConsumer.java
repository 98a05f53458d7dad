/*
 * Forwards a custom ID response emitted by an RxJava stream to the "me" presenter's view for
 * display. The view is fetched from the presenter on each emission rather than held here.
 */
package app.me.listener;

import com.obrirel.telnorix.model.response.CustomIdResponse;
import com.obrirel.telnorix.ui.act.mvp.me.MePresenter;

import io.reactivex.functions.Consumer;

public class CustomIdConsumer implements Consumer<CustomIdResponse> {
    public final MePresenter presenter;

    public CustomIdConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CustomIdResponse customIdResponse) {
        presenter.getView().showCustomId(customIdResponse);
    }
}
