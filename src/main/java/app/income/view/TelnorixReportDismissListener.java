/*
 * Dialog button listener that closes its dialog whichever button was pressed, holding the report
 * it was created for.
 */
package app.income.view;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.mvp.me.report.TelnorixReport;

public class TelnorixReportDismissListener implements DialogInterface.OnClickListener {

    public final TelnorixReport report;

    public TelnorixReportDismissListener(TelnorixReport report) {
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
