/*
 * Timer callback that closes the tip popup five seconds after NearbyPopupConsumer shows it,
 * reading the window back from the fragment; it does nothing if the window is null or already
 * closed.
 */
package app.nearby.mvp;

import com.obrirel.telnorix.ui.act.mvp.main.nearby.NearbyFragment;

import io.reactivex.functions.Consumer;

public class PopupDismissConsumer implements Consumer<Long> {

    public final NearbyPopupConsumer popupConsumer;

    public PopupDismissConsumer(NearbyPopupConsumer popupConsumer) {
        this.popupConsumer = popupConsumer;
    }

    @Override
    public void accept(Long aLong) {
        if (NearbyFragment.getPopupWindow(popupConsumer.fragment) != null && NearbyFragment.getPopupWindow(popupConsumer.fragment).isShowing())
            NearbyFragment.getPopupWindow(popupConsumer.fragment).dismiss();

    }
}
