/*
 * View contract that VideoPlayPresenter drives through a call's life, from preparation and start
 * through status changes to its end, plus video info and error callbacks.
 */
package app.telnorix.ui.home.listener;

import com.obrirel.telnorix.model.VideoInfo;

import app.mvp.presenter.view.LoadDataView;

public interface VideoCallView extends LoadDataView<VideoPlayPresenter> {

    @Override
    public void onError(int _code, String _msg);

    public void showPreparing();

    public void onCallStarted();

    public void onCallStatus(int _status);

    public void onCallEnded();

    public void onVideoInfo(VideoInfo _info);

}
