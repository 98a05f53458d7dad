/*
 * Error handler for the page-1 request: it stops the refresh spinner, then passes the error code
 * and message to the view's onError.
 */
package app.video.tab;

import app.network.api.ResponseErrorConsumer;

public class FirstPageErrorCallback extends ResponseErrorConsumer {


    public final VideoListPresenter presenter;


    public FirstPageErrorCallback(VideoListPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onError(int errno, String errmsg) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(errno, errmsg);
    }
}
