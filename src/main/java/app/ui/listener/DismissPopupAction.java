/*
 * RxJava consumer that dismisses the held popup window whenever it receives a value, so any
 * emission, such as a timer tick, closes it.
 */
package app.ui.listener;

import android.widget.PopupWindow;

import com.obrirel.telnorix.core.App;

import io.reactivex.functions.Consumer;

public class DismissPopupAction implements Consumer<Long> {

    public final App app;
    public final PopupWindow popup;


    public DismissPopupAction(App app, PopupWindow popup) {
        this.app = app;
        this.popup = popup;
    }


    @Override
    public void accept(Long aLong) {
        popup.dismiss();
    }

}
