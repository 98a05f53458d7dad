/*
 * Keeps the comments dialog's selected-label list in step with taps on a LabelsView. It enables
 * the submit button only while at least one label is selected. The tapped position is mapped to a
 * label string from whichever list the dialog currently shows, first or second, as reported by
 * isFirstLabelSet.
 */
package com.obrirel.telnorix.ui.act.mvp.main.home.comments.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.donkingliang.labels.LabelsView;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.ui.act.mvp.main.home.comments.TelnorixCommentsDialog;

import java.util.Iterator;

public class CommentLabelSelectListener implements LabelsView.OnLabelSelectChangeListener {
    public final TelnorixCommentsDialog dialog;

    public CommentLabelSelectListener(TelnorixCommentsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
        String val = "";
        // The position is bounds-checked against the active list. Example: with two labels shown,
        // position 2 leaves val empty, and the tap changes nothing.
        if (TelnorixCommentsDialog.isFirstLabelSet(dialog) && position < TelnorixCommentsDialog.getFirstLabels(dialog).size()) {
            val = TelnorixCommentsDialog.getFirstLabels(dialog).get(position);
        }
        if (!TelnorixCommentsDialog.isFirstLabelSet(dialog) && position < TelnorixCommentsDialog.getSecondLabels(dialog).size()) {
            val = TelnorixCommentsDialog.getSecondLabels(dialog).get(position);
        }

        // An empty or null label leaves both the selection and the button as they were.
        if (TextUtils.isEmpty(val)) {
            return;
        }

        if (isSelect) {
            TelnorixCommentsDialog.getSelectedLabels(dialog).add(val);
        } else {
            // Removes every equal entry, so a label added twice is cleared by a single deselect.
            Iterator<String> it = TelnorixCommentsDialog.getSelectedLabels(dialog).iterator();
            while (it.hasNext()) {
                String content = it.next();
                if (TextUtils.equals(content, val)) {
                    it.remove();
                }
            }
        }

        // The button is recomputed after each change, so it turns off again as soon as the last
        // label is deselected.
        if (TelnorixCommentsDialog.getSelectedLabels(dialog).isEmpty()) {
            TelnorixCommentsDialog.getSubmitButton(dialog).setEnabled(false);
            TelnorixCommentsDialog.getSubmitButton(dialog).setBackground(ContextCompat.getDrawable(dialog, R.drawable.btn_disabled));
        } else {
            TelnorixCommentsDialog.getSubmitButton(dialog).setEnabled(true);
            TelnorixCommentsDialog.getSubmitButton(dialog).setBackground(ContextCompat.getDrawable(dialog, R.drawable.btn_default));
        }
    }

}
