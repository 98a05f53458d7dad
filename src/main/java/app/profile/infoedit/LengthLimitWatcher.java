/*
 * After each edit of the content field, rewrites the birthday label as "length/100" and shows a
 * toast once the text reaches 100 characters.
 */
package app.profile.infoedit;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.util.ToastUtils;

public class LengthLimitWatcher implements TextWatcher {
    public final InfoEditActivity activity;

    public LengthLimitWatcher(InfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = InfoEditActivity.getEdtContent(activity).getText().toString().length();

        // The label is always updated, even on a change that skips the limit check below.
        InfoEditActivity.getBirthdayLabel(activity).setText(length + "/100");

        // A set canSubmit flag is cleared and makes exactly this one change skip the toast.
        if (InfoEditActivity.getCanSubmit(activity)) {
            InfoEditActivity.setCanSubmit(activity, false);
            return;
        }

        // The check uses >= 100: 99 characters give no toast, while 100 or more toast on every
        // further change.
        if (length >= 100)
            ToastUtils.showToast(activity.getResources().getString(2131755427));
    }
}
