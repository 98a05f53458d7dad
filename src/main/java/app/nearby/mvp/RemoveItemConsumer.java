/*
 * Finishes a successful greeting: hides the loading indicator and removes the list item at the
 * position captured when executeAction made the request; the result itself is ignored.
 */
package app.nearby.mvp;

import app.main.module.net.result.UploadResult;
import io.reactivex.functions.Consumer;

public class RemoveItemConsumer implements Consumer<UploadResult> {

    public final NearbyPresenterImpl presenter;
    public final int position;

    public RemoveItemConsumer(NearbyPresenterImpl presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void accept(UploadResult uploadResult) {
        presenter.getView().hideLoading();
        presenter.getView().removeItem(position);
    }
}
