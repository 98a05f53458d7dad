/*
 * Consumer of Long values that ignores each value and asks the presenter to fetch user info, once
 * per value received.
 */
package app.me.click;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter;

import io.reactivex.functions.Consumer;

public class UserInfoConsumer implements Consumer<Long> {

    public final MePresenter presenter;

    public UserInfoConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) {
        presenter.fetchUserInfo();
    }
}
