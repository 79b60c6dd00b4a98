/*
 * Hook for adding extra decoration to one day cell's layout, based on its CalendarDay.
 */
package com.bridevan.mjmh.views.calendar.listener;

import android.view.View;

import com.bridevan.mjmh.views.calendar.CalendarDay;

public interface DayDecorator {
    /**
     * to bind day layout
     * @param layout dayView
     * @param day CalendarDay
     */
    void decorate(View layout, CalendarDay day);
}
