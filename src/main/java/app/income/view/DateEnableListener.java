package app.income.view;

import com.haibin.calendarview.CalendarView;

import u38b2.u417b.u38db.u172b_2;

public class DateEnableListener implements CalendarView.u38db_2 {

    public final IncomeFragment fragment;

    public DateEnableListener(IncomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The answer comes from the day alone, and no fragment state affects it.
     */
    @Override
    public boolean ଦ(u172b_2 day) {
        return day.Ԡ();
    }

    @Override
    public void 㩚(u172b_2 day, boolean isSelected) {

    }
}
