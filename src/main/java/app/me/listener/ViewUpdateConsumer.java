/*
 * RxJava consumer that, for each UploadResult delivered, asks the presenter's view to show the
 * voice-talk status for the position fixed at construction.
 */
package app.me.listener;

import com.obrirel.telnorix.ui.act.mvp.me.MePresenter;

import app.main.module.net.result.UploadResult;
import io.reactivex.functions.Consumer;

public class ViewUpdateConsumer implements Consumer<UploadResult> {

    public final MePresenter presenter;
    /**
     * The index is passed unchanged to showVoiceTalkStatus.
     */
    public final int position;

    public ViewUpdateConsumer(MePresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void accept(UploadResult uploadVoice) {
        // The result itself is not read; only the stored position is passed on.
        presenter.getView().showVoiceTalkStatus(position);
    }
}
