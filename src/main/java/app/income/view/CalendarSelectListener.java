/*
 * Reacts to calendar day selection: on a click it shows or hides the fragment's content view
 * depending on day.Ṃ() or the day being a weekend, then stores the day as a formatted date string
 * and asks the fragment to load data for it.
 */
package app.income.view;

import android.view.View;

import com.haibin.calendarview.CalendarView;

import java.util.Date;

import com.haibin.calendarview.Calendar;

public class CalendarSelectListener implements CalendarView.OnCalendarSelectListener {

    public final IncomeFragment fragment;

    public CalendarSelectListener(IncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void 㢲(Calendar day, boolean isClick) {
        if (isClick) {
            if(day.Ṃ() || day.isWeekend()) {
                IncomeFragment.getContentView(fragment).setVisibility(View.VISIBLE);
            } else {
                IncomeFragment.getContentView(fragment).setVisibility(View.GONE);
            }

            // The stored string is read back and passed on, so the request uses exactly the value
            // the fragment keeps.
            IncomeFragment.setSelectedDate(fragment, IncomeFragment.formatDate(new Date(day.getTimeInMillis())));
            IncomeFragment.requestDataFor(fragment, IncomeFragment.getSelectedDate(fragment));
        }
    }

    @Override
    public void 㢲(Calendar day) {

    }

}
