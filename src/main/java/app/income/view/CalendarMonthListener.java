/*
 * Keeps the income screen's title in step with the calendar: on each month change it builds
 * "<month name> <year>" and passes it to the fragment's setTitle.
 */
package app.income.view;

import com.haibin.calendarview.CalendarView;

public class CalendarMonthListener
implements CalendarView.OnMonthChangeListener {
    public final IncomeFragment fragment;

    public CalendarMonthListener(IncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMonthChange(int year, int month) {
        // The month is 1-based, so month 3 reads monthNames[2]; monthNames is only filled in
        // IncomeFragment.initViews, which has to run before any month change arrives.
        this.fragment.setTitle(IncomeFragment.getMonthNames(this.fragment)[month - 1] + " " + year);
    }
}
