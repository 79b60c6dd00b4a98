/*
 * Checks how StringUtils, DateTimeUtils and AndroidUtils read the server's time strings. That
 * covers extracting the date, time and weekday, accepting unpadded and Unix forms, giving empty
 * text for unreadable input, and comparing a time with today or now.
 */
package com.bridevan.mjmh.utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * How the server's times show on event, order and coupon screens.
 */
public class DateFormattingTest {

    /**
     * Holds the default zone from before each test, so it can be put back afterwards and the
     * forced China zone does not leak into other tests in the same JVM.
     */
    private TimeZone saved;

    @Before
    public void chinaTime() {
        saved = TimeZone.getDefault();
        // Unix times and the idea of today depend on the default zone, so it is fixed here for the
        // expected strings to hold.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void extractsTheParts() {
        String t = "2018-05-09 14:30:59";
        assertEquals("2018-05-09", StringUtils.extractDate(t));
        assertEquals("2018-05-09 14:30", StringUtils.extractDateAndTime(t));
        assertEquals("05-09", StringUtils.extractMonthAndDay(t));
        assertEquals("周三", StringUtils.queryWeek(t));
        assertEquals("周日", StringUtils.queryWeek("2018-05-13"));
    }

    @Test
    public void readsShorterFormsAndUnixTime() {
        assertEquals("05-01", StringUtils.extractMonthAndDay("2018-05-01"));
        assertEquals("2018-05-01 08:05", StringUtils.extractDateAndTime("2018/5/1 8:05"));
        // 2018-05-09 14:30:00 in China
        assertEquals("2018-05-09 14:30", StringUtils.extractDateAndTime("1525847400"));
        // Both lengths are read: 1525847400 seconds × 1000 is the same instant in milliseconds.
        assertEquals("2018-05-09 14:30", StringUtils.extractDateAndTime("1525847400000"));
    }

    @Test
    public void unreadableTimesGiveEmptyText() {
        assertEquals("", StringUtils.extractDate(null));
        assertEquals("", StringUtils.extractMonthAndDay(""));
        assertEquals("", StringUtils.queryWeek("soon"));
        // Month 13 and day 45 must be rejected rather than rolled over into a later date.
        assertEquals("", StringUtils.extractDate("2018-13-45"));
    }

    @Test
    public void calendarDaysFromTodayOnAreOpen() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy.M.d", Locale.CHINA);
        assertTrue(DateTimeUtils.isBigThanToday(f.format(c.getTime())));
        c.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(DateTimeUtils.isBigThanToday(f.format(c.getTime())));
        // Going back two days from tomorrow gives yesterday, which must not count as open.
        c.add(Calendar.DAY_OF_MONTH, -2);
        assertFalse(DateTimeUtils.isBigThanToday(f.format(c.getTime())));
        assertFalse(DateTimeUtils.isBigThanToday(""));
    }

    @Test
    public void couponIsUsableUntilItsExpiryTime() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        // true means the expiry is still ahead: one hour ahead gives true, and one hour ago gives
        // false.
        assertTrue(AndroidUtils.isExpireTime(f.format(now + 3600_000)));
        assertFalse(AndroidUtils.isExpireTime(f.format(now - 3600_000)));
        assertFalse(AndroidUtils.isExpireTime(null));
    }
}
