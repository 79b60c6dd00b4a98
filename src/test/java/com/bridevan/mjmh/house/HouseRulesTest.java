/*
 * Exercises the checks the house screens make before acting: an empty filter result, form checks
 * that must stop before any request, booking and selling checks on the signed-in user's phone and
 * certification, and refusal of a duplicate unpaid rent order. Screens are built directly with
 * Robolectric and driven through the Houses helpers. Server effects are compared through
 * HouseRoutes counts taken before and after. One test edits the shared UserInfo member and signs
 * in again at its end.
 */
package com.bridevan.mjmh.house;

import com.bridevan.mjmh.TestServer;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.house.HouseRentActivity;
import com.bridevan.mjmh.activity.house.IsOwnerActivity;
import com.bridevan.mjmh.activity.house.NewHouseDetailActivity;
import com.bridevan.mjmh.activity.house.NewHouseListActivity;
import com.bridevan.mjmh.activity.house.RentHouseDetailActivity;
import com.bridevan.mjmh.activity.house.RentPayOneActivity;
import com.bridevan.mjmh.activity.house.SendSecondHandActivity;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.views.dialog.RepeatOrderDialog;
import com.bridevan.mjmh.views.dialog.TipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import apiserver.ApiServer;
import apiserver.HouseRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the house screens rest on: filter ranges, form checks, phone, certification and order gates. */
@RunWith(RobolectricTestRunner.class)
public class HouseRulesTest {

    @Test
    public void anEmptyResultShowsThePlaceholderAndDisablesTheList() throws Exception {
        TestServer.signIn();
        NewHouseListActivity a = Robolectric.buildActivity(NewHouseListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        // Picks an option on filter tab 2 that nothing in the data matches, so no row has a
        // tv_name and the list is disabled.
        Houses.filter(a, 2, "五室及以上");
        assertEquals(Collections.emptyList(), Houses.texts(list, R.id.tv_name));
        assertFalse(list.isEnabled());
    }

    @Test
    public void formsStopAtTheFirstMissingFieldAndSendNothing() throws Exception {
        ApiServer s = TestServer.signIn();
        // Counts the user's listings from mine(s, 1) before the forms are used, to prove later
        // that none were sent.
        int listings = HouseRoutes.mine(s, 1).size();
        HouseRentActivity rent = Robolectric.buildActivity(HouseRentActivity.class).setup().get();
        // A blank form fails on the community name first. Once a title is filled, it fails on the
        // address instead, so the checks run in order and stop at the first field that is missing.
        rent.findViewById(R.id.submit).performClick();
        assertEquals("请输入小区名称", Houses.toast());
        ((EditText) rent.findViewById(R.id.title)).setText("两房");
        rent.findViewById(R.id.submit).performClick();
        assertEquals("请选择地址", Houses.toast());
        SendSecondHandActivity sale = Robolectric.buildActivity(SendSecondHandActivity.class).setup().get();
        sale.findViewById(R.id.submit).performClick();
        assertEquals("请输入标题", Houses.toast());
        assertEquals(listings, HouseRoutes.mine(s, 1).size());

        RentHouseDetailActivity d = Robolectric.buildActivity(RentHouseDetailActivity.class, new Intent().putExtra("id", 304)).setup().get();
        // choose picks price option 0 on house 304 and returns the intent the detail started,
        // which opens the first pay step.
        RentPayOneActivity one = Robolectric.buildActivity(RentPayOneActivity.class, Houses.choose(d, 0)).setup().get();
        ((EditText) one.findViewById(R.id.et_name)).setText("李明");
        ((EditText) one.findViewById(R.id.et_phone)).setText("");
        one.findViewById(R.id.btn_pay).performClick();
        assertEquals("请输入手机号", Houses.toast());
        ((EditText) one.findViewById(R.id.et_phone)).setText("1380013800");
        one.findViewById(R.id.btn_pay).performClick();
        assertEquals("手机号格式不正确", Houses.toast());
        // The failed attempts created no rent order for house 304.
        assertEquals(0, HouseRoutes.rentOrders(s, 1, 304).size());
    }

    @Test
    public void bookingNeedsAnActivityAndAPhoneAndPublishingNeedsCertification() throws Exception {
        TestServer.signIn();
        // House 102 has no viewing activity, so booking shows a toast instead of opening anything.
        NewHouseDetailActivity noActivity = Robolectric.buildActivity(NewHouseDetailActivity.class, new Intent().putExtra("id", 102)).setup().get();
        noActivity.findViewById(R.id.tv_book).performClick();
        assertEquals("当前新房我们将很快组织看房活动，敬请关注！", Houses.toast());

        // The phone number is cleared on the shared UserInfo, so booking house 103 shows a toast
        // and starts no screen.
        UserInfo.get().member.tel = null;
        NewHouseDetailActivity d = Robolectric.buildActivity(NewHouseDetailActivity.class, new Intent().putExtra("id", 103)).setup().get();
        d.findViewById(R.id.tv_book).performClick();
        assertEquals("请填写手机号", Houses.toast());
        assertNull(shadowOf(d).getNextStartedActivity());

        // With zhima_auth set to 1, the owner screen refuses to sell: it shows the certification
        // toast and a TipsDialog, and starts nothing.
        UserInfo.get().member.zhima_auth = 1;
        IsOwnerActivity owner = Robolectric.buildActivity(IsOwnerActivity.class).setup().get();
        owner.findViewById(R.id.sell_view).performClick();
        assertEquals("请先完成实名认证", Houses.toast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        assertNull(shadowOf(owner).getNextStartedActivity());
        // Signs in again after the edits made to the shared UserInfo above.
        TestServer.signIn();
    }

    @Test
    public void aSecondUnpaidReserveOfTheSameHouseIsRefused() throws Exception {
        ApiServer s = TestServer.signIn();
        RentHouseDetailActivity d = Robolectric.buildActivity(RentHouseDetailActivity.class, new Intent().putExtra("id", 301)).setup().get();
        // One intent is reused for both attempts, so the same house and option are reserved twice.
        Intent pay = Houses.choose(d, 0);
        for (int i = 0; i < 2; i++) {
            RentPayOneActivity one = Robolectric.buildActivity(RentPayOneActivity.class, pay).setup().get();
            ((EditText) one.findViewById(R.id.et_name)).setText("李明");
            one.findViewById(R.id.btn_pay).performClick();
        }
        // The second pay tap meets the first unpaid order: a RepeatOrderDialog shows and house 301
        // keeps a single rent order.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RepeatOrderDialog);
        assertEquals(1, HouseRoutes.rentOrders(s, 1, 301).size());
    }
}
