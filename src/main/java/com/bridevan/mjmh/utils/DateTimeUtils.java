/*
 * Turns the server's time texts into Date values, and Dates back into text, for StringUtils. parse
 * tries epoch digits first, then the fixed patterns, and returns null when nothing fits.
 */
package com.bridevan.mjmh.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the server's times: "yyyy-MM-dd HH:mm:ss" (or shorter, with '-', '/' or '.' between the
 * date parts) or a Unix time in seconds or milliseconds.
 */
public class DateTimeUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * @return null when the text is empty or no known form
     */
    static Date parse(String time) {
        if (StringUtils.isEmpty(time)) {
            return null;
        }
        String s = time.trim();
        // Exactly 10 digits are seconds and become milliseconds by the factor 1000; exactly 13
        // digits are already milliseconds; any other digit count falls through to the patterns.
        if (s.matches("\\d{10}")) {
            return new Date(Long.parseLong(s) * 1000);
        }
        if (s.matches("\\d{13}")) {
            return new Date(Long.parseLong(s));
        }
        // Slashes and dots become dashes, so the three patterns cover every separator.
        s = s.replace('/', '-').replace('.', '-');
        // Longest pattern first: parse(String) accepts extra text after a match, so trying
        // "yyyy-MM-dd" first would drop the time from a full value.
        for (String pattern : PATTERNS) {
            // A new formatter on every call, since SimpleDateFormat is not thread-safe;
            // non-lenient, so month 13 fails instead of rolling into the next year.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * @return true for today and later days, false for earlier days and unreadable dates
     */
    public static boolean isBigThanToday(String date) {
        Date day = parse(date);
        if (day == null) {
            return false;
        }
        Calendar today = Calendar.getInstance();
        // Today at local midnight, so any moment of today, even one already past, still counts as
        // not before today.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return !day.before(today.getTime());
    }
}
