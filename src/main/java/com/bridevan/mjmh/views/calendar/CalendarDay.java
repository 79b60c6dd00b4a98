/*
 * Holds what one calendar grid cell draws. setDate fills the Gregorian fields, the today flag and
 * the weekday from a single year, month and day. The other setters attach lunar text, a festival,
 * the cell's month type and its row.
 */
package com.bridevan.mjmh.views.calendar;

import java.util.Calendar;

/**
 * One cell of the calendar grid. date reads like "2017.5.9" (what CalendarUtils.parseDateParts
 * takes); dayOfWeek follows Calendar, 1 Sunday to 7 Saturday; type is 0 for a day of the month
 * before, 1 for the shown month and 2 for the month after.
 */
public class CalendarDay {

    public int year;
    public int month;
    public int day;
    public String date;
    public String dayText;
    public boolean isToday;
    public int dayOfWeek;
    public int type;
    public int weekIndex;
    public String lunar;
    public String[] lunarParts;
    public String festival;

    /**
     * @param month 1 to 12
     */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        date = year + "." + month + "." + day;
        dayText = String.valueOf(day);

        Calendar calendar = Calendar.getInstance();
        // Compared with the current time before clear(), so the same Calendar instance can be
        // reused for the weekday; Calendar months are 0-based, hence the + 1.
        isToday = calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month
                && calendar.get(Calendar.DAY_OF_MONTH) == day;
        // clear() drops the time of day and every other field, so set() gives a bare date; month -
        // 1 turns 5 (May) into Calendar's 4.
        calendar.clear();
        calendar.set(year, month - 1, day);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    public void setLunarParts(String[] lunarParts) {
        this.lunarParts = lunarParts;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }
}
