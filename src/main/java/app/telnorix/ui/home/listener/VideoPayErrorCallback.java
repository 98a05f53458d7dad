/*
 * Error handler for a VideoPayPresenter request. It forwards the code and message to the
 * presenter's view onError, unchanged.
 */
package app.telnorix.ui.home.listener;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPayPresenter;

import app.network.api.ResponseErrorConsumer;

public class VideoPayErrorCallback extends ResponseErrorConsumer{
    public final VideoPayPresenter presenter;

    public VideoPayErrorCallback(VideoPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(code, msg);
    }
}
