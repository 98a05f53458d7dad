// Stand-in for haibin CalendarView 3.7.x (not served): a month grid (a week bar and six weeks,
// starting on Sunday, with the neighbouring months' days in grey) that opens on today, selects the
// day a person taps, pages to the next or previous month on a horizontal swipe, and tells its
// listeners. The obfuscated build names the select and intercept listeners' methods 㢲, ଦ and 㩚;
// the stand-in keeps those names.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

public class CalendarView extends LinearLayout {
    private static final int SELECTED_COLOR = 0xff046cea;
    private static final int OTHER_MONTH_COLOR = 0xffc8c8c8;
    private static final int INTERCEPTED_COLOR = 0xffe0e0e0;

    private final TextView[] cells = new TextView[42];
    private final Calendar[] days = new Calendar[42];
    private final GestureDetector swipeDetector;
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    /** The month on show; month is 1-based. */
    private int showYear;
    private int showMonth;
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        int cellSize = (int) (40 * context.getResources().getDisplayMetrics().density);

        LinearLayout weekBar = new LinearLayout(context);
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 1; i <= 7; i++) {
            weekBar.addView(newCell(context, weekdays[i]), new LayoutParams(cellSize, cellSize));
        }
        addView(weekBar);
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                int index = row * 7 + col;
                TextView cell = newCell(context, "");
                cell.setOnClickListener(v -> onDayClick(index));
                cells[index] = cell;
                week.addView(cell, new LayoutParams(cellSize, cellSize));
            }
            addView(week);
        }
        swipeDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A swipe to the left shows the next month, as the library's month pager does.
                showMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
        selected = dayOf(curYear, curMonth, curDay, true);
        bindMonth();
    }

    private static TextView newCell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        return cell;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The days take the taps; the detector sees every event first so a swipe over them pages.
        swipeDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public int getCurYear() {
        return curYear;
    }

    /** Today's month, 1-based. */
    public int getCurMonth() {
        return curMonth;
    }

    /** Reports the selected day (today at first) at once, not as a click, as the library does. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) {
            listener.㢲(selected, false);
        }
    }

    /** Days the listener intercepts are shown disabled and can't be selected. */
    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        bindMonth();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    private Calendar dayOf(int year, int month, int day, boolean currentMonth) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        int weekday = c.get(java.util.Calendar.DAY_OF_WEEK);
        Calendar calendar = new Calendar();
        calendar.year = c.get(java.util.Calendar.YEAR);
        calendar.month = c.get(java.util.Calendar.MONTH) + 1;
        calendar.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        calendar.currentMonth = currentMonth;
        calendar.weekend = weekday == java.util.Calendar.SATURDAY || weekday == java.util.Calendar.SUNDAY;
        return calendar;
    }

    private boolean isIntercepted(Calendar calendar) {
        return interceptListener != null && interceptListener.ଦ(calendar);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a != null && b != null && a.year == b.year && a.month == b.month && a.day == b.day;
    }

    /** Fills the six weeks that hold the month on show, from the Sunday on or before its first day. */
    private void bindMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < days.length; i++) {
            int year = c.get(java.util.Calendar.YEAR);
            int month = c.get(java.util.Calendar.MONTH) + 1;
            int day = c.get(java.util.Calendar.DAY_OF_MONTH);
            Calendar calendar = dayOf(year, month, day, year == showYear && month == showMonth);
            days[i] = calendar;
            TextView cell = cells[i];
            cell.setText(String.valueOf(day));
            boolean isSelected = sameDay(calendar, selected);
            boolean isToday = year == curYear && month == curMonth && day == curDay;
            if (isSelected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(SELECTED_COLOR);
                cell.setBackground(circle);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                if (isIntercepted(calendar)) {
                    cell.setTextColor(INTERCEPTED_COLOR);
                } else if (!calendar.currentMonth) {
                    cell.setTextColor(OTHER_MONTH_COLOR);
                } else {
                    cell.setTextColor(isToday ? SELECTED_COLOR : Color.BLACK);
                }
            }
            cell.setSelected(isSelected);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void onDayClick(int index) {
        Calendar calendar = days[index];
        if (isIntercepted(calendar)) {
            interceptListener.㩚(calendar, true);
            return;
        }
        selected = calendar;
        if (!calendar.currentMonth) {
            // A neighbouring month's day brings its month on show, as in the library.
            showMonth(calendar.year * 12 + calendar.month - (showYear * 12 + showMonth));
            selected = days[indexOf(calendar)];
        }
        bindMonth();
        if (selectListener != null) {
            selectListener.㢲(selected, true);
        }
    }

    private int indexOf(Calendar calendar) {
        for (int i = 0; i < days.length; i++) {
            if (sameDay(days[i], calendar)) {
                return i;
            }
        }
        return 0;
    }

    /** Moves the month on show by the given number of months and reports the new month. */
    private void showMonth(int delta) {
        int months = showYear * 12 + (showMonth - 1) + delta;
        showYear = months / 12;
        showMonth = months % 12 + 1;
        bindMonth();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(showYear, showMonth);
        }
    }

    /** The library's OnCalendarSelectListener. */
    public interface OnCalendarSelectListener {
        /** The library's onCalendarOutOfRange: a day outside the allowed range was tapped. */
        void 㢲(Calendar calendar);

        /** The library's onCalendarSelect: a day was selected, by a tap when isClick is true. */
        void 㢲(Calendar calendar, boolean isClick);
    }

    /** The library's OnCalendarInterceptListener. */
    public interface OnCalendarInterceptListener {
        /** The library's onCalendarIntercept: true keeps the day from being selected. */
        boolean ଦ(Calendar calendar);

        /** The library's onCalendarInterceptClick: an intercepted day was tapped. */
        void 㩚(Calendar calendar, boolean isClick);
    }

    /** The library's OnMonthChangeListener; month is 1-based. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
