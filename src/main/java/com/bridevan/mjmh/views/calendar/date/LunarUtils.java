/*
 * Converts Gregorian dates to a Chinese lunar year, month, day and leap flag, and formats them as
 * cell text. toLunar counts days from the start of lunar 1900, subtracts whole lunar years with
 * yearDays, then walks the months with monthDays, placing the leap month right after its regular
 * month. getLunarParts turns that result into names. Every helper indexes LUNAR_INFO by lunarYear
 * - FIRST_YEAR, so it must only receive years inside the table.
 */
package com.bridevan.mjmh.views.calendar.date;

import java.util.Calendar;

/**
 * Chinese lunar dates for the calendar, from a table of the lunar years 1900 to 2100.
 */
public class LunarUtils {

    /**
     * One entry per lunar year from 1900: bits 15..4 tell whether months 1..12 have 30 days,
     * bits 3..0 the leap month (0 for none), bit 16 whether the leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    /**
     * Index 0 of LUNAR_INFO; the 201 entries cover FIRST_YEAR to FIRST_YEAR + 200.
     */
    private static final int FIRST_YEAR = 1900;
    /** 1900-01-31, the first day of lunar year 1900, in days since 1970-01-01. */
    private static final long FIRST_DAY = -25537;

    /**
     * Indexed by lunar month - 1; a leap month reuses its regular month's name behind a prefix.
     */
    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
            "九月", "十月", "冬月", "腊月"};
    /**
     * DAY_TENS is picked by day / 10 and DAY_UNITS by (day - 1) % 10; dayName handles the round
     * days first.
     */
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * @param month 1 to 12
     * @return the lunar month name ("正月", "闰四月"), the day name ("初一", "廿三"), and the text a
     * calendar cell shows: the month name on the first day, else the day name; three empty texts
     * outside the table
     */
    public static String[] getLunarParts(int year, int month, int day) {
        int[] lunar = toLunar(year, month, day);
        if (lunar == null) {
            return new String[]{"", "", ""};
        }
        String monthName = (lunar[3] == 1 ? "闰" : "") + MONTH_NAMES[lunar[1] - 1];
        String dayName = dayName(lunar[2]);
        return new String[]{monthName, dayName, lunar[2] == 1 ? monthName : dayName};
    }

    /**
     * @param month 0 to 11, as java.util.Calendar counts
     * @return the day of the week, Calendar.SUNDAY (1) to Calendar.SATURDAY (7)
     */
    public static int getLunarIndex(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * @param month 1 to 12
     * @return {lunar year, lunar month 1..12, lunar day 1..30, 1 when a leap month else 0}, or
     * null outside 1900-01-31 .. the end of lunar year 2100
     */
    public static int[] toLunar(int year, int month, int day) {
        // Both dates become epoch days, so offset counts days from lunar new year 1900. 1900-01-31
        // gives 0, while the day before gives -1 and is rejected.
        long offset = epochDay(year, month, day) - FIRST_DAY;
        if (offset < 0) {
            return null;
        }
        int lunarYear = FIRST_YEAR;
        // Whole lunar years are subtracted while the remainder still covers one; the length bound
        // keeps yearDays from reading past the table.
        while (lunarYear < FIRST_YEAR + LUNAR_INFO.length && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        if (lunarYear == FIRST_YEAR + LUNAR_INFO.length) {
            return null;
        }
        int leap = leapMonth(lunarYear);
        // Each regular month is tried before the leap month that shares its number. If month 1 has
        // 29 days, offset 29 falls through to month 2 with offset 0, which is day 1.
        for (int m = 1; m <= 12; m++) {
            int days = monthDays(lunarYear, m);
            if (offset < days) {
                return new int[]{lunarYear, m, (int) offset + 1, 0};
            }
            offset -= days;
            if (m == leap) {
                days = leapDays(lunarYear);
                if (offset < days) {
                    return new int[]{lunarYear, m, (int) offset + 1, 1};
                }
                offset -= days;
            }
        }
        // Not reached in practice, because the year loop leaves offset below yearDays(lunarYear),
        // the sum of these months.
        return null;
    }

    private static String dayName(int day) {
        // The formula below would give 十十 for day 10 and 廿十 for day 20, so round days are named
        // here.
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // Day 23 takes DAY_TENS[2] 廿 and DAY_UNITS[2] 三, giving 廿三; day 1 gives 初一.
        return DAY_TENS[day / 10] + DAY_UNITS[(day - 1) % 10];
    }

    private static int leapMonth(int lunarYear) {
        return LUNAR_INFO[lunarYear - FIRST_YEAR] & 0xf;
    }

    private static int leapDays(int lunarYear) {
        // Zero for a year without a leap month, which lets yearDays add it unconditionally.
        return leapMonth(lunarYear) == 0 ? 0 : (LUNAR_INFO[lunarYear - FIRST_YEAR] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int lunarYear, int month) {
        // 0x10000 >> month selects bit 16 - month, so month 1 tests bit 15 and month 12 tests bit
        // 4.
        return (LUNAR_INFO[lunarYear - FIRST_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int yearDays(int lunarYear) {
        int days = 0;
        for (int m = 1; m <= 12; m++) {
            days += monthDays(lunarYear, m);
        }
        return days + leapDays(lunarYear);
    }

    /**
     * Days since 1970-01-01 of a Gregorian date (year 1 or later), free of time zones.
     */
    private static long epochDay(int year, int month, int day) {
        // January and February count as the end of the previous year, so a leap day is the last
        // day of its counting year.
        long y = month <= 2 ? year - 1 : year;
        long era = y / 400;
        long yoe = y - era * 400;
        // Day of the year counted from March 1: March maps to 0 and February to 11, and (153 * m +
        // 2) / 5 gives the days before month m in that order.
        long doy = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
        long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
        // 146097 is the length in days of a 400-year Gregorian cycle, and 719468 moves the origin
        // to 1970-01-01. For 1970-01-01: y 1969, era 4, yoe 369, doy 306, doe 135080, so 584388 +
        // 135080 - 719468 = 0.
        return era * 146097 + doe - 719468;
    }
}
