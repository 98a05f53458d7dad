package app.videorecord.ui;

import app.mvp.presenter.view.PresenterView;

/**
 * View contract of the daily-video recorder: the upload's loading dialog and its results.
 */
public interface VideoUploadView extends PresenterView<VideoUploadContract> {
    void showLoadingDialog();

    void dismissLoadingDialog();

    void showPermissionTip();

    void onRecordStarted();

    void onTick(long millisUntilFinished);

    void onVideoSaved(String videoPath, long thumbnailTimeMs);
}
