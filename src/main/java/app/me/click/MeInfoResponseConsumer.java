package app.me.click;

import com.obrirel.telnorix.model.response.PersonalInfoResponse;
import com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter;

import io.reactivex.functions.Consumer;

public class MeInfoResponseConsumer implements Consumer<PersonalInfoResponse> {

    public final MePresenter presenter;

    public MeInfoResponseConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each response is passed to the view unchanged, so getView() must be non-null when it
     * arrives.
     */
    @Override
    public void accept(PersonalInfoResponse response) {
        presenter.getView().showPersonalInfo(response);
    }
}
