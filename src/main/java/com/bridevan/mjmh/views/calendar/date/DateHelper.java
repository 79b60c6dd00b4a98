/*
 * Provides pure calendar lookups for the calendar views: fixed-date festival names, a few computed
 * festivals, the number of days in a month, the weekday of a month's first day and today's date.
 * getFestival tries its fixed-date table first and only then the April, May and June rules, which
 * rely on getFirstWeekday and getSolarTerm. Months are 1-based everywhere except getFirstWeekday,
 * which follows Calendar's 0-based months.
 */
package com.bridevan.mjmh.views.calendar.date;

import android.text.TextUtils;

import java.util.Calendar;

/**
 * Date Helper
 *  - Common utils
 */

public class DateHelper {

    public static String getFestival(int year, int month, int day) {
        String dateStr = "";
        // Joins month and day into one number by shifting the month past the day's digits: (3, 8)
        // gives 38, (10, 1) gives 101 and (12, 25) gives 1225.
        switch ((int) (month * Math.pow(10, day >= 10 ? 2 : 1) + day)) {
            case 11: dateStr = "元旦"; break;
            case 38: dateStr = "妇女节"; break;
            case 41: dateStr = "愚人节"; break;
            case 51: dateStr = "劳动节"; break;
            case 54: dateStr = "青年节"; break;
            case 61: dateStr = "儿童节"; break;
            case 71: dateStr = "建党节"; break;
            case 81: dateStr = "建军节"; break;
            case 101: dateStr = "国庆节"; break;
            case 214: dateStr = "情人节"; break;
            case 312: dateStr = "植树节"; break;
            case 512: dateStr = "护士节"; break;
            case 910: dateStr = "教师节"; break;
            case 1111: dateStr = "光棍节"; break;
            case 1224: dateStr = "平安夜"; break;
            case 1225: dateStr = "圣诞节"; break;
            default: dateStr = "";break;
        }
        if (!TextUtils.isEmpty(dateStr)) {
            return dateStr;
        }

        // Falls through to the computed festivals only when the fixed table had no match; if none
        // of these applies either, the empty string is returned.
        if (month == 4) {
            dateStr = getSolarTerm(year, day);
        } else if (month == 5) {
            if (day == getNthSunday(year, month, 1)) {
                dateStr = "母亲节"; // the second sunday in may
            }
        } else if (month == 6) {
            if (day == getNthSunday(year, month, 2)) {
                dateStr = "父亲节"; // the third sunday in jun
            }
        }
        return dateStr;
    }

    private static int getNthSunday(int year, int monthOfYear, int n) {
        int firstDayOfWeek = getFirstWeekday(year, monthOfYear - 1);
        // Gives the day of month of the first Sunday: a month starting on Sunday (0) gives 1, and
        // one starting on Wednesday (3) gives 5. The return then adds n whole weeks, so n = 1
        // gives the second Sunday.
        int firstSunday = 7 - (firstDayOfWeek == 0 ? 7 : firstDayOfWeek) + 1;
        return firstSunday + (n * 7);
    }

    public static String getSolarTerm(int year, int day) {
        String dateStr = "";
        // Only days 4 to 6 can match. Example for 2017: c = 17, and 4.81 + 17 * 0.2422 - 17 / 4
        // (integer division, so 4) = 4.93, truncated to 4, so day 4 matches.
        if (day >= 4 && day <= 6) {
            if (year <= 1999) {
                int c = year - 1900;
                double d = 5.59;
                double p = 0.2422;
                int t = (day == (int) (d + c * p - c / 4)) ? 6 : 10;
                dateStr = t == 6 ? "清明节" : "";
            } else {
                int c = year - 2000;
                double d = 4.81;
                double p = 0.2422;
                int t = (day == (int) (d + c * p - c / 4)) ? 6 : 10;
                dateStr = t == 6 ? "清明节" : "";
            }
        }
        return dateStr;
    }

    public static int getDaysInMonth(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                // Gregorian leap rule: 2000 and 2016 give 29 days and 1900 gives 28. Months
                // outside 1 to 12 return -1.
                return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
            default:
                return -1;
        }
    }

    public static int getFirstWeekday(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // The month here is 0-based, as Calendar expects, and the time fields of the current
        // instant are left unchanged.
        cal.set(year, month, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so the result is 0 to 6 with Sunday as
        // 0.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int[] getToday() {
        Calendar calendar = Calendar.getInstance();
        // The month is shifted to 1-based to match the rest of this code.
        return new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE)
        };
    }
}
