/*
 * Checks LunarUtils' Gregorian-to-lunar conversion in three ways. First, fixed dates are checked
 * with their month and day labels spelled out. Second, every day from 1900-01-31 to 2100-12-31 is
 * compared with ICU's ChineseCalendar. Third, dates before the covered range must give null or
 * empty labels.
 */
package com.bridevan.mjmh.utils;

import com.bridevan.mjmh.views.calendar.date.LunarUtils;
import com.ibm.icu.util.ChineseCalendar;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

/**
 * The lunar dates the visit calendar shows under each day.
 */
public class LunarPartsTest {

    @Test
    public void knownNewYearsAndLeapMonths() {
        // getLunarParts returns the month name, the day name and a third label. These cases show
        // the third label is the month name on a month's first day and the day name on every other
        // day. 1900-01-31 is the earliest new year the conversion covers.
        assertArrayEquals(new String[]{"正月", "初一", "正月"}, LunarUtils.getLunarParts(1900, 1, 31));
        assertArrayEquals(new String[]{"正月", "初一", "正月"}, LunarUtils.getLunarParts(2018, 2, 16));
        assertArrayEquals(new String[]{"腊月", "三十", "三十"}, LunarUtils.getLunarParts(2018, 2, 15));
        // 2020 has a leap fourth month starting on 2020-05-23, and its name carries the 闰 prefix.
        // The day before is the 30th of the ordinary fourth month, so it is labelled 三十.
        assertArrayEquals(new String[]{"闰四月", "初一", "闰四月"}, LunarUtils.getLunarParts(2020, 5, 23));
        assertArrayEquals(new String[]{"四月", "三十", "三十"}, LunarUtils.getLunarParts(2020, 5, 22));
        assertArrayEquals(new String[]{"闰六月", "初十", "初十"}, LunarUtils.getLunarParts(2017, 8, 1));
        assertArrayEquals(new String[]{"八月", "十五", "十五"}, LunarUtils.getLunarParts(2023, 9, 29));
        assertArrayEquals(new String[]{"冬月", "二十", "二十"}, LunarUtils.getLunarParts(2024, 12, 20));
    }

    @Test
    public void everyDayAgreesWithIcu() {
        // Both calendars use the fixed GMT+8 offset, and each step is set at noon. This keeps
        // every instant well inside one calendar day in both systems.
        ChineseCalendar cc = new ChineseCalendar(com.ibm.icu.util.TimeZone.getTimeZone("GMT+8"));
        GregorianCalendar g = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        g.clear();
        g.set(1900, Calendar.JANUARY, 31, 12, 0);
        GregorianCalendar end = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        end.clear();
        end.set(2100, Calendar.DECEMBER, 31, 12, 0);
        while (!g.after(end)) {
            cc.setTimeInMillis(g.getTimeInMillis());
            // toLunar returns {lunar year, month 1 to 12, day, leap flag 0 or 1}. ICU's MONTH is
            // zero-based, hence the +1 on the next line, and its IS_LEAP_MONTH is already 0 or 1.
            int[] lunar = LunarUtils.toLunar(g.get(Calendar.YEAR), g.get(Calendar.MONTH) + 1, g.get(Calendar.DAY_OF_MONTH));
            int month = cc.get(ChineseCalendar.MONTH) + 1;
            // months 11 and 12 seen in January or February belong to the lunar year before
            int year = g.get(Calendar.YEAR) - (month >= 11 && g.get(Calendar.MONTH) <= Calendar.FEBRUARY ? 1 : 0);
            // Example: for 2018-02-15, ICU gives month 12, so the year becomes 2017 and the
            // expected value is {2017, 12, 30, 0}. This matches the 腊月三十 case above.
            int[] expected = {year, month, cc.get(ChineseCalendar.DAY_OF_MONTH), cc.get(ChineseCalendar.IS_LEAP_MONTH)};
            // The failure message holds the Gregorian date and the actual array, so a mismatch
            // names the first day that diverged.
            assertArrayEquals(g.getTime() + " " + Arrays.toString(lunar), expected, lunar);
            g.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Test
    public void outsideTheTableGivesNothing() {
        // 1900-01-30 is one day before the first covered new year. toLunar must give null, and
        // getLunarParts must give three empty strings, not throw.
        assertNull(LunarUtils.toLunar(1900, 1, 30));
        assertArrayEquals(new String[]{"", "", ""}, LunarUtils.getLunarParts(1899, 12, 31));
    }

}
