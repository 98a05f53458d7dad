/*
 * Answers the calendar's intercept listener for each day with day.Ԡ(); the other callback ignores
 * its call.
 */
package app.income.view;

import com.haibin.calendarview.CalendarView;

import com.haibin.calendarview.Calendar;

public class DateEnableListener implements CalendarView.OnCalendarInterceptListener {

    public final IncomeFragment fragment;

    public DateEnableListener(IncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean ଦ(Calendar day) {
        return day.Ԡ();
    }

    @Override
    public void 㩚(Calendar day, boolean isSelected) {

    }
}
