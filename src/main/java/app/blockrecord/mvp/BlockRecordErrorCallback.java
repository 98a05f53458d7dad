/*
 * Passes a failed block-list request to the presenter's view as code and message, without the
 * onRequestComplete call that UserInfoErrorCallback makes.
 */
package app.blockrecord.mvp;

import app.network.api.ResponseErrorConsumer;

public class BlockRecordErrorCallback extends ResponseErrorConsumer {

    public final BlockRecordPresenterImpl presenter;

    public BlockRecordErrorCallback(BlockRecordPresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        this.presenter.getView().onError(code, message);
    }
}
