/*
 * Lets the user book a visit to a case: pick a day in a month calendar, a time slot, a head count
 * and a phone number, then submit. The case comes in as the DetailBean parcelable. It supplies
 * visit_day_type to the calendar, visit_time_type to the slot list and its id to the request.
 * Month paging is counted from today, so earlier months never show, and the picked day is handed
 * to the adapter on every redraw. Submission checks each field in turn, sends only when all pass,
 * and closes the screen on success.
 */
package com.bridevan.mjmh.activity.custom;

import android.os.Bundle;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.CalendarAdapter;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.custom.CustomDetailBean;
import com.bridevan.mjmh.binding.AppointVisitBinding;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.SimpleObserver;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.views.calendar.CalendarDay;
import com.bridevan.mjmh.views.calendar.date.CalendarUtils;
import com.bridevan.mjmh.views.calendar.date.DateHelper;
import com.bridevan.mjmh.views.dialog.TextPickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 预约参观：在案例开放的日子里选一天和一个时段，提交预约
 */
public class AppointVisitActivity extends ActionBarActivity<AppointVisitBinding> {

    /**
     * Read from the starting intent and required, because the calendar, the slot list and submit
     * read it without a null check.
     */
    private CustomDetailBean detail;
    private CalendarAdapter calendarAdapter;
    private TextPickerDialog timeDialog;

    private int year, month;
    /**
     * Null until a day is tapped. It survives month changes and is what submit checks and formats.
     */
    private CalendarDay visitDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint_visit);
        setTitle("预约参观");
        detail = getIntent().getParcelableExtra("DetailBean");

        // The case's visit_day_type is the adapter's mode: 2 weekdays only, 3 weekends only.
        calendarAdapter = new CalendarAdapter(this, this::onDayClick, detail.visit_day_type);
        binding.gvCalendar.setAdapter(calendarAdapter);
        int[] today = DateHelper.getToday();
        year = today[0];
        month = today[1];
        showMonth();

        // The phone field starts with the logged-in member's number and can be edited.
        binding.etPhone.setText(UserInfo.get().member.tel);
        binding.tvLastMonth.setOnClickListener(v -> changeMonth(-1));
        binding.tvNextMonth.setOnClickListener(v -> changeMonth(1));
        binding.layoutTime.setOnClickListener(this::onTimeClick);
        binding.btSubmit.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Months before the current one are not shown.
     */
    private void changeMonth(int offset) {
        int[] today = DateHelper.getToday();
        // The shown month is measured as a count of months from today, plus the step. With the
        // current month shown the count is 0, so a step of -1 gives -1 and the click is ignored.
        int months = CalendarUtils.monthsBetween(year, month, today[0], today[1]) + offset;
        if (months < 0) {
            return;
        }
        // The target month is rebuilt from today plus the count, not stepped from the stored year
        // and month.
        int[] target = CalendarUtils.addMonth(months, today[0], today[1]);
        year = target[0];
        month = target[1];
        showMonth();
    }

    private void showMonth() {
        binding.tvMonth.setText(year + "年" + month + "月");
        ArrayList<CalendarDay> items = new ArrayList<>();
        for (CalendarDay day : CalendarUtils.getMonthDays(year, month)) {
            // Days of the months around this one become blank cells.
            items.add(day.type == 1 ? day : new CalendarDay());
        }
        // The picked day is handed over before the items, so the adapter can mark it whenever its
        // month is drawn.
        calendarAdapter.setSelectedDate(visitDay == null ? null : visitDay.date);
        calendarAdapter.setItems(items);
    }

    private void onDayClick(int position, CalendarDay day) {
        // Only records the day, which submit later checks and formats.
        visitDay = day;
    }

    private void onTimeClick(View v) {
        // The dialog is built once. Its options and starting selection come from the first open,
        // and after that it keeps its own state.
        if (timeDialog == null) {
            timeDialog = new TextPickerDialog(this, "来访时段");
            timeDialog.setOptionsAndSelect(timeOptions(), binding.tvTime.getText().toString());
            timeDialog.setOnCallBackListener(text -> binding.tvTime.setText(text));
        }
        timeDialog.show();
    }

    /**
     * A case open all day (visit_time_type 1) lets the visitor pick morning, afternoon or evening;
     * any other type allows only its own slot.
     */
    private String[] timeOptions() {
        int type = detail.visit_time_type;
        // With visit_time_type 3, only VISIT_TIME[2] is offered. Type 1, 0, a negative value or
        // one beyond the array all fall through and offer every entry but the first.
        if (type > 1 && type <= Constant.VISIT_TIME.length) {
            return new String[]{Constant.VISIT_TIME[type - 1]};
        }
        return Arrays.copyOfRange(Constant.VISIT_TIME, 1, Constant.VISIT_TIME.length);
    }

    private void onSubmitClick(View v) {
        String time = binding.tvTime.getText().toString();
        String num = binding.etNum.getText().toString().trim();
        String tel = binding.etPhone.getText().toString().trim();
        // Checks run in order, and only the first failing field is reported.
        if (visitDay == null) {
            ToastUtil.showToast("请选择来访日期");
        } else if (StringUtils.isEmpty(time)) {
            ToastUtil.showToast("请选择来访时段");
        } else if (!num.matches("[1-9]\\d{0,2}")) {
            ToastUtil.showToast("请输入来访人数");
        } else if (!StringUtils.isMobile(tel)) {
            ToastUtil.showToast(R.string.tips_error_phone);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", detail.id + "");
            // Month and day are zero-padded, so month 3 and day 5 become 03 and 05 after the year.
            // Locale.CHINA keeps the digits ASCII.
            params.put("visit_day", String.format(Locale.CHINA, "%d-%02d-%02d", visitDay.year, visitDay.month, visitDay.day));
            // The slot is sent as the text shown in tvTime.
            params.put("visit_time", time);
            params.put("visitor_num", num);
            params.put("tel", tel);
            RetrofitOther.getInstance().getCustomAppoint(params, new SimpleObserver() {
                @Override
                protected void onSuccess(BaseResponse<String> response) {
                    // The base handling runs first, then the screen closes.
                    super.onSuccess(response);
                    finish();
                }
            });
        }
    }
}
