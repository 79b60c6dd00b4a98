/*
 * Builds the cells of a month calendar grid and offers small date and screen-unit helpers.
 * getMonthDays pads the month with trailing days of the previous month and leading days of the
 * next so the grid fills whole weeks, using getWeekCount for the row count and DateHelper for
 * weekdays and month lengths. Each cell comes from createDay, which fills in the lunar text and a
 * festival name. Months passed in here are 1-based, but DateHelper.getFirstWeekday takes a 0-based
 * month, which is why every call to it passes month - 1.
 */
package com.bridevan.mjmh.views.calendar.date;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import com.bridevan.mjmh.views.calendar.CalendarDay;

import java.util.ArrayList;
import java.util.List;

/**
 * Date utils with calendar
 */

public class CalendarUtils {

    /**
     * Returns getWeekCount(year, month) * 7 cells in order: previous-month days (type 0), this
     * month's days (type 1) and next-month days (type 2). Example: a 31-day month starting on
     * Wednesday gives firstWeek 3 and five weeks, so 3 leading cells, 31 days and 35 - 31 - 3 = 1
     * trailing cell.
     */
    public static List<CalendarDay> getMonthDays(int year, int month) {
        List<CalendarDay> list = new ArrayList<>();
        int firstWeek = DateHelper.getFirstWeekday(year, month - 1);
        // January wraps back to December of the previous year, and December wraps forward to
        // January of the next year.
        int lastMonth = month == 1 ? 12 : month - 1;
        int lastYear = month == 1 ? year - 1 : year;
        int nextMonth = month == 12 ? 1 : month + 1;
        int nextYear = month == 12 ? year + 1 : year;
        int lastMonthDays = DateHelper.getDaysInMonth(lastYear, lastMonth);
        int days = DateHelper.getDaysInMonth(year, month);
        int nextDays = getWeekCount(year, month) * 7 - days - firstWeek;
        // add day before
        for (int i = 0; i < firstWeek; i++) {
            // Counts back from the last day of the previous month: with firstWeek 3 and a 30-day
            // previous month, this adds days 28, 29 and 30.
            list.add(createDay(lastYear, lastMonth, lastMonthDays - firstWeek + i + 1, 0));
        }
        // add days
        for (int i = 0; i < days; i++) {
            list.add(createDay(year, month, i + 1, 1));
        }
        // add day after
        for (int i = 0; i < nextDays; i++) {
            list.add(createDay(nextYear, nextMonth, i + 1, 2));
        }
        return list;
    }

    /**
     * Expects LunarUtils.getLunarParts to return at least three strings: the first two are stored
     * as the lunar parts and the third as the lunar text.
     */
    private static CalendarDay createDay(int year, int month, int dayOfMonth, int monthType) {
        CalendarDay day = new CalendarDay();
        day.setDate(year, month, dayOfMonth);
        String[] lunarParts = LunarUtils.getLunarParts(year, month, dayOfMonth);
        day.setLunarParts(new String[] {lunarParts[0], lunarParts[1]});
        day.setType(monthType);
        day.setWeekIndex(LunarUtils.getLunarIndex(year, month - 1, dayOfMonth));
        day.setLunar(lunarParts[2]);
        // days of the previous month use the festival of the day before
        if (monthType == 0) {
            // Example: the cell for the 30th of the previous month gets the festival of the 29th.
            day.setFestival(DateHelper.getFestival(year, month, dayOfMonth - 1));
        } else {
            day.setFestival(DateHelper.getFestival(year, month, dayOfMonth));
        }
        return day;
    }

    /**
     * get monthDay by Day
     * @return a monthDay
     */
    public static CalendarDay getDay(int y, int month, int day) {
        return createDay(y, month, day, 1);
    }

    /**
     * Signed month difference: (2018, 3) against base (2017, 11) gives 12 + 3 - 11 = 4.
     */
    public static int monthsBetween(int y, int m, int baseYear, int baseMonth) {
        return (y - baseYear) * 12 + m - baseMonth;
    }

    /**
     * @return the numbers of Week
     */
    public static int getWeekCount(int y, int m) {
        // Counts the cells needed before the grid wraps: the leading weekdays before the 1st
        // (Sunday = 0) plus the days of the month.
        int total = DateHelper.getFirstWeekday(y, m - 1) + DateHelper.getDaysInMonth(y, m);
        int weekCount;
        if (total % 7 == 0) {
            weekCount = total / 7;
        } else {
            weekCount = total / 7 + 1;
        }
        // Rounds up to whole weeks, and a four-week result is raised to five. Example: a 28-day
        // February starting on Sunday gives 28 / 7 = 4, which is returned as 5.
        return weekCount == 4 ? 5 : weekCount;
    }

    /**
     * Get date after monthOffset after date.(year, month)
     *
     * @param monthOffset to offset
     * @param year Current year
     * @param month Current month
     * @return offSet date
     */
    public static int[] addMonth(int monthOffset, int year, int month) {
        // Whole years of the offset go to the year and the remainder to the month. Example: offset
        // 14 from (2017, 11) gives 2018 and month 13, which the wrap below turns into (2019, 1).
        int finallySetYear = monthOffset / 12 + year;
        int finallySetMonth = monthOffset % 12 + month;
        if (finallySetMonth > 12) {
            finallySetMonth = finallySetMonth % 12;
            finallySetYear += 1;
        }
        return new int[]{finallySetYear, finallySetMonth};
    }

    /**
     * parse date parts into ints
     * @param date like 2017.5.9
     * @return [2017, 5, 9]
     */
    public static int[] parseDateParts(String date) {
        if (!TextUtils.isEmpty(date)) {
            // Splits on a literal dot. Integer.valueOf throws NumberFormatException for any part
            // that is not a number, and null or empty input returns null.
            String[] dateParts = date.split("\\.");
            int[] ints = new int[dateParts.length];
            for (int i = 0; i < dateParts.length; i++) {
                ints[i] = Integer.valueOf(dateParts[i]);
            }
            return ints;
        }
        return null;
    }

    public static int toPixels(Context context, int dp) {
        // Converts dp using the display metrics; the int cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp,
                context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, int sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Scales by the font scale density and truncates: 14 sp at a density of 3.0 gives 42 px.
        return (int) (sp * scale);
    }

    public static int multiplyByDpi(Context context, int dp) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Returns the raw product, for example 2 * 480 = 960.
        return dp * densityDpi;
    }
}
