/*
 * Covers the rental list, its detail screen and the two-step rent payment against the test server.
 * The list test holds scheduled work until a city tap, then narrows the rentals by city, rooms and
 * rent. On the detail screen, work is held again, so the page load and the focus and book taps run
 * only when the held actions are triggered. The payment test opens both payment screens from the
 * detail screen's two choices, edits the prefilled name, and pays with WeChat. It then checks the
 * two orders stored for user 1 and house 303.
 */
package com.bridevan.mjmh.house;

import com.bridevan.mjmh.TestServer;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.house.RentHouseDetailActivity;
import com.bridevan.mjmh.activity.house.RentHouseListActivity;
import com.bridevan.mjmh.activity.house.RentPayOneActivity;
import com.bridevan.mjmh.activity.house.RentPayTwoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;
import io.reactivex.schedulers.TestScheduler;
import apiserver.HouseRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RentHouseTest {

    @Test
    public void filtersNarrowTheRentalsAndTheDetailFollows() throws Exception {
        ApiServer s = TestServer.signIn();
        TestScheduler held = TestServer.hold();
        RentHouseListActivity a = Robolectric.buildActivity(RentHouseListActivity.class).setup().get();
        TestServer.start();
        a.findViewById(R.id.tv_city).performClick();
        held.triggerActions();
        ListView list = a.findViewById(R.id.list_view);
        assertEquals(Arrays.asList("南山科技园 精装两房 拎包入住", "福田岗厦 单间合租 女生优先", "宝安中心区 海景三房", "龙华民治 近地铁一房"), Houses.texts(list, R.id.tv_name));
        a.findViewById(R.id.tv_city).performClick();
        Houses.spin("广州市");
        assertEquals(Arrays.asList("天河体育中心 合租主卧", "海珠江南西 温馨两房"), Houses.texts(list, R.id.tv_name));
        a.findViewById(R.id.tv_city).performClick();
        Houses.spin("深圳市");
        // Switching back to Shenzhen must bring all four rows back after the Guangzhou pick.
        assertEquals(4, Houses.texts(list, R.id.tv_name).size());
        Houses.filter(a, 2, "一室");
        assertEquals(Arrays.asList("福田岗厦 单间合租 女生优先", "龙华民治 近地铁一房"), Houses.texts(list, R.id.tv_name));
        // The rent range on tab 1 narrows the two one-room rows down to one.
        Houses.filter(a, 1, "2000-3000元");
        assertEquals(Arrays.asList("福田岗厦 单间合租 女生优先"), Houses.texts(list, R.id.tv_name));
        // A row's tags are shown joined with the full-width comma.
        assertEquals("空调，床，衣柜，宽带", Houses.texts(list, R.id.tv_tag).get(0));

        list.performItemClick(null, 0, 0);
        // A new hold is taken before the detail screen is built, so its page load and the taps
        // below stay queued until triggerActions.
        held = TestServer.hold();
        RentHouseDetailActivity d = Robolectric.buildActivity(RentHouseDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TestServer.start();
        d.findViewById(R.id.tv_focus).performClick();
        d.findViewById(R.id.tv_book).performClick();
        held.triggerActions();
        // Only after the held actions run does the page URL carry the chosen rental's id, 302.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadedUrl().contains("id=302"));
        TextView focus = d.findViewById(R.id.tv_focus);
        String before = focus.getText().toString();
        focus.performClick();
        assertNotEquals(before, focus.getText().toString());
        // The rental's collectors list is exactly [1] when the label read 关注 before the last tap,
        // that is, when the tap added user 1.
        assertEquals(before.equals("关注"), HouseRoutes.tenement(s, 302).toString().contains("\"collectors\":[1]"));
        // Choice 0 on the detail screen leads to the first payment step.
        assertEquals(RentPayOneActivity.class.getName(), Houses.choose(d, 0).getComponent().getClassName());
    }

    @Test
    public void reserveThenDepositOrdersAreStoredUnpaid() throws Exception {
        ApiServer s = TestServer.signIn();
        // The detail screen is opened directly with id 303 and a cover extra, skipping the list.
        Intent toDetail = new Intent().putExtra("id", 303).putExtra("cover", "/uploads/seed/tenement-303.jpg");
        RentHouseDetailActivity d = Robolectric.buildActivity(RentHouseDetailActivity.class, toDetail).setup().get();

        ActivityController<RentPayOneActivity> oneRun = Robolectric.buildActivity(RentPayOneActivity.class, Houses.choose(d, 0)).setup();
        RentPayOneActivity one = oneRun.get();
        assertEquals("3000元", ((TextView) one.findViewById(R.id.tv_deposit)).getText().toString());
        // The name arrives prefilled and is replaced before paying. The stored order later shows
        // that the typed name, not the prefilled one, was sent.
        assertEquals("李明", ((EditText) one.findViewById(R.id.et_name)).getText().toString());
        ((EditText) one.findViewById(R.id.et_name)).setText("王芳");
        // The pause and resume after the edit must not reset the typed name.
        oneRun.pause().resume();
        one.findViewById(R.id.btn_pay).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        payByWechat();

        ActivityController<RentPayTwoActivity> twoRun = Robolectric.buildActivity(RentPayTwoActivity.class, Houses.choose(d, 1)).setup();
        RentPayTwoActivity two = twoRun.get();
        assertEquals("李明", ((TextView) two.findViewById(R.id.consignee)).getText().toString());
        assertEquals("广东省深圳市南山区科苑路15号科兴科学园A栋1201", ((TextView) two.findViewById(R.id.shipping_address)).getText().toString());
        ((TextView) two.findViewById(R.id.consignee)).setText("王芳");
        twoRun.pause().resume();
        ((TextView) two.findViewById(R.id.agreement)).performClick();
        two.findViewById(R.id.rent_months).performClick();
        // The rental period is picked from a dialog list by its label. The 38000.00 amount checked
        // below is computed for this choice.
        Houses.pickInDialog("3个月");
        two.findViewById(R.id.submit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        payByWechat();
        // Paying with WeChat must not end in the failure toast.
        assertFalse(ShadowToast.showedToast("支付失败"));

        List<JsonObject> orders = HouseRoutes.rentOrders(s, 1, 303);
        // Both payments made separate orders for user 1 and house 303, with the first-payment
        // order listed first.
        assertEquals(2, orders.size());
        assertEquals("首付订单 1 3000.00 王芳", row(orders.get(0), "should_pay_amount", "real_name"));
        assertEquals("王芳", orders.get(1).get("consignee").getAsString());
        assertEquals("保证金订单 1 38000.00 广东省深圳市南山区科苑路15号科兴科学园A栋1201",
                row(orders.get(1), "should_pay_amount", "shipping_address"));
    }

    /** Picks WeChat in the pay dialog shown last; WeChat is absent here. */
    private static void payByWechat() {
        Dialog pay = ShadowDialog.getLatestDialog();
        ((CheckBox) pay.findViewById(R.id.cb_wx)).setChecked(true);
        pay.findViewById(R.id.bt_ok).performClick();
        Houses.idle();
    }

    /**
     * Joins order type, state, the named amount field and the named person or address field.
     * order_state goes through toString, so a numeric state prints bare, for example "首付订单 1
     * 3000.00 ..." for the first order.
     */
    private static String row(JsonObject o, String amount, String who) {
        return o.get("order_type").getAsString() + " " + o.get("order_state") + " " + o.get(amount).getAsString()
                + " " + o.get(who).getAsString();
    }
}
