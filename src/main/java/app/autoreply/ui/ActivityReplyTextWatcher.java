/*
 * Keeps an auto-reply text box's helper views in step with its content. After each change it
 * writes the current length into counterView through a format string taken from reply. It then
 * shows or hides clearButton and hintView according to whether the box is empty and focused.
 */
package app.autoreply.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrirel.telnorix.ui.act.mvp.me.reply.TelnorixAutoReply;

public final class ActivityReplyTextWatcher implements TextWatcher {
    public final TelnorixAutoReply reply;
    public final EditText editText;
    public final View clearButton;
    public final View hintView;
    public final TextView counterView;

    public ActivityReplyTextWatcher(TelnorixAutoReply reply, EditText editText, View clearButton, View hintView, TextView counterView
    ) {
        this.reply = reply;
        this.editText = editText;
        this.clearButton = clearButton;
        this.hintView = hintView;
        this.counterView = counterView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TextView textView = counterView;
        // A null sequence gives the argument "null". Otherwise the length is passed as a string,
        // so "hello" passes "5" to the format resource.
        String string = reply.getString(2131755710, String.valueOf(s != null ? Integer.valueOf(s.length()) : null));
        textView.setText(string);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This reads editText rather than the editable argument. The hint shows only when the box
        // is empty and unfocused, and the clear button shows only when the box holds text.
        if (TextUtils.isEmpty(editText.getText())) {
            clearButton.setVisibility(View.GONE);
            if (!editText.hasFocus()) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
        } else {
            clearButton.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
        }
    }
}
