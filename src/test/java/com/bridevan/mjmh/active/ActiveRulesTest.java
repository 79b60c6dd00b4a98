/*
 * Drives the event, custom-order and info screens under Robolectric and checks both what the user
 * sees (toasts, dialogs, list rows) and what the server recorded (rows of tables such as collects,
 * activity_orders, activity_prices and custom_orders). Each test calls signIn first and keeps the
 * ApiServer it returns where it reads those tables. Screens are started and tapped through the
 * Screens helpers, which drain the main looper after each step, so assertions see finished
 * callbacks. Several tests compare a table's size before and after an action to prove that nothing
 * was sent.
 */
package com.bridevan.mjmh.active;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.InfoListActivity;
import com.bridevan.mjmh.activity.custom.CustomDetailActivity;
import com.bridevan.mjmh.activity.custom.CustomPayActivity;
import com.bridevan.mjmh.activity.main.ActiveDetailActivity;
import com.bridevan.mjmh.activity.main.ActiveListActivity;
import com.bridevan.mjmh.activity.main.ActivePayActivity;
import com.bridevan.mjmh.activity.main.BeforeAndNowActiveActivity;
import com.bridevan.mjmh.bean.find.InfoMainBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import apiserver.ActiveRoutes;
import apiserver.ApiServer;

import static com.bridevan.mjmh.active.ActiveFlowsTest.last;
import static com.bridevan.mjmh.active.Screens.click;
import static com.bridevan.mjmh.active.Screens.extras;
import static com.bridevan.mjmh.active.Screens.follow;
import static com.bridevan.mjmh.active.Screens.idle;
import static com.bridevan.mjmh.active.Screens.page;
import static com.bridevan.mjmh.active.Screens.pick;
import static com.bridevan.mjmh.active.Screens.root;
import static com.bridevan.mjmh.TestServer.signIn;
import static com.bridevan.mjmh.active.Screens.start;
import static com.bridevan.mjmh.active.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules under custom orders, events and the info tab: counts and sums, sign-up and order checks, lists. */
@RunWith(RobolectricTestRunner.class)
public class ActiveRulesTest {

    /**
     * Opens an event detail for the given id and, when schedule is positive, chooses a session by
     * calling the page bridge's toActiveDate with a JSON object whose id is schedule. Passing 0
     * leaves no session chosen, which the sign-up test needs to get the choose-a-session toast.
     */
    private static ActiveDetailActivity event(String id, int schedule) throws Exception {
        ActiveDetailActivity d = start(ActiveDetailActivity.class, extras("id", id));
        if (schedule > 0) {
            page(d).toActiveDate("{\"id\":" + schedule + ",\"start_time\":\"2019-05-11 14:00:00\",\"end_time\":\"2019-05-11 17:00:00\"}");
        }
        return d;
    }

    /**
     * Walks a custom service from its detail to payment: opens the price dialog, picks row number
     * price (a list position, not an amount), confirms, follows to CustomPayActivity, fills the
     * name and the given address, and taps pay once. It returns the pay screen so a caller can tap
     * pay again, and an empty address lets the form check fire.
     */
    private static CustomPayActivity customPay(int caseId, int price, String address) {
        Bundle b = new Bundle();
        b.putInt("id", caseId);
        CustomDetailActivity detail = start(CustomDetailActivity.class, new Intent().putExtras(b));
        click(root(detail), R.id.tv_price);
        pick(ShadowDialog.getLatestDialog(), price);
        click(root(ShadowDialog.getLatestDialog()), R.id.confirm_view);
        CustomPayActivity pay = follow(detail, CustomPayActivity.class);
        ((EditText) pay.findViewById(R.id.et_name)).setText("李明");
        ((EditText) pay.findViewById(R.id.et_address)).setText(address);
        click(root(pay), R.id.btn_pay);
        return pay;
    }

    /**
     * Counts only data rows, because the adapter's count includes header and footer views. For
     * example, an adapter count of 4 with 1 header and 0 footers gives 3.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void priceDialogKeepsTheCountWithinOneAndTheLimitAndSumsIt() throws Exception {
        signIn();
        ActiveDetailActivity d = event("603", 6031);
        click(root(d), R.id.apply_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("限购2张", text(root(dialog), R.id.remain_view));
        // At quantity 1, tapping limit_view must not go below one and shows a toast instead.
        click(root(dialog), R.id.limit_view);
        assertEquals("至少购买1张", ShadowToast.getTextOfLatestToast());
        // Two taps on buy_limit_view: the first raises the count from 1 to 2, and the second hits
        // the limit of 2 and shows a toast, leaving 2.
        click(root(dialog), R.id.buy_limit_view);
        click(root(dialog), R.id.buy_limit_view);
        assertEquals("每人最多购买2张", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(root(dialog), R.id.quantity_view));
        // At quantity 2 the total is 198.0, so the default row costs 99.0 each. Picking row 1
        // resets the quantity to 1 and totals 180.0, so the sum is the chosen row's price times
        // the quantity.
        assertEquals("合计：¥198.0", text(root(dialog), R.id.total_price_view));
        pick(dialog, 1);
        assertEquals("1", text(root(dialog), R.id.quantity_view));
        assertEquals("合计：¥180.0", text(root(dialog), R.id.total_price_view));
    }

    @Test
    public void signUpNeedsAScheduleWithPricesAndAnOpenEvent() throws Exception {
        signIn();
        // The latest dialog before any tap is kept, so the test can show later that a tap opened
        // no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        ActiveDetailActivity d = event("601", 0);
        click(root(d), R.id.apply_button);
        assertEquals("请先选择活动场次", ShadowToast.getTextOfLatestToast());
        // Session 6013 is chosen, yet the assertion after the tap shows that no price dialog opens
        // for it.
        page(d).toActiveDate("{\"id\":6013,\"start_time\":\"2019-04-27 10:00:00\",\"end_time\":\"2019-04-27 18:00:00\"}");
        click(root(d), R.id.apply_button);
        assertSame(before, ShadowDialog.getLatestDialog());
        // Event 605 is opened with no session chosen, and its apply button starts disabled.
        assertFalse(event("605", 0).findViewById(R.id.apply_button).isEnabled());
    }

    @Test
    public void followAndSignUpWaitForTheEventsDetail() throws Exception {
        ApiServer server = signIn();
        // Every lookup of the io scheduler now gets a new TestScheduler that is never advanced, so
        // work scheduled on io never runs and the event detail never finishes loading.
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestScheduler());
        ActiveDetailActivity d = event("601", 6011);
        signIn();
        int follows = ActiveRoutes.rowsOf(server, "collects").size();
        click(root(d), R.id.focus_button);
        click(root(d), R.id.apply_button);
        // With the detail still unloaded, neither tap may add a collects row or show any toast.
        assertEquals(follows, ActiveRoutes.rowsOf(server, "collects").size());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void freeSignUpIsPaidAtOnceAndHoldsASeat() throws Exception {
        ApiServer server = signIn();
        ActiveDetailActivity d = event("601", 6011);
        click(root(d), R.id.apply_button);
        click(root(ShadowDialog.getLatestDialog()), R.id.confirm_view);
        ActivePayActivity pay = follow(d, ActivePayActivity.class);
        ((EditText) pay.findViewById(R.id.et_name)).setText("李明");
        click(root(pay), R.id.rbt_wx);
        // Reads the registered count of the first price row before paying, so the check below is
        // relative and holds whatever the seed contains.
        int seats = ActiveRoutes.rowsOf(server, "activity_prices").get(0).get("registered").getAsInt();
        click(root(pay), R.id.bt_pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = last(server, "activity_orders");
        // A free order goes straight to state 20 with 0.00 due, and the price row gains exactly
        // one registration.
        assertEquals(20, order.get("state").getAsInt());
        assertEquals("0.00", order.get("should_pay_amount").getAsString());
        assertEquals(seats + 1, ActiveRoutes.rowsOf(server, "activity_prices").get(0).get("registered").getAsInt());
    }

    @Test
    public void eventListsReloadInPlaceAndPastOnesCarryTheBadge() throws Exception {
        signIn();
        // The recommended list loads when it starts and shows 3 data rows.
        ActiveListActivity recommended = start(ActiveListActivity.class, extras("title", "活动列表"));
        assertEquals(3, rows((ListView) recommended.findViewById(R.id.list_view)));

        ActivityController<BeforeAndNowActiveActivity> past = Robolectric.buildActivity(
                BeforeAndNowActiveActivity.class, extras("title", "往期活动")).setup();
        // The past-events list is paused and resumed before idling. The row count that follows
        // shows that reloading on resume replaces the rows rather than appending a second copy.
        past.pause().resume();
        idle();
        ListView lv = past.get().findViewById(R.id.list_view);
        assertEquals(2, rows(lv));
        // Row 1 is built fresh by the adapter, and its iv_active_before badge must be visible.
        assertEquals(View.VISIBLE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.iv_active_before).getVisibility());
    }

    @Test
    public void customOrderChecksTheFormAndRefusesAPaidService() throws Exception {
        ApiServer server = signIn("13612345678");
        int before = ActiveRoutes.rowsOf(server, "custom_orders").size();
        // With an empty address, the form check shows a toast before anything is sent.
        customPay(206, 0, "");
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // With a full address, this account's order is refused by a dialog that carries
        // bt_we_know, and custom_orders keeps its size.
        customPay(206, 0, "深圳市福田区金田路3038号");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.bt_we_know).isShown());
        assertEquals(before, ActiveRoutes.rowsOf(server, "custom_orders").size());
    }

    @Test
    public void unpaidCustomOrderIsReusedAndTimesOutAfterThirtyMinutes() throws Exception {
        ApiServer server = signIn();
        int before = ActiveRoutes.rowsOf(server, "custom_orders").size();
        CustomPayActivity pay = customPay(204, 0, "深圳市龙岗区龙城大道99号");
        // customPay already tapped pay once. The second tap must reuse the unpaid order, so
        // custom_orders grows by exactly one.
        click(root(pay), R.id.btn_pay);
        assertEquals(before + 1, ActiveRoutes.rowsOf(server, "custom_orders").size());
        Dialog payDialog = ShadowDialog.getLatestDialog();
        // The countdown starts at 30:00, but a second may tick between showing and reading it, so
        // 29:59 is also accepted.
        assertTrue(text(root(payDialog), R.id.tv_count).matches("请在00:(30:00|29:59)内完成支付"));
        // Advancing the main looper by thirty minutes runs the countdown out: the timeout toast
        // shows, the dialog closes and the pay screen finishes.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        assertTrue(ShadowToast.showedToast("支付超时，请重新下单"));
        assertFalse(payDialog.isShowing());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void infoListsFollowTheCategoryType() throws Exception {
        signIn();
        // A type 3 category is built by hand and passed as a Parcelable extra. The rows that
        // follow depend on type, not on the name.
        InfoMainBean.CategoryBean video = new InfoMainBean.CategoryBean();
        video.name = "视频资讯";
        video.type = 3;
        Bundle b = new Bundle();
        b.putParcelable("category", video);
        ActivityController<InfoListActivity> list = Robolectric.buildActivity(InfoListActivity.class, new Intent().putExtras(b)).setup();
        list.pause().resume();
        idle();
        ListView videos = list.get().findViewById(R.id.list_view);
        assertEquals(3, rows(videos));
        // Video rows show their like count in tv_zan.
        assertEquals("410", text(videos.getAdapter().getView(0, null, videos), R.id.tv_zan));

        // A type 4 category with id 6 reuses the same Bundle and replaces its category key. Its
        // rows show a name and have no tv_zan view at all.
        InfoMainBean.CategoryBean diary = new InfoMainBean.CategoryBean();
        diary.id = 6;
        diary.type = 4;
        b.putParcelable("category", diary);
        ListView posts = start(InfoListActivity.class, new Intent().putExtras(b)).findViewById(R.id.list_view);
        assertEquals(2, rows(posts));
        assertEquals("小鹿的家", text(posts.getAdapter().getView(0, null, posts), R.id.tv_name));
        assertNull(posts.getAdapter().getView(0, null, posts).findViewById(R.id.tv_zan));
    }
}
