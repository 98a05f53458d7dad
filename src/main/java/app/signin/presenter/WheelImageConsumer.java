/*
 * Hands a successful wheel-image response, as an UploadResult, straight to the view's
 * showWheelImage.
 */
package app.signin.presenter;

import io.reactivex.functions.Consumer;

import app.main.module.net.result.UploadResult;

public class WheelImageConsumer implements Consumer<UploadResult> {
    public final SignInPresenterImpl presenter;

    public WheelImageConsumer(final SignInPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult result) {
        presenter.getView().showWheelImage(result);
    }
}
