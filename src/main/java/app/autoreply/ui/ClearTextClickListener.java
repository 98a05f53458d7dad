/*
 * Click handler that empties the given edit text. Any TextWatcher attached to it then runs just as
 * it would for a typed edit.
 */
package app.autoreply.ui;

import android.view.View;
import android.widget.EditText;

public final class ClearTextClickListener implements View.OnClickListener {
    public final EditText editText;

    public ClearTextClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View it) {
        editText.setText("");
    }
}
