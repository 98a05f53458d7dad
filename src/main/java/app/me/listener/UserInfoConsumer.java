/*
 * Passes each personal-info response from a stream to the presenter's view for display, looking up
 * the view when the response arrives.
 */
package app.me.listener;

import com.obrirel.telnorix.model.response.PersonalInfoResponse;
import com.obrirel.telnorix.ui.act.mvp.me.MePresenter;

import io.reactivex.functions.Consumer;

public class UserInfoConsumer implements Consumer<PersonalInfoResponse> {
    public final MePresenter presenter;

    public UserInfoConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PersonalInfoResponse response) {
        // The response is passed on unchanged.
        presenter.getView().showPersonalInfo(response);
    }
}
