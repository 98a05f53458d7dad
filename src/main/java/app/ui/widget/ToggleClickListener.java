/*
 * Captures the views, flags and callback for one video call type option and, on click, hands them
 * with the clicked view to DialogHelper.chooseVideoCallType; this class adds no logic of its own.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ToggleClickListener implements View.OnClickListener {

    private final boolean checked;

    private final ImageView iconView;

    private final TextView titleView;

    private final Context context;

    /**
     * Passed through unchanged; this class never reads either flag itself.
     */
    private final boolean enabled;

    private final ImageView arrowView;

    private final TextView subtitleView;

    private final DialogHelper.CallTypeListener state;

    public ToggleClickListener(boolean checked, ImageView iconView, TextView titleView, Context context, boolean enabled, ImageView arrowView, TextView subtitleView, DialogHelper.CallTypeListener callTypeListener) {
        this.checked = checked;
        this.iconView = iconView;
        this.titleView = titleView;
        this.context = context;
        this.enabled = enabled;
        this.arrowView = arrowView;
        this.subtitleView = subtitleView;
        this.state = callTypeListener;
    }

    @Override
    public final void onClick(View view) {
        // Arguments keep the constructor's order, with the clicked view appended last, so a change
        // to chooseVideoCallType's parameters must be matched here.
        DialogHelper.chooseVideoCallType(this.checked, this.iconView, this.titleView, this.context, this.enabled, this.arrowView, this.subtitleView, this.state, view);
    }
}
