/*
 * Checks the limits the store screens enforce, not whole flows. These are counts kept between 1
 * and the stock in the buy dialog and on cart rows, totals computed in decimal, a pick-up coupon
 * that covers the whole price and leaves nothing for points, the address a settlement needs, and
 * which coupon row a click marks after scrolling. detail builds a goods screen from an id string,
 * and settlements are built from the intent the buy button started.
 */
package com.bridevan.mjmh.store;

import com.bridevan.mjmh.TestServer;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.ShoppingCartActivity;
import com.bridevan.mjmh.activity.my.ShoppingSettlementActivity;
import com.bridevan.mjmh.activity.my.setting.AddAddressActivity;
import com.bridevan.mjmh.activity.store.GoodsDetailActivity;
import com.bridevan.mjmh.bean.my.SettlementBean;
import com.bridevan.mjmh.views.dialog.CouponDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.bridevan.mjmh.store.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Count limits, the sums a coupon and points leave, and the address a settlement needs. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    /**
     * Goods 513 has 3 in stock. Three decreases from 1 leave the count at 1, and four increases
     * stop at 3. The same bounds hold on cart rows, where a refused step shows a toast and leaves
     * the server count unchanged. The cart checks take row 0 as 513 and row 1 as 512, the order in
     * which they were added.
     */
    @Test
    public void countsStayBetweenOneAndTheStock() throws Exception {
        Shop.signIn(StoreFlowsTest.ME);
        GoodsDetailActivity a = detail("513");
        a.findViewById(R.id.tv_buy).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TextView quantity = d.findViewById(R.id.quantity_view);
        for (int i = 0; i < 3; i++) {
            d.findViewById(R.id.decrease_view).performClick();
        }
        assertEquals("1", quantity.getText().toString());
        for (int i = 0; i < 4; i++) {
            d.findViewById(R.id.increase_view).performClick();
        }
        assertEquals("3", quantity.getText().toString());
        StoreFlowsTest.choose((ViewGroup) d.findViewById(R.id.attr_container), 0, 0);
        d.findViewById(R.id.buy_view).performClick();
        // 29.90 x 3 in decimal, not 89.69999999999999
        ShoppingSettlementActivity s = Robolectric.buildActivity(ShoppingSettlementActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("合计：¥89.7", text(s, R.id.tv_total));

        Shop.addToCart(513, 3, 15, 152);
        Shop.addToCart(512, 1);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView lv = cart.findViewById(R.id.list_view);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.bt_add).performClick();
        assertEquals("库存不足，仅剩3件", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Shop.cart().get(0).goods_number);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.bt_sub).performClick();
        assertEquals("数量不能少于1件", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Shop.cart().get(1).goods_number);
    }

    /**
     * Goods 507 costs 119.0. Its only coupon is a pick-up card that brings the total to 0.0, so
     * the points dialog refuses to add any and shows a deduction of 0.0.
     */
    @Test
    public void pickUpCardTakesItsGoodsPriceAndLeavesNoRoomForPoints() throws Exception {
        Shop.signIn(StoreFlowsTest.ME);
        GoodsDetailActivity a = detail("507");
        a.findViewById(R.id.tv_buy).performClick();
        ShoppingSettlementActivity s = Robolectric.buildActivity(ShoppingSettlementActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("合计：¥119.0", text(s, R.id.tv_total));
        s.findViewById(R.id.layout_coupon).performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        ListView cl = coupons.findViewById(R.id.lv_coupon);
        assertEquals(1, cl.getAdapter().getCount());
        shadowOf(cl).performItemClick(0);
        coupons.findViewById(R.id.bt_ok).performClick();
        assertEquals("已使用提货券 x 1", text(s, R.id.tv_coupon));
        assertEquals("合计：¥0.0", text(s, R.id.tv_total));

        s.findViewById(R.id.layout_integral).performClick();
        Dialog points = ShadowDialog.getLatestDialog();
        points.findViewById(R.id.bt_add).performClick();
        assertEquals("已经到可使用最大值", ShadowToast.getTextOfLatestToast());
        assertEquals("可抵扣0.0元", ((TextView) points.findViewById(R.id.tv_pop_price)).getText().toString());
    }

    /**
     * After signUp the add-address panel is visible, so this user has no address. The goods extra
     * is JSON with an id and a count, and 2 × 89.0 gives the 178.0 total. Submitting must stop at
     * a toast and open AddAddressActivity.
     */
    @Test
    public void settlementWithoutAnAddressAsksForOne() throws Exception {
        TestServer.signUp();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShoppingSettlementActivity.class)
                .putExtra("goods", "{\"goods_id\":512,\"goods_number\":2}");
        ShoppingSettlementActivity s = Robolectric.buildActivity(ShoppingSettlementActivity.class, in).setup().get();
        assertEquals("合计：¥178.0", text(s, R.id.tv_total));
        assertEquals(android.view.View.VISIBLE, s.findViewById(R.id.layout_add_address).getVisibility());
        s.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先添加收货地址！", ShadowToast.getTextOfLatestToast());
        assertEquals(AddAddressActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds and fully starts a detail screen, passing the goods id as a string extra the same way
     * the store screens do.
     */
    private static GoodsDetailActivity detail(String id) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(GoodsDetailActivity.class, in).setup().get();
    }

    /**
     * Five identical coupons make the list long enough to scroll. Scrolling 250 pixels leaves
     * position 1 as the first visible row, so child 1 of the list shows position 2. The check
     * passes only if the click marks the view showing position 2, not the row at child index 2.
     */
    @Test
    public void aCouponFurtherDownTheListIsTheOneMarked() {
        List<SettlementBean.CouponsBean> coupons = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            SettlementBean.CouponsBean c = new SettlementBean.CouponsBean();
            c.type = 1;
            c.title = "券" + i;
            c.coupon_type_expire_time = "2099-12-31 23:59:59";
            coupons.add(c);
        }
        CouponDialog d = new CouponDialog(Robolectric.buildActivity(ShoppingCartActivity.class).setup().get(), coupons);
        d.show();
        ListView cl = d.findViewById(R.id.lv_coupon);
        // The dialog lays out its rows through posted work, so the list has children only after
        // the looper is drained.
        Shop.idle();
        cl.scrollListBy(250);
        int at = cl.getFirstVisiblePosition() + 1;
        assertEquals(2, at);
        View row = cl.getChildAt(1);
        cl.performItemClick(row, at, at);
        assertEquals(R.drawable.selected_green, shadowOf(row.findViewById(R.id.iv_select).getBackground()).getCreatedFromResId());
    }
}
