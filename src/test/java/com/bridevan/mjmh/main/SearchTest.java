/*
 * Follows each search entry to SearchActivity and checks what each search lists. open first
 * asserts that the caller's intent targets SearchActivity, then builds the screen from that
 * intent, so the caller's extras decide which kind of list is searched. search types a keyword and
 * fires the keyboard's search action. texts binds every data row and reads one TextView from each.
 * The tests cover home cases, new and rental houses, an empty keyword, and repeated searches and
 * returns to the screen.
 */
package com.bridevan.mjmh.main;

import com.bridevan.mjmh.TestServer;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.SearchActivity;
import com.bridevan.mjmh.activity.custom.CustomDetailActivity;
import com.bridevan.mjmh.activity.house.RentHouseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static ActivityController<SearchActivity> open(Intent fromCaller) {
        // A NullPointerException here means the caller started no activity.
        assertEquals(SearchActivity.class.getName(), fromCaller.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, fromCaller).setup();
    }

    static void search(SearchActivity a, String keyword) {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(keyword);
        // Calls the field's editor action listener just as the keyboard's search key would, with
        // no key event.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle();
    }

    /** The text of one view in each listed row. */
    static List<String> texts(SearchActivity a, int viewId) {
        ListView list = a.findViewById(R.id.list_view);
        ListAdapter ad = Screens.rows(list);
        List<String> out = new ArrayList<>();
        // Before any search the list has no adapter. texts then returns an empty list instead of
        // throwing.
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            View row = ad.getView(i, null, list);
            // Each row is bound fresh, so rows off screen are read too. A row lacking viewId
            // throws a NullPointerException.
            out.add(((TextView) row.findViewById(viewId)).getText().toString());
        }
        return out;
    }

    static Intent searchFromHome(MainActivity m) {
        ViewGroup header = m.getSupportFragmentManager().findFragmentByTag("mainFragment").getView().findViewById(R.id.header_layout);
        // The first child of the home header is the search entry.
        header.getChildAt(0).performClick();
        return shadowOf(m).getNextStartedActivity();
    }

    @Test
    public void homeSearchListsTheMatchingCases() throws Exception {
        TestServer.signIn();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchActivity a = open(searchFromHome(m)).get();
        search(a, "北欧");
        assertEquals(Arrays.asList("北欧原木风两居 温暖婚房", "北欧三居 宠物友好"), texts(a, R.id.tv_title));

        ListView list = a.findViewById(R.id.list_view);
        // Position 1 is the second result, the same case whose home row opened id 208. The view
        // argument is null, so the item click must not depend on it.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(208, next.getIntExtra("id", 0));
    }

    @Test
    public void emptyKeywordAsksForOneAndSearchesNothing() throws Exception {
        TestServer.signIn();
        SearchActivity a = open(searchFromHome(Robolectric.buildActivity(MainActivity.class).setup().get())).get();
        // A keyword of only spaces counts as empty: a toast asks for a keyword, and the adapter
        // stays null because no search was made.
        search(a, "  ");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) a.findViewById(R.id.list_view)).getAdapter());
    }

    @Test
    public void houseScreensSearchTheirOwnLists() throws Exception {
        TestServer.signIn();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) m.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        Screens.idle();
        // The house tab's search bar starts a SearchActivity set up for houses.
        m.getSupportFragmentManager().findFragmentByTag("houseFragment").getView().findViewById(R.id.search_bar).performClick();
        SearchActivity houses = open(shadowOf(m).getNextStartedActivity()).get();
        search(houses, "南山");
        assertEquals(Arrays.asList("蛇口半山花园", "南山科技园悦府"), texts(houses, R.id.tv_name));

        // The rental list is built on its own. Its search returns only rentals, although both
        // searches use the same keyword.
        RentHouseListActivity rent = Robolectric.buildActivity(RentHouseListActivity.class).setup().get();
        rent.findViewById(R.id.search).performClick();
        SearchActivity rents = open(shadowOf(rent).getNextStartedActivity()).get();
        search(rents, "南山");
        assertEquals(Arrays.asList("南山科技园 精装两房 拎包入住"), texts(rents, R.id.tv_name));
    }

    @Test
    public void aNewSearchOrAReturnReplacesTheRows() throws Exception {
        TestServer.signIn();
        ActivityController<SearchActivity> c = open(searchFromHome(Robolectric.buildActivity(MainActivity.class).setup().get()));
        search(c.get(), "北欧");
        search(c.get(), "日式");
        // The second search replaces the first one's rows instead of appending to them.
        assertEquals(Arrays.asList("日式极简一居 单身公寓", "日式原木三居 治愈系"), texts(c.get(), R.id.tv_title));
        // Leaving and returning reloads the list. Two rows, not four, prove the reload replaced
        // the rows.
        c.pause().stop().restart().start().resume();
        Screens.idle();
        assertEquals(2, texts(c.get(), R.id.tv_title).size());
    }
}
