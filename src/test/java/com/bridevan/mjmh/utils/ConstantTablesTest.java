/*
 * Checks the constant tables that screens index by position. Each filter's label array must line
 * up with its range array, the month labels must read 1 to 12, and the facility tags must be
 * distinct and survive a comma join and split.
 */
package com.bridevan.mjmh.utils;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The option tables the filter, form and order screens index by position.
 */
public class ConstantTablesTest {

    /**
     * Position 0 must be 不限 with {0, 0}. Each later range needs lower < upper, except that the
     * last one alone may end in 0, meaning no upper bound, provided its lower bound is positive.
     * From position 2 on, each range starts where the one before ends. For example, {0,0},
     * {0,100}, {100,200}, {200,0} passes.
     */
    private static void assertRanges(String[] labels, int[][] ranges) {
        assertEquals("one range per label", labels.length, ranges.length);
        assertEquals("不限", labels[0]);
        assertArrayEquals("不限 sends no filter", new int[]{0, 0}, ranges[0]);
        for (int i = 1; i < ranges.length; i++) {
            int[] r = ranges[i];
            assertTrue(labels[i] + " is a range", r[1] == 0 ? i == ranges.length - 1 && r[0] > 0 : r[0] < r[1]);
            if (i > 1) {
                assertEquals(labels[i] + " starts where the previous ends", ranges[i - 1][1], r[0]);
            }
        }
    }

    @Test
    public void filterLabelsRunParallelToTheirRanges() {
        assertRanges(Constant.SELECT_NEW_HOUSE_PRICE_TEXT, Constant.SELECT_NEW_HOUSE_PRICE_INDEX);
        assertRanges(Constant.SELECT_RENT_HOUSE_PRICE_TEXT, Constant.SELECT_RENT_HOUSE_PRICE_INDEX);
        assertRanges(Constant.SELECT_PRICE_TEXT, Constant.SELECT_PRICE_INDEX);
        assertRanges(Constant.SELECT_AREA_TEXT, Constant.SELECT_AREA_INDEX);
        // Room options are single counts rather than ranges, so only the length and two entries
        // are checked. Position 3 holds 3 as both bounds.
        assertEquals(Constant.SELECT_ROOM_TEXT.length, Constant.SELECT_ROOM_INDEX.length);
        assertArrayEquals(new int[]{0, 0}, Constant.SELECT_ROOM_INDEX[0]);
        assertArrayEquals(new int[]{3, 3}, Constant.SELECT_ROOM_INDEX[3]);
    }

    @Test
    public void rentalPeriodsReadAsMonths() {
        assertEquals(12, Constant.TWELE_MONTH.length);
        for (int i = 0; i < 12; i++) {
            // Removing the Chinese characters must leave the month number, from 1 at position 0 up
            // to 12 at position 11.
            assertEquals(i + 1, Integer.parseInt(StringUtils.removeCn(Constant.TWELE_MONTH[i])));
        }
    }

    @Test
    public void facilityTagsSurviveTheCommaJoin() {
        // HouseRentActivity sends the tags joined by commas and splits them back
        String joined = StringUtils.typeToString(Arrays.asList(Constant.HOUSE_FACILITY_TEXT));
        // A label containing a comma would split into extra items, and split drops trailing empty
        // strings, so either case would fail this equality.
        assertArrayEquals(Constant.HOUSE_FACILITY_TEXT, joined.split(","));
        assertEquals(Constant.HOUSE_FACILITY_TEXT.length, new HashSet<>(Arrays.asList(Constant.HOUSE_FACILITY_TEXT)).size());
    }
}
