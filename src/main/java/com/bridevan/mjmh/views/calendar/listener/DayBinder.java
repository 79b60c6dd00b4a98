/*
 * Callback that lets a caller fill one day cell's view from its CalendarDay and from whether that
 * day is selected.
 */
package com.bridevan.mjmh.views.calendar.listener;

import android.view.View;

import com.bridevan.mjmh.views.calendar.CalendarDay;

public interface DayBinder {
    /**
     * to bind day layout
     * @param view dayView
     * @param day CalendarDay
     * @param selected whether day is selected
     */
    void bindDay(View view, CalendarDay day, boolean selected);
}
