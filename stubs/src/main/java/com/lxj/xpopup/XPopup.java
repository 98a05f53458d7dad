// Stand-in for XPopup (not served): the builder that sets how a popup may be dismissed. Callers use
// it under obfuscated names (ᜫ, ଦ, 㣛) and under dialog-style names; both are listed.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

public final class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
        }

        /** dismissOnBackPressed. */
        public Builder ᜫ(Boolean dismiss) {
            popupInfo.isDismissOnBackPressed = dismiss;
            return this;
        }

        /** dismissOnTouchOutside. */
        public Builder ଦ(Boolean dismiss) {
            popupInfo.isDismissOnTouchOutside = dismiss;
            return this;
        }

        /** asCustom: applies the settings to the popup. */
        public BasePopupView 㣛(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public Builder setCancelable(boolean dismiss) {
            return ᜫ(dismiss);
        }

        public Builder setCanceledOnTouchOutside(boolean dismiss) {
            return ଦ(dismiss);
        }

        public BasePopupView setPopupView(BasePopupView popupView) {
            return 㣛(popupView);
        }
    }
}
