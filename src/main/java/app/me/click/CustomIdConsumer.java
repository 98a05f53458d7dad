/*
 * Receives a custom id response from an RxJava stream and hands it unchanged to the presenter's
 * view for display, using the presenter fixed at construction.
 */
package app.me.click;

import com.obrirel.telnorix.model.response.CustomIdResponse;
import com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter;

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
