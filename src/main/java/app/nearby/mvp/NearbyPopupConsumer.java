/*
 * Timer callback that shows a one-time tip popup anchored to a view inside the first visible item
 * of the fragment's list. It reads and then sets the "nearby_popup_show" preference and stores the
 * new PopupWindow on the fragment. It then schedules PopupDismissConsumer, which reads that same
 * window back to dismiss it.
 */
package app.nearby.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obrirel.telnorix.ui.act.mvp.main.nearby.NearbyFragment;

import app.ui.helper2.PrefsUtil;
import app.ui.helper2.TimerObservables;
import io.reactivex.functions.Consumer;

public class NearbyPopupConsumer implements Consumer<Long> {
    public final NearbyFragment fragment;

    public NearbyPopupConsumer(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    // shows the tip once below the first visible item and hides it after five seconds
    @Override
    public void accept(Long aLong) {
        boolean isShown= PrefsUtil.getBoolean("nearby_popup_show", false);
        // Once the flag is true, the tip is never shown again.
        if (isShown)return;

        int firstVisibleItemPosition=NearbyFragment.getLayoutManager(fragment).findFirstVisibleItemPosition();
        View view=NearbyFragment.getLayoutManager(fragment).findViewByPosition(firstVisibleItemPosition);
        // Each early return comes before the flag is written and leaves it false, so a later call
        // can still show the tip.
        if (view==null)return;

        View anchor=view.findViewById(2131296713);
        if (anchor==null)return;


        View popup= LayoutInflater.from(fragment.getContext()).inflate(2131492954,null);
        NearbyFragment.setPopupWindow(fragment,new PopupWindow());

        NearbyFragment.getPopupWindow(fragment).setContentView(popup);
        NearbyFragment.getPopupWindow(fragment).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        NearbyFragment.getPopupWindow(fragment).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        NearbyFragment.getPopupWindow(fragment).setOutsideTouchable(true);
        NearbyFragment.getPopupWindow(fragment).showAsDropDown(anchor);

        PrefsUtil.putBoolean("nearby_popup_show", true);
        // The 5000 ms timer's Disposable is handed to the presenter's subscribe, alongside its
        // request subscriptions.
        NearbyFragment.getPresenter(fragment).subscribe(TimerObservables.timerMillis(5*1000).subscribe(new PopupDismissConsumer(this)));

    }
}
