/*
 * Drives the fifth tab of the main screen for a signed-in member and checks what it shows and
 * where each entry leads. The member's name and phone come from the server. Each of four list
 * entries carries a count label that must equal the rows its page shows. So the page is built from
 * the very intent the click produced and its rows are counted there. Six further entries only need
 * to start the right screen.
 */
package com.bridevan.mjmh.order;

import com.bridevan.mjmh.TestServer;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.my.ActiveFocusActivity;
import com.bridevan.mjmh.activity.my.ActiveRegisterActivity;
import com.bridevan.mjmh.activity.my.HouseAppointmentActivity;
import com.bridevan.mjmh.activity.my.HouseFocusActivity;
import com.bridevan.mjmh.activity.my.MyAppointActivity;
import com.bridevan.mjmh.activity.my.MyCouponActivity;
import com.bridevan.mjmh.activity.my.MyIntegralActivity;
import com.bridevan.mjmh.activity.my.MyOrderActivity;
import com.bridevan.mjmh.activity.my.SettingActivity;
import com.bridevan.mjmh.activity.my.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Test
    public void myTabShowsTheMemberAndCountsAndOpensEachPage() throws Exception {
        TestServer.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(4).performClick();
        // The fragment exists only because of the tab click on the line above; before that click
        // this lookup would return null.
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("myFragment");
        View v = my.getView();
        // Drains posted main-looper work so the fragment's data and layout are in place before
        // sizes and texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView appoint = v.findViewById(R.id.my_appoint);
        // Fails if the label is measured shorter than one line of its text plus its top and bottom
        // padding.
        assertTrue(appoint.getHeight() >= appoint.getLineHeight() + appoint.getPaddingTop() + appoint.getPaddingBottom());
        assertEquals("李明", ((TextView) v.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("13800138000", ((TextView) v.findViewById(R.id.tel)).getText().toString());
        ShadowActivity shadow = shadowOf(main);
        int[] entries = {R.id.focus_active, R.id.register_active, R.id.house_focus, R.id.house_appointment};
        int[] counts = {R.id.collect_activity_count, R.id.apply_activity_count, R.id.collect_houses_count, R.id.apply_houses_count};
        Class<?>[] pages = {ActiveFocusActivity.class, ActiveRegisterActivity.class, HouseFocusActivity.class, HouseAppointmentActivity.class};
        // The three arrays are parallel: entry i opens page i, and page i's row count must match
        // label i.
        for (int i = 0; i < entries.length; i++) {
            v.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click's intent is read
            // exactly once. A click that started nothing would give null and fail at getComponent.
            Intent next = shadow.getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            ListView list = Robolectric.buildActivity(pages[i].asSubclass(android.app.Activity.class), next).setup().get().findViewById(R.id.list_view);
            // Footers are not rows, so they are subtracted. For example, 3 rows plus one footer
            // give getCount 4, and the label must read (3).
            assertEquals("(" + (list.getCount() - list.getFooterViewsCount()) + ")", ((TextView) v.findViewById(counts[i])).getText().toString());
        }
        int[] more = {R.id.my_order, R.id.my_integral, R.id.my_coupon, R.id.my_appoint, R.id.share, R.id.setting};
        Class<?>[] morePages = {MyOrderActivity.class, MyIntegralActivity.class, MyCouponActivity.class, MyAppointActivity.class, ShareActivity.class, SettingActivity.class};
        for (int i = 0; i < more.length; i++) {
            v.findViewById(more[i]).performClick();
            assertEquals(morePages[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }
}
