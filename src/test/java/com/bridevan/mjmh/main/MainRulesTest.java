/*
 * Drives the home list, the case list screen and the visit booking screen through taps and popup
 * picks. It compares the listed rows and the open calendar days with the served data. expand and
 * loadMore are shared with other test classes: expand looks for a filter label among the rows on
 * screen, and loadMore pages a list by scrolling it to the end. Rows are read through
 * HomeTest.rows and the CasesTest helpers, and options are chosen from the latest popup through
 * Screens.pick.
 */
package com.bridevan.mjmh.main;

import com.bridevan.mjmh.TestServer;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.custom.AppointVisitActivity;
import com.bridevan.mjmh.activity.custom.CustomDetailActivity;
import com.bridevan.mjmh.activity.custom.CustomTypeListActivity;
import com.bridevan.mjmh.views.RefreshLayout;
import com.bridevan.mjmh.views.calendar.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The filter tables, paging and visit days the home, case list and visit screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {

    /** Taps a label of the filter row where it is on screen. */
    static void expand(ListView home, int label) {
        // Only rows that are laid out are children. A filter row scrolled off screen is therefore
        // not found, so callers scroll back first.
        for (int i = 0; i < home.getChildCount(); i++) {
            if (home.getChildAt(i).findViewById(label) != null) {
                home.getChildAt(i).findViewById(label).performClick();
                return;
            }
        }
        // Fails loudly instead of returning, so a missing row cannot pass unnoticed.
        throw new AssertionError("filter row not on screen");
    }

    /** Scrolls to the last row and lets the scroll come to rest, which asks for the next page. */
    public static void loadMore(ListView list) {
        // The position counts footers too, so the last position puts the footer on screen.
        list.setSelection(list.getCount() - 1);
        // Fifty milliseconds of looper time lets the pending layout apply the selection before the
        // scroll state is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ((RefreshLayout) list.getParent()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Three seconds lets the page response and any delayed callbacks land before the caller
        // reads rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void homeCityPurposeAndSortFilters() throws Exception {
        TestServer.signIn();
        ListView home = HomeTest.homeList(Robolectric.buildActivity(MainActivity.class).setup().get());
        expand(home, R.id.tv_label_2);
        Screens.pick("南山区");
        expand(home, R.id.tv_label_4);
        Screens.pick("人气最高");
        // After the district and sort picks, positions 2 to 4 are the first three cases in the
        // sorted order. The subList skips the two fixed rows.
        assertEquals(Arrays.asList("新中式四居 书香雅致", "89㎡现代简约三居 小空间大收纳", "现代简约四居 三代同堂"),
                HomeTest.rows(home).subList(2, 5));
        expand(home, R.id.tv_label_3);
        Screens.pick("养老");
        // This purpose option leaves one matching case.
        assertEquals(Arrays.asList("banners 3", "type 1", "现代简约四居 三代同堂"), HomeTest.rows(home));
        expand(home, R.id.tv_label_3);
        Screens.pick("出租");
        // With no matching case, a row of kind 3 takes the place of the case rows.
        assertEquals(Arrays.asList("banners 3", "type 1", "type 3"), HomeTest.rows(home));
    }

    @Test
    public void homePagingAppendsAndAFilterStartsAgainAtPageOne() throws Exception {
        TestServer.signIn();
        ListView home = HomeTest.homeList(Robolectric.buildActivity(MainActivity.class).setup().get());
        loadMore(home);
        // One appended page takes the list from 12 rows to 14, and the footer is still there.
        assertEquals(14, HomeTest.rows(home).size());
        assertEquals(1, home.getFooterViewsCount());
        // Scrolls back so the filter row is a child again; expand looks only at rows on screen.
        home.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        expand(home, R.id.tv_label_1);
        Screens.pick("北欧");
        // The filtered rows start again from page one: the two matches follow straight after the
        // fixed rows, not after the appended page.
        assertEquals(Arrays.asList("北欧原木风两居 温暖婚房", "北欧三居 宠物友好"), HomeTest.rows(home).subList(2, 4));
    }

    @Test
    public void styleAndPurposeTabsOpenNothingBeforeTheirOptionsArrive() throws Exception {
        TestServer.signIn();
        // All io work of the home screen is queued on this scheduler until triggerActions runs it.
        TestScheduler first = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> first);
        ListView home = HomeTest.homeList(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Every later io scheduler is a new TestScheduler that is never triggered, so the case
        // list's requests never complete.
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestScheduler());
        CustomTypeListActivity a = Robolectric.buildActivity(CustomTypeListActivity.class).setup().get();
        // The home screen's queued work runs here, before TestServer.start is called.
        first.triggerActions();
        TestServer.start();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ll_header)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick();
        // The tab stays unselected because its options never arrived.
        assertFalse(tabs.getChildAt(1).isSelected());
        Screens.idle();
        expand(home, R.id.tv_label_1);
        expand(home, R.id.tv_label_3);
        // No popup exists at all, so none of the four taps, on the two tabs or the two home
        // labels, opened one.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void caseListBudgetAndAreaTablesAfterPaging() throws Exception {
        TestServer.signIn();
        Bundle b = new Bundle();
        b.putString("title", "全屋定制");
        // The title extra picks which case list the screen shows.
        CustomTypeListActivity a = Robolectric.buildActivity(CustomTypeListActivity.class, new Intent().putExtras(b)).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        loadMore(list);
        // After one extra page the list holds twelve case ids, and the footer stays.
        assertEquals(12, CasesTest.caseIds(list).size());
        assertEquals(1, list.getFooterViewsCount());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ll_header)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        Screens.pick("5-10万");
        // Tab 2 applies a budget option to the paged list.
        assertEquals(Arrays.asList(201, 202, 204, 208, 209, 211, 212), CasesTest.caseIds(list));
        tabs.getChildAt(3).performClick();
        Screens.pick("70-90㎡");
        // The area pick narrows the budget result from seven ids to four, all of them from the
        // earlier seven, so the two filters combine.
        assertEquals(Arrays.asList(201, 202, 209, 212), CasesTest.caseIds(list));
    }

    @Test
    public void visitCalendarOpensOnlyTheDaysTheCaseAllows() throws Exception {
        TestServer.signIn();
        // Case 204 offers no visit: its button is disabled.
        assertFalse(CasesTest.detail(204).findViewById(R.id.tv_visit).isEnabled());
        CustomDetailActivity d = CasesTest.detail(203);
        d.findViewById(R.id.tv_visit).performClick();
        // The intent started by the visit tap is handed to the visit screen, so that screen gets
        // whatever extras the detail screen put in it.
        AppointVisitActivity v = Robolectric.buildActivity(AppointVisitActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        GridView grid = v.findViewById(R.id.gv_calendar);
        final int[] changes = {0};
        // Counts notifyDataSetChanged calls, so the check below can prove that binding cells does
        // not change the adapter's data.
        grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        int open = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A cell counts as open when its bound view has a click listener.
            if (grid.getAdapter().getView(i, null, grid).hasOnClickListeners()) {
                CalendarDay c = (CalendarDay) grid.getAdapter().getItem(i);
                // LocalDate.of accepts months 1 to 12 only, so CalendarDay months must be 1-based,
                // or this line throws.
                DayOfWeek day = LocalDate.of(c.year, c.month, c.day).getDayOfWeek();
                assertTrue(day.toString(), day != DayOfWeek.SATURDAY && day != DayOfWeek.SUNDAY);
                open++;
            }
        }
        assertEquals("binding a day cell changes no data", 0, changes[0]);
        // Moves to the next month. The same adapter then serves that month's cells, and they are
        // added to the count.
        v.findViewById(R.id.tv_next_month).performClick();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            open += grid.getAdapter().getView(i, null, grid).hasOnClickListeners() ? 1 : 0;
        }
        // The shown month and the next one together must offer at least twenty weekdays.
        assertTrue(open >= 20);
    }
}
