/*
 * Lets a caller say which TextViews inside one day cell's layout hold that day's text, given its
 * CalendarDay.
 */
package com.bridevan.mjmh.views.calendar.listener;

import android.view.View;
import android.widget.TextView;

import com.bridevan.mjmh.views.calendar.CalendarDay;

public interface DayViewFinder {
    /**
     * find the text views of a day
     * @param layout dayView layout
     * @param day CalendarDay
     * @return the text views of the day layout
     */
    TextView[] findTextViews(View layout, CalendarDay day);
}
