/*
 * Error handler for the upload request: whatever the code or message, it dismisses the view's
 * loading dialog and shows the permission tip.
 */
package app.videorecord.ui;

import app.network.api.ResponseErrorConsumer;

public class UploadErrorCallback extends ResponseErrorConsumer {
    public final VideoUploadPresenter presenter;

    public UploadErrorCallback(VideoUploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().dismissLoadingDialog();
        presenter.getView().showPermissionTip();
    }
}
