/*
 * Checks the home list of MainActivity against the served data. homeList digs the ListView out of
 * the fragment tagged "mainFragment", and rows turns each adapter item into a short label. The
 * test compares those labels before and after a filter pick, then follows a tap on a case row into
 * the detail screen. TestServer.signIn is called before the activity is built, so the list is
 * already filled when setup returns.
 */
package com.bridevan.mjmh.main;

import com.bridevan.mjmh.TestServer;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.custom.CustomDetailActivity;
import com.bridevan.mjmh.bean.HomeMainBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Works only after setup. If no fragment has that tag, or its view is not yet created, the
     * chain throws a NullPointerException.
     */
    static ListView homeList(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("mainFragment").getView().findViewById(R.id.list_view);
    }

    /** Row kinds in order, the case rows by title. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter ad = list.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            Object o = ad.getItem(i);
            // Items of other classes are skipped, null ones included, so the result holds only the
            // data rows.
            if (o instanceof HomeMainBean) {
                HomeMainBean b = (HomeMainBean) o;
                // Banner rows (nType 0) give their banner count, for example "banners 3". Case
                // rows (nType 2) give their title, and any other kind gives "type N".
                out.add(b.nType == 0 ? "banners " + b.banner.size() : b.nType == 2 ? b.dataBean.title : "type " + b.nType);
            }
        }
        return out;
    }

    @Test
    public void bannersAndCasesThatTheStyleFilterNarrows() throws Exception {
        TestServer.signIn();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = homeList(a);
        // The first page has twelve rows, the banner row and the type-1 row included.
        assertEquals(12, rows(list).size());
        assertEquals(Arrays.asList("banners 3", "type 1", "89㎡现代简约三居 小空间大收纳"), rows(list).subList(0, 3));

        // Child 1 is the second row on screen, the one holding tv_label_1. Tapping it opens the
        // popup that Screens.pick then searches.
        list.getChildAt(1).findViewById(R.id.tv_label_1).performClick();
        Screens.pick("北欧");
        // The pick replaces only the case rows. The two fixed rows stay at the top.
        assertEquals(Arrays.asList("banners 3", "type 1", "北欧原木风两居 温暖婚房", "北欧三居 宠物友好"), rows(list));

        // Position 3 is the second matching case. Binding a fresh view and clicking it starts the
        // detail screen with id 208.
        list.getAdapter().getView(3, null, list).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(208, next.getIntExtra("id", 0));
    }
}
