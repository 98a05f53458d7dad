package app.profile.infoedit;

import android.text.Editable;
import android.text.TextWatcher;

import com.obrirel.telnorix.ui.act.mvp.me.other.info.TelnorixInfoEdit;

/**
 * Keeps the city on one line: a typed or pasted newline is removed, as bindPersonalInfo does for
 * the city the server sends.
 */
public class CityTextWatcher implements TextWatcher {
    public final TelnorixInfoEdit edit;

    public CityTextWatcher(TelnorixInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting from the end backwards keeps the earlier indexes valid.
        for (int i = s.length() - 1; i >= 0; i--) {
            if (i < s.length() && s.charAt(i) == '\n') {
                s.delete(i, i + 1);
            }
        }
    }
}
