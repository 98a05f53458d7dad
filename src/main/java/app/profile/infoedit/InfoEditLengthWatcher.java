/*
 * After each edit of the content field, rewrites the hint as "length/100" and shows a toast once
 * the text reaches 100 characters.
 */
package app.profile.infoedit;

import android.text.Editable;
import android.text.TextWatcher;

import com.obrirel.telnorix.ui.act.mvp.me.other.info.TelnorixInfoEdit;

import app.ui.helper2.Toaster;

public class InfoEditLengthWatcher implements TextWatcher {
    public final TelnorixInfoEdit edit;

    public InfoEditLengthWatcher(TelnorixInfoEdit edit) {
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
        // The length is read from the content field itself, not from s.
        int length = TelnorixInfoEdit.getContentEdit(edit).getText().toString().length();

        TelnorixInfoEdit.getHintText(edit).setText(length + "/100");

        // The counter is always updated first. If the ready flag is set, it is cleared and this
        // one change skips the limit check, so only the next change can toast.
        if (TelnorixInfoEdit.isReady(edit)) {
            TelnorixInfoEdit.setReady(edit, false);
            return;
        }

        // The check uses >= 100, so 99 characters stay silent while 100 or more show the message
        // on every change.
        if (length >= 100)
            Toaster.showToast(edit.getResources().getString(2131755458));
    }
}
