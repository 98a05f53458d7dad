package app.me.click;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter;

import u1e3c.u38b2.u38b2.u38b2_2;

public class UserInfoConsumer implements u38b2_2<Long> {

    public final MePresenter presenter;

    public UserInfoConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) {
        // The emitted Long is ignored, so every emission triggers a fresh user info fetch.
        presenter.fetchUserInfo();
    }
}
