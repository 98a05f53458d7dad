/*
 * Success handler for the upload request: it ignores the UploadResult's contents, dismisses the
 * loading dialog, then calls onRecordStarted on the presenter's view.
 */
package app.videorecord.ui;

import app.main.module.net.result.UploadResult;
import io.reactivex.functions.Consumer;

public class UploadSuccessConsumer implements Consumer<UploadResult> {
    public final VideoUploadPresenter presenter;

    public UploadSuccessConsumer(VideoUploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        presenter.getView().dismissLoadingDialog();
        presenter.getView().onRecordStarted();
    }
}
