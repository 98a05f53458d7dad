/*
 * On a tap, shows a Toaster string resource, but only while the edit text is disabled. Taps on an
 * enabled box do nothing here.
 */
package app.autoreply.ui;

import android.view.View;
import android.widget.EditText;

import app.ui.helper2.Toaster;

public final class DisabledEditTextClickListener implements View.OnClickListener {
    public final EditText editText;

    public DisabledEditTextClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        if (!editText.isEnabled()) {
            Toaster.showToastRes(2131755567);
        }
    }
}
