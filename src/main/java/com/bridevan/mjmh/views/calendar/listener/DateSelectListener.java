/*
 * Callback that receives a selected date as an array of ints.
 */
package com.bridevan.mjmh.views.calendar.listener;

public interface DateSelectListener {
    void onDateSelected(int[] date);
}
