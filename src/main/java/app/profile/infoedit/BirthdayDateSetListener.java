package app.profile.infoedit;

import com.obrirel.telnorix.ui.act.mvp.me.other.info.TelnorixInfoEdit;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Locale;

import app.ui.helper2.PrefsUtil;

/**
 * Takes the birthday picked on the profile edit screen: stores it for the next picker and shows it
 * in the birthday field.
 */
public class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TelnorixInfoEdit edit;

    public BirthdayDateSetListener(TelnorixInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. For example, 2000, 0, 5 becomes "2000-01-05".
        String date = year + "-" + String.format(Locale.US, "%02d", (monthOfYear + 1)) + "-" + String.format(Locale.US, "%02d", dayOfMonth);
        // Stored with the raw zero-based month, which is what showBirthdayPicker reads back.
        PrefsUtil.save("birthday", new int[]{year, monthOfYear, dayOfMonth}, "-");
        // Type 2 is the birthday field.
        edit.setFieldText(2, date);
    }
}
