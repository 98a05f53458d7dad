/*
 * Callbacks on top of LoadDataView for the results of follow, unfollow and message-send requests.
 */
package telnorix.videochild.chat;

import app.mvp.presenter.view.LoadDataView;

public interface VideoChildView extends LoadDataView<VideoChildPresenterContract> {

    void onUnFollowed();

    void onFollowed();

    void onMessageSent();
}
