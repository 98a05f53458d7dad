/*
 * A fixed list of two tab titles, read in order from the report activity's string resources when
 * it is constructed.
 */
package app.income.view;

import com.obrirel.telnorix.ui.act.mvp.me.report.LiLeReport;

import java.util.ArrayList;

public class ReportTitleList
extends ArrayList<String> {
    public final LiLeReport report;

    public ReportTitleList(LiLeReport report) {
        this.report = report;
        this.add(report.getString(2131755692));
        this.add(report.getString(2131755207));
    }
}
