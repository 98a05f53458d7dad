/*
 * Counts in onTextChanged rather than afterTextChanged, passing the new length as a string to the
 * info_edit_name_count resource and writing the result into edit.addressText; the other two
 * callbacks do nothing.
 */
package app.profile.infoedit;

import android.text.Editable;
import android.text.TextWatcher;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.ui.act.mvp.me.other.info.TelnorixInfoEdit;

import app.ui.util.ViewUtils;

/**
 * Shows a live character count of the name field next to it.
 */
public class CountingTextWatcher implements TextWatcher {
    public final TelnorixInfoEdit edit;

    public CountingTextWatcher(TelnorixInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s.length() counts UTF-16 chars, so typing "Ann" shows 3.
        ViewUtils.setText(edit.addressText, edit.getString(R.string.info_edit_name_count, "" + s.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
