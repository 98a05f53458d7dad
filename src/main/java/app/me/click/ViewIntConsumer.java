/*
 * On each upload result, ignores its content and tells the presenter's view to show the coupon
 * count, passing the position stored at construction.
 */
package app.me.click;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter;

import app.main.module.net.result.UploadResult;
import io.reactivex.functions.Consumer;

public class ViewIntConsumer implements Consumer<UploadResult> {
    public final MePresenter presenter;
    public final int position;
    public ViewIntConsumer(MePresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }
    @Override
    public void accept(UploadResult uploadResult) {
        presenter.getView().showCouponCount(position);
    }

}
