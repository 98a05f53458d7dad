// Stand-in for XPopup (not served): a popup whose content is this view, shown in a dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private Dialog dialog;
    private boolean created;
    /** Set by XPopup.Builder. */
    public PopupInfo popupInfo = new PopupInfo();

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's content. */
    protected abstract int getImplLayoutId();

    /** Called once, before the popup is first shown, after its content is inflated. */
    protected void onCreate() {
    }

    /** Called when the popup is dismissed. */
    protected void onDismiss() {
    }

    /** Shows the popup in a dimmed dialog over the current screen. */
    public BasePopupView show() {
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setOnDismissListener(d -> onDismiss());
        }
        dialog.setCancelable(popupInfo.isDismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(popupInfo.isDismissOnTouchOutside);
        dialog.show();
        return this;
    }

    /** Inflates getImplLayoutId() into this view. */
    protected void initPopupContent() {
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
