/*
 * Receives the date chosen in the birthday picker, saves it, and pushes it into field 2 of the
 * activity only when it differs from the text currently shown.
 */
package app.profile.infoedit;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Locale;

import app.ui.util.SpUtils;

public class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
    public final InfoEditActivity activity;

    public BirthdaySetListener(InfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so it is shifted by one, and both month and day are padded to
        // two digits with US locale digits: 1990, 0, 5 gives "1990-01-05".
        String date = year + "-" + String.format(Locale.US, "%02d", (monthOfYear + 1)) + "-" + String.format(Locale.US, "%02d", dayOfMonth);
        // The saved array keeps the raw zero-based month, unlike the displayed string.
        SpUtils.save("birthday", new int[]{year, monthOfYear, dayOfMonth}, "-");
        // A null text counts as "", so any picked date marks the head as modified.
        InfoEditActivity.setHeadModified(activity, !date.equals(InfoEditActivity.getCityView(activity).getText() == null ? "" : InfoEditActivity.getCityView(activity).getText().toString()));

        if (InfoEditActivity.getHeadModified(activity))
            InfoEditActivity.applyFieldText(activity, 2, date);
    }
}
