/*
 * Sends the status code and message of a failed block-list request to the onError method of the
 * presenter's view.
 */
package app.core.common.ui.mvp.module.me.settings.account.blocklist;

import app.network.api.ResponseErrorConsumer;

public class BlockListErrorConsumer extends ResponseErrorConsumer {
    public final BlockListPresenterImpl presenter;

    public BlockListErrorConsumer(BlockListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int status, String msg) {
        presenter.getView().onError(status, msg);
    }
}
