package app.me.click;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MePresenter;

import app.main.feature.network.upload.UploadResult;

import u1e3c.u38b2.u38b2.u38b2_2;

public class ViewRefreshConsumer implements u38b2_2<UploadResult> {

    public final MePresenter p;

    public final int position;

    public ViewRefreshConsumer(MePresenter p, int position) {
        this.p = p;
        this.position = position;
    }

    /**
     * The upload result is ignored; every call refreshes the message count for the position fixed
     * at construction.
     */
    @Override
    public void accept(UploadResult uploadResult) {
        p.getView().showMessageCount(position);
    }
}
