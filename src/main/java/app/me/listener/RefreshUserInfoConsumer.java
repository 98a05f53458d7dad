package app.me.listener;

import com.obrirel.telnorix.ui.act.mvp.me.MePresenter;

import u1e3c.u38b2.u38b2.u38b2_2;

/**
 * Each Long it receives triggers a new user info fetch.
 */
public class RefreshUserInfoConsumer implements u38b2_2<Long> {
    public final MePresenter presenter;

    public RefreshUserInfoConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) {
        // The Long value is ignored; only its arrival matters.
        presenter.fetchUserInfo();
    }
}
