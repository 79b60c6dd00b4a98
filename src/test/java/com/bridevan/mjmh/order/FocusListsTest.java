/*
 * Checks that the followed-house and followed-event lists track the server, and that the
 * registered-events list shows only kept orders. The test signs in, builds a list and notes
 * whether a known entry is present. It then calls that entry's follow endpoint directly, pauses
 * and resumes the screen, and expects the entry's presence to have flipped. Tapping a kept
 * registration must open the event detail screen for that event.
 */
package com.bridevan.mjmh.order;

import com.bridevan.mjmh.TestServer;
import android.content.Intent;
import android.widget.ListView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.main.ActiveDetailActivity;
import com.bridevan.mjmh.activity.my.ActiveFocusActivity;
import com.bridevan.mjmh.activity.my.ActiveRegisterActivity;
import com.bridevan.mjmh.activity.my.HouseFocusActivity;
import com.bridevan.mjmh.http.factory.RetrofitMain;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.bridevan.mjmh.order.AppointmentsTest.position;
import static com.bridevan.mjmh.order.AppointmentsTest.row;
import static com.bridevan.mjmh.order.AppointmentsTest.rowCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FocusListsTest {

    @Test
    public void focusListsFollowTheServerAndRegistrationsAreTheOrdersKept() throws Exception {
        TestServer.signIn();
        MyObserver<String> done = new MyObserver<>();
        ActivityController<HouseFocusActivity> houses = Robolectric.buildActivity(HouseFocusActivity.class).setup();
        ListView houseList = houses.get().findViewById(R.id.list_view);
        // The starting state depends on earlier calls against the same server, so the expected
        // result is derived from it. If the house is listed now, the follow call must remove it
        // and the count drops by one, say 4 to 3. Otherwise it is added and the count goes from 4
        // to 5.
        boolean followed = row(houseList, R.id.tv_name, "龙华壹城中心") != null;
        int before = rowCount(houseList);
        RetrofitOther.getInstance().getNewHouseFocus(105, done);
        // Pausing and resuming is what makes the screen fetch its list again; without it the rows
        // built at setup stay.
        houses.pause().resume();
        assertEquals(followed ? before - 1 : before + 1, rowCount(houseList));
        assertEquals(!followed, row(houseList, R.id.tv_name, "龙华壹城中心") != null);

        ActivityController<ActiveFocusActivity> events = Robolectric.buildActivity(ActiveFocusActivity.class).setup();
        ListView eventList = events.get().findViewById(R.id.list_view);
        boolean following = row(eventList, R.id.tv_title, "软装搭配沙龙") != null;
        // The same flip for events; here only presence is checked, not the count.
        RetrofitMain.getInstance().getActiveFocus("603", done);
        events.pause().resume();
        assertEquals(!following, row(eventList, R.id.tv_title, "软装搭配沙龙") != null);

        ActiveRegisterActivity registered = Robolectric.buildActivity(ActiveRegisterActivity.class).setup().get();
        ListView registeredList = registered.findViewById(R.id.list_view);
        assertNull("a cancelled order is no registration", row(registeredList, R.id.tv_title, "收纳整理公开课"));
        int at = position(registeredList, R.id.tv_title, "北欧风样板间开放日");
        // The same index is passed as both position and id, so a listener that reads either one
        // gets the row's index.
        registeredList.performItemClick(row(registeredList, R.id.tv_title, "北欧风样板间开放日"), at, at);
        Intent detail = shadowOf(registered).getNextStartedActivity();
        assertEquals(ActiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen learns which event to show only through the string extra named id.
        assertEquals("602", detail.getStringExtra("id"));
    }
}
