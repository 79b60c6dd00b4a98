/*
 * Drives the store screens end to end under Robolectric for the user ME. The flows cover browsing
 * the store tab into type lists and a goods detail, adding goods with chosen attributes to the
 * cart, changing and deleting cart rows, settling with a coupon and points, and reading the WeChat
 * pay result screen. Each flow starts with Shop.signIn, which empties the cart, then checks both
 * the screen text and what the server holds through Shop.cart or Shop.newestUnpaidOrder. Screens
 * are chained by taking the intent a click started and building the next activity from it, so the
 * extras one screen writes are exactly what the next one reads.
 */
package com.bridevan.mjmh.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.store.GoodsDetailActivity;
import com.bridevan.mjmh.activity.store.GoodsTypeListActivity;
import com.bridevan.mjmh.activity.my.MyOrderActivity;
import com.bridevan.mjmh.activity.my.ShoppingCartActivity;
import com.bridevan.mjmh.activity.my.ShoppingSettlementActivity;
import com.bridevan.mjmh.app.App;
import com.bridevan.mjmh.bean.my.StoreOrderBean;
import com.bridevan.mjmh.bean.store.ShoppingCartBean;
import com.bridevan.mjmh.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.bridevan.mjmh.store.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreFlowsTest {

    /**
     * Phone number of the seeded user that every store test signs in with. StoreRulesTest uses it
     * too.
     */
    static final String ME = "13800138000";

    /**
     * Tab 3 of MainActivity is the store tab. The decor entry must start a type list carrying
     * title and id extras, and a row click in that list must pass the goods id as a string extra.
     */
    @Test
    public void storeTabOpensTypeListsAndDetails() throws Exception {
        Shop.signIn(ME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchTab(3);
        // The store tab's goods arrive through posted work, so the grid stays empty until the
        // looper is drained.
        Shop.idle();
        GridLayout grid = main.findViewById(R.id.goods_grid);
        assertEquals(10, grid.getChildCount());
        assertEquals("北欧布艺三人沙发 可拆洗", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("¥2999.00", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("3999.00", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_original_price)).getText().toString());

        main.findViewById(R.id.decor).performClick();
        Intent type = shadowOf(main).getNextStartedActivity();
        assertEquals("软装饰品", type.getStringExtra("title"));
        assertEquals(7, type.getIntExtra("id", 0));
        ActivityController<GoodsTypeListActivity> tc = Robolectric.buildActivity(GoodsTypeListActivity.class, type).setup();
        GoodsTypeListActivity list = tc.get();
        ListView lv = list.findViewById(R.id.list_view);
        // The adapter counts footer views too, so they are subtracted to leave only the 3 goods
        // rows.
        assertEquals(3, lv.getAdapter().getCount() - lv.getFooterViewsCount());
        assertEquals("¥89.00", "" + ((TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_shop_price)).getText());
        shadowOf(lv).performItemClick(1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("508", detail.getStringExtra("id"));
        // Pausing and resuming the type list must keep the row count at 3, neither adding rows nor
        // dropping them.
        tc.pause().resume();
        assertEquals(3, lv.getAdapter().getCount() - lv.getFooterViewsCount());

        main.findViewById(R.id.hot_recommend).performClick();
        GoodsTypeListActivity hot = Robolectric.buildActivity(GoodsTypeListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView hv = hot.findViewById(R.id.list_view);
        assertEquals("实木双人床 1.8米 白橡木", "" + ((TextView) hv.getAdapter().getView(0, null, hv).findViewById(R.id.tv_name)).getText());

        // Cell order in the grid decides which goods id each click passes; the second cell passes
        // 502.
        grid.getChildAt(1).performClick();
        assertEquals("502", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    /**
     * The h640dp qualifier gives the screen enough height for the attribute dialog to lay out, so
     * its add button gets a height above zero.
     */
    @Test
    @Config(qualifiers = "h640dp")
    public void goodsDetailPutsTheChosenGoodsInTheCart() throws Exception {
        Shop.signIn(ME);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "501");
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, in).setup().get();
        assertEquals(3, ((Banner) a.findViewById(R.id.banner)).getRealCount());
        assertEquals("北欧布艺三人沙发 可拆洗", text(a, R.id.tv_goods_name));
        assertEquals("库存120件", text(a, R.id.tv_stock));
        assertEquals("¥2999.00", text(a, R.id.tv_shop_price));
        // Goods 599 is used as an id that loads nothing. The add and buy buttons on that screen
        // must neither throw nor finish the activity.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "599");
        GoodsDetailActivity none = Robolectric.buildActivity(GoodsDetailActivity.class, gone).setup().get();
        none.findViewById(R.id.tv_add_cart).performClick();
        none.findViewById(R.id.tv_buy).performClick();
        assertFalse(none.isFinishing());

        a.findViewById(R.id.tv_add_cart).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Shop.idle();
        assertTrue(d.findViewById(R.id.add_to_cart_view).getHeight() > 0);
        // The count starts at 1, so two clicks make 3, the goods_number later found on the server.
        d.findViewById(R.id.increase_view).performClick();
        d.findViewById(R.id.increase_view).performClick();
        ViewGroup rows = d.findViewById(R.id.attr_container);
        // Only the first attribute row is chosen, so the add is refused with a toast and nothing
        // reaches the cart.
        choose(rows, 0, 1);
        d.findViewById(R.id.add_to_cart_view).performClick();
        assertEquals("请勾选完商品属性！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Shop.cart().size());

        // With both attribute rows chosen the add goes through. goods_attr then holds each
        // attribute name and value, as the text checked below shows.
        choose(rows, 1, 1);
        d.findViewById(R.id.add_to_cart_view).performClick();
        List<ShoppingCartBean.ListBean> cart = Shop.cart();
        assertEquals(1, cart.size());
        assertEquals(501, cart.get(0).goods_id);
        assertEquals(3, cart.get(0).goods_number);
        assertEquals("颜色:墨绿 规格:四人位 2.6米", cart.get(0).goods_attr);
    }

    /**
     * Clicks option number value inside attribute row number row. Both indexes count from 0 in
     * layout order.
     */
    static void choose(ViewGroup rows, int row, int value) {
        ((ViewGroup) rows.getChildAt(row).findViewById(R.id.values_layout)).getChildAt(value).performClick();
    }

    /**
     * Cart rows start unselected, so the total reads 0.0 and settling is disabled. Selecting row 0
     * (goods 506, 2 pieces) gives 918.0, so its unit price is 459.0. bt_add then raises the server
     * count to 3 and the total to 3 × 459.0 = 1377.0, and the selected count shows pieces, not
     * rows. After the other row is deleted, the total drops back to 0.0, so the remaining row no
     * longer counts as selected.
     */
    @Test
    public void cartCountsAndDeletesOnTheServerAndTotalsTheSelection() throws Exception {
        Shop.signIn(ME);
        Shop.addToCart(506, 2);
        Shop.addToCart(507, 1);
        ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.list_view);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("合计：¥0.0", text(a, R.id.tv_total_price));
        assertFalse(a.findViewById(R.id.btn_settle).isEnabled());

        shadowOf(lv).performItemClick(0);
        assertEquals("合计：¥918.0", text(a, R.id.tv_total_price));
        // getView builds a fresh row view for position 0, and its button acts on that position's
        // cart data, which is what reaches the server.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.bt_add).performClick();
        assertEquals(3, Shop.cart().get(0).goods_number);
        assertEquals("合计：¥1377.0", text(a, R.id.tv_total_price));
        assertEquals("已选3件", text(a, R.id.tv_selected_count));
        assertTrue(a.findViewById(R.id.btn_settle).isEnabled());

        lv.getAdapter().getView(1, null, lv).findViewById(R.id.bt_delete).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Shop.cart().size());
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("合计：¥0.0", text(a, R.id.tv_total_price));
    }

    /**
     * Goods 509 × 1 and 512 × 2 are both selected and settled. With 512 at 89.00, the total of
     * 3777.0 means 509 costs 3599.0 (3599.0 + 2 × 89.0). The single coupon takes 50.0 off, giving
     * 3727.0. Two bt_add clicks in the points dialog use 200 points for 2.0 more, giving 3725.0.
     * Submitting creates the order before payment: the WeChat attempt only shows a toast, yet the
     * server already holds an order for 3725.00 with 200 points and 3 goods, and the cart is
     * empty.
     */
    @Test
    public void settlementTakesCouponAndPointsAndLeavesAnUnpaidOrder() throws Exception {
        Shop.signIn(ME);
        Shop.addToCart(509, 1);
        Shop.addToCart(512, 2);
        ActivityController<ShoppingCartActivity> cc = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        ShoppingCartActivity cart = cc.get();
        ListView lv = cart.findViewById(R.id.list_view);
        shadowOf(lv).performItemClick(0);
        shadowOf(lv).performItemClick(1);
        cart.findViewById(R.id.btn_settle).performClick();
        ShoppingSettlementActivity s = Robolectric.buildActivity(ShoppingSettlementActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        assertEquals("李明", text(s, R.id.tv_consignee));
        assertEquals("共3件商品", text(s, R.id.tv_goods_num));
        assertEquals("合计：¥3777.0", text(s, R.id.tv_total));
        ListView goods = s.findViewById(R.id.lv_goods);
        assertEquals("¥89.00", ((TextView) goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_price)).getText().toString());

        s.findViewById(R.id.layout_coupon).performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        ListView cl = coupons.findViewById(R.id.lv_coupon);
        assertEquals(1, cl.getAdapter().getCount());
        shadowOf(cl).performItemClick(0);
        coupons.findViewById(R.id.bt_ok).performClick();
        assertEquals("已使用代金券 x 1", text(s, R.id.tv_coupon));
        assertEquals("合计：¥3727.0", text(s, R.id.tv_total));

        s.findViewById(R.id.layout_integral).performClick();
        Dialog points = ShadowDialog.getLatestDialog();
        points.findViewById(R.id.bt_add).performClick();
        points.findViewById(R.id.bt_add).performClick();
        points.findViewById(R.id.bt_ok).performClick();
        assertEquals("使用200积分", ((TextView) s.findViewById(R.id.layout_integral).findViewById(R.id.tv_integral)).getText().toString());
        assertEquals("合计：¥3725.0", text(s, R.id.tv_total));

        s.findViewById(R.id.btn_submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog sets its price and countdown through posted work, so the looper is
        // drained before either is read.
        Shop.idle();
        assertEquals("3725.0", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        String countDown = ((TextView) pay.findViewById(R.id.tv_count)).getText().toString();
        // Either 30:00 or any 29:xx is accepted, since the countdown may tick before the text is
        // read.
        assertTrue(countDown, countDown.matches("请在00:(30:00|29:[0-5]\\d)内完成支付"));
        ((CheckBox) pay.findViewById(R.id.cb_wx)).setChecked(true);
        pay.findViewById(R.id.bt_ok).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        StoreOrderBean.DataBean order = Shop.newestUnpaidOrder();
        assertEquals("3725.00", order.should_pay_amount);
        assertEquals(200, order.integral);
        assertEquals(3, order.goods_total);
        assertEquals(0, Shop.cart().size());
        // Pausing and resuming makes the cart screen load again, and the server now has no rows
        // for it.
        cc.pause().resume();
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals("合计：¥0.0", text(cart, R.id.tv_total_price));
    }

    /**
     * Each result code gets its own screen. OK shows the success view and hides exit; its order
     * button opens MyOrderActivity on tab 0 and finishes. A common error shows the fail view, and
     * exit finishes the screen. When App's target is set to active_order before a cancel, the
     * order button opens tab 1 instead and the target is cleared, so the setting affects only one
     * opening.
     */
    @Test
    public void payResultShowsSuccessFailureAndCancelAndOpensTheOrders() throws Exception {
        WXPayEntryActivity ok = payResult(BaseResp.ErrCode.ERR_OK);
        assertEquals("支付成功", text(ok, R.id.title_text));
        assertEquals(View.VISIBLE, ok.findViewById(R.id.success_view).getVisibility());
        assertEquals(View.GONE, ok.findViewById(R.id.exit_button).getVisibility());
        ok.findViewById(R.id.order_button).performClick();
        Intent orders = shadowOf(ok).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("tab", -1));
        assertTrue(ok.isFinishing());

        WXPayEntryActivity fail = payResult(BaseResp.ErrCode.ERR_COMM);
        assertEquals("支付失败", text(fail, R.id.title_text));
        assertEquals("sorry，支付遇到问题，请您重新支付。", text(fail, R.id.message_text));
        assertEquals(View.VISIBLE, fail.findViewById(R.id.fail_view).getVisibility());
        assertEquals(View.GONE, fail.findViewById(R.id.back_button).getVisibility());
        fail.findViewById(R.id.exit_button).performClick();
        assertTrue(fail.isFinishing());

        App.setTarget("active_order");
        WXPayEntryActivity cancel = payResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("用户取消", text(cancel, R.id.message_text));
        assertEquals(View.VISIBLE, cancel.findViewById(R.id.exit_button).getVisibility());
        cancel.findViewById(R.id.order_button).performClick();
        assertEquals(1, shadowOf(cancel).getNextStartedActivity().getIntExtra("tab", -1));
        assertEquals("", App.getTarget());
    }

    /** The pay result screen as WeChat starts it: the SDK's response in the intent, signed as the SDK checks. */
    static WXPayEntryActivity payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // The response's own fields, errCode included, go into the same bundle as the message
        // extras added below.
        resp.toBundle(b);
        String content = "weixin://sendresp";
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        b.putString("_mmessage_content", content);
        b.putInt("_mmessage_sdkVersion", 0x27000d00);
        b.putString("_mmessage_appPackage", "com.tencent.mm");
        // The checksum call takes the same content, number and package that are put into the
        // bundle above, so editing any of them means editing both places.
        b.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000d00, "com.tencent.mm"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(b);
        return Robolectric.buildActivity(WXPayEntryActivity.class, in).setup().get();
    }
}
