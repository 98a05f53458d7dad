/*
 * Clears the bound edit text on click. Because the text is replaced with an empty string, watchers
 * on the box react as they do to a normal change.
 */
package app.autoreply.ui;

import android.view.View;
import android.widget.EditText;

public final class ClearTextClickListenerAlt implements View.OnClickListener {
    public final EditText editText;

    public ClearTextClickListenerAlt(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View it) {
        editText.setText("");
    }
}
