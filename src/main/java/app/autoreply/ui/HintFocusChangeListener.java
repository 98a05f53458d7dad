/*
 * Shows hintView only when the edit text loses focus while empty, and hides it in every other
 * case.
 */
package app.autoreply.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public final class HintFocusChangeListener implements View.OnFocusChangeListener {
    public final EditText editText;
    public final View hintView;

    public HintFocusChangeListener(EditText editText, View hintView) {
        this.editText = editText;
        this.hintView = hintView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // For example, focusing an empty box hides the hint, leaving it empty brings the hint
        // back, and leaving it with text keeps the hint hidden.
        if (!hasFocus && TextUtils.isEmpty(editText.getText())) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }
}
