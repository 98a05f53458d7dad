/*
 * View contract for the feed. showVideoList receives a page, where isRefreshing true means replace
 * the list rather than append to it.
 */
package app.video.tab;

import com.obrirel.telnorix.model.MainVideoListResponse;

import app.mvp.presenter.view.LoadDataView;

public interface VideoListView extends LoadDataView<VideoPresenter> {


    void showVideoList(boolean isRefreshing, MainVideoListResponse response);
}
