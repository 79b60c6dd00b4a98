/*
 * Drives the new-house list and detail screens end to end against the test server. The list screen
 * is built while scheduled work is held and the server is started only afterwards, so the first
 * load runs when the held actions are triggered after a city tap. Each later city pick or filter
 * choice is checked by reading the names shown in the list. The one remaining row is then opened
 * as a detail screen from the intent the list started, and the focus and booking taps are checked
 * both on screen and in what the server stored.
 */
package com.bridevan.mjmh.house;

import com.bridevan.mjmh.TestServer;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.house.NewHouseDetailActivity;
import com.bridevan.mjmh.activity.house.NewHouseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import apiserver.ApiServer;
import io.reactivex.schedulers.TestScheduler;
import apiserver.HouseRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewHouseTest {

    @Test
    public void filtersNarrowTheListAndTheDetailFollowsAndBooks() throws Exception {
        ApiServer s = TestServer.signIn();
        TestScheduler held = TestServer.hold();
        NewHouseListActivity a = Robolectric.buildActivity(NewHouseListActivity.class).setup().get();
        TestServer.start();
        a.findViewById(R.id.tv_city).performClick();
        held.triggerActions();
        ListView list = a.findViewById(R.id.list_view);
        // The unfiltered city list is compared in order, so this line depends on exactly which
        // houses the server holds for this city and in what order.
        assertEquals(Arrays.asList("蛇口半山花园", "福田中心公馆", "宝安滨海新城", "龙岗大运天地", "龙华壹城中心", "罗湖东门雅苑", "南山科技园悦府"), Houses.texts(list, R.id.tv_name));
        a.findViewById(R.id.tv_city).performClick();
        Houses.spin("佛山市");
        assertEquals(Arrays.asList("佛山千灯湖花园", "禅城岭南明珠"), Houses.texts(list, R.id.tv_name));
        a.findViewById(R.id.tv_city).performClick();
        Houses.spin("深圳市");
        // Filters stack on each other: the price choice on tab 1 leaves four rows, the room choice
        // on tab 2 trims them to three, and the district on tab 0 leaves one.
        Houses.filter(a, 1, "5-8万");
        assertEquals(Arrays.asList("蛇口半山花园", "宝安滨海新城", "龙华壹城中心", "罗湖东门雅苑"), Houses.texts(list, R.id.tv_name));
        Houses.filter(a, 2, "四室");
        assertEquals(Arrays.asList("蛇口半山花园", "宝安滨海新城", "龙华壹城中心"), Houses.texts(list, R.id.tv_name));
        Houses.filter(a, 0, "宝安区");
        assertEquals(Arrays.asList("宝安滨海新城"), Houses.texts(list, R.id.tv_name));

        // Position 0 is the only row left, so the detail page that opens must carry id 103 in its
        // URL.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        NewHouseDetailActivity d = Robolectric.buildActivity(NewHouseDetailActivity.class, open).setup().get();
        assertTrue(shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadedUrl().contains("id=103"));
        TextView focus = d.findViewById(R.id.tv_focus);
        String before = focus.getText().toString();
        focus.performClick();
        assertNotEquals(before, focus.getText().toString());
        // The check works whichever way the toggle went: if the label read 关注 before the tap, the
        // collected lookup with arguments 1, 103 and 3 must now find a record, otherwise it must
        // find none.
        assertEquals(before.equals("关注"), HouseRoutes.collected(s, 1, 103, 3) != null);
        d.findViewById(R.id.tv_book).performClick();
        assertEquals(".activity.main.ActiveDetailActivity 607", Houses.next(d));
        assertEquals("13800138000", HouseRoutes.collected(s, 1, 103, 4).get("tel").getAsString());
    }
}
