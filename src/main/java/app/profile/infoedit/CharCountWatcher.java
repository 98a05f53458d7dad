/*
 * Keeps a character counter current while text is edited: each change rewrites the view from
 * getSubmitView with a formatted string built from the new length.
 */
package app.profile.infoedit;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.util.ViewUtils;

public class CharCountWatcher implements TextWatcher {
    public final InfoEditActivity activity;

    public CharCountWatcher(InfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s already holds the changed text here. Its length goes in as a string argument, e.g.
        // "12" for twelve characters.
        ViewUtils.setText(InfoEditActivity.getSubmitView(activity), activity.getString(2131755656, "" + s.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
