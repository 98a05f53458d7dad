/*
 * Dialog button listener that dismisses its dialog whatever button was pressed; it keeps the
 * report it was built with.
 */
package app.income.view;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.mvp.me.report.LiLeReport;

public class LiLeReportDismissListener implements DialogInterface.OnClickListener {

    public final LiLeReport report;

    public LiLeReportDismissListener(LiLeReport report) {
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
