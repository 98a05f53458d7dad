/*
 * RxJava consumer that closes its popup window on every value it is given; the Long value itself
 * plays no part.
 */
package app.ui.listener;

import android.widget.PopupWindow;

import com.obrirel.telnorix.core.App;

import io.reactivex.functions.Consumer;

public class DismissPopupHandler implements Consumer<Long> {

    public final App app;
    public final PopupWindow popup;


    public DismissPopupHandler(App app, PopupWindow popup) {
        this.app = app;
        this.popup = popup;
    }


    @Override
    public void accept(Long aLong) {
        popup.dismiss();
    }

}
