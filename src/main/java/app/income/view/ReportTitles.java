/*
 * Fixed list of two tab titles, both read from the report's string resources at construction, in
 * the order added.
 */
package app.income.view;

import com.obrirel.telnorix.ui.act.mvp.me.report.TelnorixReport;

import java.util.ArrayList;

public class ReportTitles extends ArrayList<String> {

    public final TelnorixReport report;

    public ReportTitles(TelnorixReport report) {
        this.report = report;
        add(report.getString(2131755745));
        add(report.getString(2131755231));
    }
}
