package app.wallet.presenter;

import com.obrirel.telnorix.model.GiftSystemResponse;

import io.reactivex.functions.Consumer;

/**
 * Receives a successful gift-list response and hands it unchanged to the view's showGifts.
 * WalletPresenterImpl passes it as the success callback of loadGifts.
 */
public class GiftResponseConsumer implements Consumer<GiftSystemResponse> {

    public final WalletPresenterImpl presenter;

    public GiftResponseConsumer(WalletPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(GiftSystemResponse giftSystemResponse) {
        presenter.getView().showGifts(giftSystemResponse);
    }
}
