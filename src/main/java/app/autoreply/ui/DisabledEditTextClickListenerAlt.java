/*
 * Shows a ToastUtils message from a string resource when the edit text is tapped while disabled.
 * When the box is enabled, the click is ignored.
 */
package app.autoreply.ui;

import android.view.View;
import android.widget.EditText;

import app.ui.util.ToastUtils;

public final class DisabledEditTextClickListenerAlt implements View.OnClickListener {
    public final EditText editText;

    public DisabledEditTextClickListenerAlt(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        if (!editText.isEnabled()) {
            ToastUtils.show(2131755519);
        }
    }
}
