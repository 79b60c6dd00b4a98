/*
 * Draws one cell per CalendarDay and lets the user pick a single date. A day with an empty date is
 * a blank filler cell, and today shows "今" instead of its number. The selected date gets a green
 * circle and white text. Past days and days the mode excludes are grey and ignore taps. Tapping
 * any other day records its date, reports it to the OnDayClickListener and redraws the grid.
 */
package com.bridevan.mjmh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.utils.DateTimeUtils;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.views.calendar.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarAdapter extends BaseListAdapter<CalendarDay>{

    private String selectedDate;
    private int selectedIndex = -1;
    /**
     * Sets which future days can be picked: 2 greys Saturday and Sunday, 3 greys Monday to Friday,
     * and any other value, such as 4, leaves every future day selectable.
     */
    private int mode;
    private OnDayClickListener listener;

    public interface OnDayClickListener{
        void onDayClick(int position,CalendarDay day);
    }

    public CalendarAdapter(Context context, OnDayClickListener listener,int mode) {
        super(context);
        this.mode=mode;
        this.listener=listener;

    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    public void setItems(ArrayList<CalendarDay> items) {
        super.setItems(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CalendarDay day = getItems().get(position);





        // A fresh view is inflated on each call instead of reusing convertView, so a click
        // listener set on a selectable day cannot be left on a cell that should ignore taps.
        View parentView = View.inflate(context, R.layout.item_calendar_day, null);


        View circle=ViewHolderUtils.findViewCached(parentView,R.id.item_bg_circle);
        TextView tv_day = ViewHolderUtils.findViewCached(parentView, R.id.item_day);

        if (TextUtils.isEmpty(day.date)){
            tv_day.setText("");
            circle.setVisibility(View.GONE);
        }else {
            circle.setVisibility(View.VISIBLE);

            ILog.x("adapter date = "+day.date);

            if (day.isToday){
                tv_day.setText("今");
            }else {
                tv_day.setText(day.dayText);
            }

            circle.setVisibility(View.VISIBLE);

            // The selected date is checked first, so it stays green even when past or excluded by
            // the mode; it gets no click listener, so tapping it again does nothing.
            if (day.date.equals(selectedDate)){
                tv_day.setTextColor(context.getResources().getColor(R.color.white));
                circle.setBackgroundResource(R.drawable.shape_circle_green);

            }else {
                if (!DateTimeUtils.isBigThanToday(day.date)){
                    tv_day.setTextColor(context.getResources().getColor(R.color.gray_3));
                }else {

                    /**
                     * mode  工作日 2   周末 3   工作日+周末 4
                     */



                    if (mode == 2 & day.dayOfWeek == Calendar.SUNDAY){
                        tv_day.setTextColor(context.getResources().getColor(R.color.gray_3));
                    }else if (mode == 2 & day.dayOfWeek == Calendar.SATURDAY){
                        tv_day.setTextColor(context.getResources().getColor(R.color.gray_3));
                    }else if (mode == 3 & day.dayOfWeek != Calendar.SUNDAY & day.dayOfWeek  != Calendar.SATURDAY){
                        tv_day.setTextColor(context.getResources().getColor(R.color.gray_3));
                    }else {
                        // Only this branch makes a cell clickable; for example, in mode 3 a future
                        // Wednesday is grey, while a future Saturday falls through to here.
                        tv_day.setTextColor(context.getResources().getColor(R.color.gray_1));
                        parentView.setOnClickListener(view -> onDaySelected(day,position,view));
                    }

                }
            }

        }

        return parentView;
    }

    private void onDaySelected(CalendarDay day,int position,View view){

        // Set before notifyDataSetChanged so the redraw moves the green circle to this day and
        // clears it from the previous one.
        selectedDate=day.date;
        listener.onDayClick(position,day);
        notifyDataSetChanged();


    }

}
