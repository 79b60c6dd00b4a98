/*
 * Checks the visit appointment screens: cancelling, finishing a visit by scanning the owner's
 * code, paging, and opening a house from the applied list. rowCount, position and row find a row
 * by part of the text in one of its views, and they bind a fresh view each time, so every read
 * reflects the adapter's current data. scan stands in for the scanner round trip: it takes the
 * request the screen made, builds CaptureActivity with a code, and returns that activity's result
 * to the screen.
 */
package com.bridevan.mjmh.order;

import com.bridevan.mjmh.TestServer;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.house.NewHouseDetailActivity;
import com.bridevan.mjmh.activity.my.HouseAppointmentActivity;
import com.bridevan.mjmh.activity.my.MyAppointActivity;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.SimpleObserver;
import com.bridevan.mjmh.main.MainRulesTest;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static com.bridevan.mjmh.order.OrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    static int rowCount(ListView list) {
        // Assumes the list has no header views. Only footers are taken off the count.
        return list.getCount() - list.getFooterViewsCount();
    }

    /** The position of the first row whose view id shows text containing part, or -1. */
    static int position(ListView list, int id, String part) {
        for (int i = 0; i < rowCount(list); i++) {
            // Matches with contains, so part of an address is enough. The first matching row wins.
            if (text(list.getAdapter().getView(i, null, list), id).contains(part)) {
                return i;
            }
        }
        return -1;
    }

    /** That row, bound as the list binds it, or null. */
    static View row(ListView list, int id, String part) {
        int at = position(list, id, part);
        // Binds the row again rather than reusing a view, so the result reflects data changed by
        // earlier clicks. Callers that chain findViewById get a NullPointerException when no row
        // matches.
        return at < 0 ? null : list.getAdapter().getView(at, null, list);
    }

    /** Hands the scanner stand-in a code and plays its answer back to the screen that asked. */
    private static void scan(Activity from, String code) {
        ShadowActivity shadow = shadowOf(from);
        // Takes the pending request off the shadow. It throws if the screen did not ask for a
        // result.
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), asked.getComponent().getClassName());
        // The copy keeps the request's own extras, and "codedContent" adds the code. Only create
        // runs, and the scanner's result is read straight after it.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, new Intent(asked).putExtra("codedContent", code)).create().get();
        // Delivers the scanner's result code and data to the screen's onActivityResult for this
        // request.
        shadow.receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void appointmentsCancelAndFinishByScanningTheOwnersCode() throws Exception {
        TestServer.signIn();
        MyAppointActivity appoint = Robolectric.buildActivity(MyAppointActivity.class).setup().get();
        ListView list = appoint.findViewById(R.id.list_view);
        int rows = rowCount(list);

        row(list, R.id.tv_address, "景田北路").findViewById(R.id.bt_cancel).performClick();
        // Cancelling keeps the row in the list. The row only changes its label.
        assertEquals(rows, rowCount(list));
        assertEquals("取消参观", text(row(list, R.id.tv_address, "景田北路"), R.id.bt_finish));

        row(list, R.id.tv_address, "望海路").findViewById(R.id.bt_confirm).performClick();
        scan(appoint, "1");
        // A code that does not match the owner is refused with a toast, and the confirm button
        // stays visible so the scan can be repeated.
        assertEquals("二维码与预约的房主不符", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(list, R.id.tv_address, "望海路").findViewById(R.id.bt_confirm).getVisibility());
        row(list, R.id.tv_address, "望海路").findViewById(R.id.bt_confirm).performClick();
        scan(appoint, "2");
        assertEquals("完成参观", text(row(list, R.id.tv_address, "望海路"), R.id.bt_finish));
        // Finishing changes the label and keeps the row count.
        assertEquals(rows, rowCount(list));

        HouseAppointmentActivity houses = Robolectric.buildActivity(HouseAppointmentActivity.class).setup().get();
        ListView applied = houses.findViewById(R.id.list_view);
        int at = position(applied, R.id.tv_name, "蛇口半山花园");
        // The bound row is passed with its position as both position and id.
        applied.performItemClick(row(applied, R.id.tv_name, "蛇口半山花园"), at, at);
        Intent detail = shadowOf(houses).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("id", -1));
    }

    @Test
    public void aSecondPageIsAddedOnceAndARowCancelsItsOwnAppointment() throws Exception {
        TestServer.signUp();
        // Books eleven appointments for case 201, all for tomorrow, with visitor counts from 2 to
        // 12, so each row can be found by its count.
        for (int n = 2; n <= 12; n++) {
            Map<String, String> p = new HashMap<>();
            p.put("id", "201");
            p.put("visit_day", LocalDate.now().plusDays(1).toString());
            p.put("visit_time", "上午");
            p.put("visitor_num", "" + n);
            p.put("tel", "13912345678");
            RetrofitOther.getInstance().getCustomAppoint(p, new SimpleObserver());
        }
        MyAppointActivity appoint = Robolectric.buildActivity(MyAppointActivity.class).setup().get();
        ListView list = appoint.findViewById(R.id.list_view);
        MainRulesTest.loadMore(list);
        // The first page plus one more holds all eleven bookings. No page is added twice.
        assertEquals(11, rowCount(list));

        row(list, R.id.tv_visit_info, "共3人").findViewById(R.id.bt_cancel).performClick();
        // After this cancel the counted rows drop to 10.
        assertEquals(10, rowCount(list));
        assertEquals("取消参观", text(row(list, R.id.tv_visit_info, "共3人"), R.id.bt_finish));
        // The four-visitor row keeps its cancel button, so only the tapped row changed.
        assertEquals(View.VISIBLE, row(list, R.id.tv_visit_info, "共4人").findViewById(R.id.bt_cancel).getVisibility());
    }
}
