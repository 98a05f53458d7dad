/*
 * Error handler for a video-pay request that passes the error code and message unchanged to
 * onError on the presenter's view.
 */
package app.telnorix.ui.home.listener;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPayPresenter;

import app.network.api.ResponseErrorConsumer;

public class VideoPayCallback2 extends ResponseErrorConsumer {

    public final VideoPayPresenter presenter;

    public VideoPayCallback2(VideoPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int error, String message) {
        presenter.getView().onError(error, message);
    }

}
