/*
 * Error handler for next-page requests. It does the same as the first-page handler: it stops the
 * spinner, then passes errno and errmsg to the view's onError.
 */
package app.video.tab;

import app.network.api.ResponseErrorConsumer;

public class LoadMorePageErrorCallback extends ResponseErrorConsumer {


    public final VideoListPresenter presenter;


    public LoadMorePageErrorCallback(VideoListPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onError(int errno, String errmsg) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(errno, errmsg);
    }
}
