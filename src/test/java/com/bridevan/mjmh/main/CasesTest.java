/*
 * Tests the decoration-case screens: listing cases by type and style, the case detail page with
 * its focus toggle and page bridge, and booking a visit. Screens are built from intents carrying
 * an int id, and list rows are read back as case ids from the adapter. Focus is checked on a
 * freshly built detail screen, so the label seen there reflects what the server stored rather than
 * the view that was tapped. The page bridge is reached through the WebView's javascript interface,
 * standing in for calls the loaded page would make.
 */
package com.bridevan.mjmh.main;

import com.bridevan.mjmh.TestServer;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.custom.AppointVisitActivity;
import com.bridevan.mjmh.activity.custom.CustomDetailActivity;
import com.bridevan.mjmh.activity.custom.CustomTypeListActivity;
import com.bridevan.mjmh.bean.house.HouseCaseBean;
import com.bridevan.mjmh.http.js.JSObject;
import com.bridevan.mjmh.views.dialog.ScreenShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;
import apiserver.MainRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CasesTest {

    /**
     * Each call builds and sets up a new detail screen for the given case id, so the screen loads
     * its state again.
     */
    static CustomDetailActivity detail(int id) {
        Bundle b = new Bundle();
        b.putInt("id", id);
        return Robolectric.buildActivity(CustomDetailActivity.class, new Intent().putExtras(b)).setup().get();
    }

    static String focusText(CustomDetailActivity d) {
        return ((TextView) d.findViewById(R.id.tv_focus)).getText().toString();
    }

    /**
     * Collects the id of every adapter item by casting it to HouseCaseBean.DataBean; an item of
     * any other type throws ClassCastException.
     */
    static List<Integer> caseIds(ListView list) {
        ListAdapter ad = Screens.rows(list);
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) {
            out.add(((HouseCaseBean.DataBean) ad.getItem(i)).id);
        }
        return out;
    }

    @Test
    public void listByTypeAndStyle() throws Exception {
        TestServer.signIn();
        Bundle b = new Bundle();
        b.putString("title", "三室");
        b.putInt("id", 3);
        CustomTypeListActivity a = Robolectric.buildActivity(CustomTypeListActivity.class, new Intent().putExtras(b)).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        assertEquals("三室", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Type id 3 must list exactly these four cases, in this order.
        assertEquals(Arrays.asList(201, 204, 208, 211), caseIds(list));

        // The header's first child holds the filter tabs, and tab 0 opens the style choices.
        // Picking 北欧 leaves only case 208.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ll_header)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        Screens.pick("北欧");
        assertEquals(Arrays.asList(208), caseIds(list));

        list.performItemClick(null, 0, 0);
        // Clicking the row starts the detail screen with the case id as an int extra.
        assertEquals(208, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void detailLoadsItsPageFocusTogglesAndShareOffersTheDialog() throws Exception {
        ApiServer s = TestServer.signIn();
        CustomDetailActivity d = detail(205);
        String url = shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL is passed as the failure message. Only the part up to apptoken= is fixed, and
        // the token that follows is not checked.
        assertTrue(url, url.startsWith(RuntimeEnvironment.getApplication().getString(R.string.web_base_url) + "custom.html?id=205&apptoken="));

        assertEquals("关注", focusText(d));
        d.findViewById(R.id.tv_focus).performClick();
        assertEquals("已关注", focusText(d));
        // A newly built screen also shows 已关注, so the follow was stored on the server.
        assertEquals("已关注", focusText(detail(205)));
        d.findViewById(R.id.tv_focus).performClick();
        assertEquals("关注", focusText(detail(205)));

        JSObject page = (JSObject) shadowOf((WebView) d.findViewById(R.id.web_view)).getJavascriptInterface("toMjmhApp");
        page.toNewPage("206");
        d.findViewById(R.id.tv_focus).performClick();
        // Even after the page reports a move to case 206, the next focus tap flips case 205 back
        // to followed, as a fresh screen for 205 shows.
        assertEquals("已关注", focusText(detail(205)));
        // The share parameters arrive as a JSON string, and the dialog must show their title and a
        // drawn QR image.
        page.imgShareParams("{\"title\":\"日式极简一居\",\"imgUrl\":\"/uploads/seed/case-205.jpg\",\"price\":\"32000\"}");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ScreenShareDialog && share.isShowing());
        assertEquals("日式极简一居", ((TextView) share.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(((ImageView) share.findViewById(R.id.iv_qr_code)).getDrawable());
    }

    @Test
    public void appointAVisitBooksItOnTheServer() throws Exception {
        ApiServer s = TestServer.signIn();
        CustomDetailActivity d = detail(205);
        // The visit count is read first so that the check below expects exactly one more, whatever
        // visits already existed.
        int before = MainRoutes.visits(s, 205).size();
        d.findViewById(R.id.tv_visit).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(AppointVisitActivity.class.getName(), next.getComponent().getClassName());
        AppointVisitActivity v = Robolectric.buildActivity(AppointVisitActivity.class, next).setup().get();
        GridView grid = v.findViewById(R.id.gv_calendar);
        View day = firstOpenDay(grid);
        // If the current month has no open day, the calendar is moved on one month. The test then
        // needs an open day there, or day stays null.
        if (day == null) {
            v.findViewById(R.id.tv_next_month).performClick();
            day = firstOpenDay(grid);
        }
        day.performClick();
        v.findViewById(R.id.layout_time).performClick();
        // The time dialog is confirmed with its default choice, which the stored visit must record
        // as 晚上.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        ((EditText) v.findViewById(R.id.et_num)).setText("2");
        v.findViewById(R.id.bt_submit).performClick();
        Screens.idle();

        List<com.google.gson.JsonObject> visits = MainRoutes.visits(s, 205);
        assertEquals(before + 1, visits.size());
        // The newest visit is taken as the last one in the server's list.
        assertEquals("晚上", visits.get(visits.size() - 1).get("visit_time").getAsString());
        assertEquals("13800138000", visits.get(visits.size() - 1).get("tel").getAsString());
        assertTrue(v.isFinishing());
    }

    /**
     * Builds each calendar cell through the adapter with no recycled view and returns the first
     * one that has a click listener, or null if none has one.
     */
    static View firstOpenDay(GridView grid) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (cell.hasOnClickListeners()) {
                return cell;
            }
        }
        return null;
    }
}
