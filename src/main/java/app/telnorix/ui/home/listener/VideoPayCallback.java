/*
 * Error consumer for a VideoPayPresenter request: any error code and message is passed straight to
 * the presenter's current view through its onError.
 */
package app.telnorix.ui.home.listener;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPayPresenter;

import app.network.api.ResponseErrorConsumer;

public class VideoPayCallback extends ResponseErrorConsumer{

    public final VideoPayPresenter presenter;

    public VideoPayCallback(VideoPayPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onError(code,message);
    }

}
