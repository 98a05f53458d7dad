// Stand-in for haibin CalendarView 3.7.x (not served): one day of the calendar, as the month grid
// hands it to the listeners. The obfuscated build kept two of its boolean getters only as Ṃ() and
// Ԡ(); the stand-in answers them as the library's isCurrentMonth() and hasScheme().
package com.haibin.calendarview;

public final class Calendar {
    int year;
    /** 1-based, as in the library. */
    int month;
    int day;
    boolean currentMonth;
    boolean weekend;
    /** The mark a day can carry in the library; no caller sets one, so it stays null. */
    String scheme;

    /** Midnight at the start of the day, in the default time zone. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    public boolean isWeekend() {
        return weekend;
    }

    /** The library's isCurrentMonth(): the day belongs to the month on show, not a neighbouring one. */
    public boolean Ṃ() {
        return currentMonth;
    }

    /** The library's hasScheme(): the day carries a mark. */
    public boolean Ԡ() {
        return scheme != null && !scheme.isEmpty();
    }
}
