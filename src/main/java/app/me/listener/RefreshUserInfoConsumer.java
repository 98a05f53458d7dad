/*
 * Turns each Long emitted by a stream into a new fetch of user info on the presenter; the value is
 * ignored.
 */
package app.me.listener;

import com.obrirel.telnorix.ui.act.mvp.me.MePresenter;

import io.reactivex.functions.Consumer;

public class RefreshUserInfoConsumer implements Consumer<Long> {
    public final MePresenter presenter;

    public RefreshUserInfoConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) {
        presenter.fetchUserInfo();
    }
}
