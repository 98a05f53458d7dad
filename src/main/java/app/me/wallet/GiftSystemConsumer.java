/*
 * Passes each gift system response emitted by an RxJava stream to the wallet presenter's view;
 * WalletPresenter.loadGiftPacks subscribes it as the success handler.
 */
package app.me.wallet;

import com.obrirel.telnorix.model.GiftSystemResponse;

import io.reactivex.functions.Consumer;

public class GiftSystemConsumer implements Consumer<GiftSystemResponse> {

    public final WalletPresenter presenter;

    public GiftSystemConsumer(WalletPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(GiftSystemResponse giftSystemResponse) {
        this.presenter.getView().showGiftSystem(giftSystemResponse);
    }
}
