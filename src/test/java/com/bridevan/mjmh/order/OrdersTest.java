/*
 * Exercises the order lists of MyOrderActivity. It covers appending pages, reloads when tabs
 * change or the screen resumes, and late server answers. It also covers cancel, receipt, delete,
 * detail and logistics for store orders. Static helpers shared with OrderStatusRulesTest find the
 * list a fragment shows and the bound row of an order number, click tabs and dialog buttons, and
 * turn observer callbacks into return values. The first test creates its own data as a fresh user
 * so that counts are exact; the second works on the signed-in account's orders.
 */
package com.bridevan.mjmh.order;

import com.bridevan.mjmh.TestServer;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.CurrentLogisticsActivity;
import com.bridevan.mjmh.activity.my.MyOrderActivity;
import com.bridevan.mjmh.activity.my.OrderDetailActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.OrderBean;
import com.bridevan.mjmh.bean.my.AddressBean;
import com.bridevan.mjmh.bean.my.OrderDetailBean;
import com.bridevan.mjmh.http.factory.RetrofitMain;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.views.MyListView;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** The order list the fragment shows now. */
    static ListView shown(Fragment f) throws Exception {
        // The list is private fragment state read by field name. getDeclaredField searches only
        // the fragment's own class, so renaming the field or moving it to a superclass makes this
        // throw NoSuchFieldException.
        Field field = f.getClass().getDeclaredField("currentListView");
        field.setAccessible(true);
        return (ListView) field.get(f);
    }

    /**
     * An index past the last tab makes getChildAt return null and the click throws.
     */
    static void selectTab(Fragment f, int tab) {
        ((ViewGroup) f.getView().findViewById(R.id.tab_layout)).getChildAt(tab).performClick();
    }

    /** The row of the order with that number, bound as the list binds it, or null. */
    static View row(ListView list, String sn) {
        for (int i = 0; i < list.getCount(); i++) {
            // A null convertView makes the adapter bind a new row, so the text is what it sets for
            // position i and not a recycled row's.
            View row = list.getAdapter().getView(i, null, list);
            TextView num = row.findViewById(R.id.tv_order_num);
            // The null check skips rows with no order-number view, such as a footer. Matching the
            // end lets a label come before the number. An empty sn matches the first order row.
            if (num != null && num.getText().toString().endsWith(sn)) {
                return row;
            }
        }
        // Null means the order is not on the list right now, which is how the tests check that it
        // left a tab.
        return null;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void confirmDialog() {
        // Presses confirm on the dialog shown last, so it must follow the click that opened that
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
    }

    static OrderDetailBean detail(String sn) {
        final List<OrderDetailBean> got = new ArrayList<>();
        RetrofitMy.getInstance().getOrderDetail(sn, new MyObserver<OrderDetailBean>() {
            @Override
            protected void onSuccess(BaseResponse<OrderDetailBean> response) {
                got.add(response.getData());
            }
        });
        // Returns null when onSuccess never ran, as for a deleted order. This relies on the
        // observer being called before getOrderDetail returns.
        return got.isEmpty() ? null : got.get(0);
    }

    /** The data of a call's answer. */
    static <T> T got(Consumer<MyObserver<T>> call) {
        final List<T> got = new ArrayList<>();
        call.accept(new MyObserver<T>() {
            @Override
            protected void onSuccess(BaseResponse<T> response) {
                got.add(response.getData());
            }
        });
        // Unlike detail, a call that never reaches onSuccess makes this throw
        // IndexOutOfBoundsException instead of returning null.
        return got.get(0);
    }

    /** Scrolls to the last row and lets the scroll come to rest, which asks for the next page. */
    static void loadMore(ListView list) {
        // Selecting the last row brings the end of the list into view.
        list.setSelection(list.getCount() - 1);
        // Idling 50 ms lets the selection and layout settle before the scroll is reported as
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ((MyListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void tabsFirstShownEmptyShowLaterOrdersAndPagesAppendAfterReloads() throws Exception {
        // A fresh user has no orders, so every count below comes only from the orders created
        // here.
        String tel = TestServer.signUp();
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("tab", 0)).setup();
        // Every tab is empty for the new user; a recreated screen keeps its four fragments.
        screen.recreate();
        // recreate replaces the activity instance, so the instance is taken from the controller
        // afterwards.
        MyOrderActivity activity = screen.get();
        // Exactly four fragments after recreation shows the restored ones were reused rather than
        // added again.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
        Fragment[] all = new Fragment[4];
        String[] tags = {"storeFragment", "activeFragment", "rentFragment", "customFragment"};
        for (int i = 0; i < 4; i++) {
            all[i] = activity.getSupportFragmentManager().findFragmentByTag(tags[i]);
        }
        Fragment store = all[0], active = all[1];

        Map<String, String> form = new HashMap<>();
        form.put("consignee", "李明");
        form.put("real_name", "李明");
        form.put("tel", tel);
        form.put("address", "深圳市南山区科苑路15号");
        form.put("activity_id", "606");
        form.put("schedule_id", "6061");
        form.put("price_id", "60611");
        form.put("quantity", "1");
        RetrofitMy.getInstance().postAddressAdd(form, new MyObserver<>());
        // The store orders need the new address's id, which is taken from the first entry of the
        // address list.
        int address = got((MyObserver<List<AddressBean>> o) -> RetrofitMy.getInstance().getAddressList(o)).get(0).id;
        // Eleven is one more than the first page of ten the counts below expect, so the second
        // page holds a single order.
        for (int i = 0; i < 11; i++) {
            RetrofitMain.getInstance().postActiveCreateOrder(form, new MyObserver<>());
            // Each store order is one unit of goods 512 sent to that address.
            RetrofitMy.getInstance().postGenerateOrder("[{\"goods_id\":512,\"goods_number\":1}]", address, 0, 0, new MyObserver<>());
        }
        // The same form, now with case, price and house ids, creates one custom order and one rent
        // order whose numbers are kept.
        form.put("case_id", "201");
        form.put("price_id", "2011");
        form.put("tenement_id", "301");
        String customSn = got((MyObserver<OrderBean> o) -> RetrofitOther.getInstance().postCustomCreateOrder(form, o)).order_sn;
        String rentSn = got((MyObserver<OrderBean> o) -> RetrofitOther.getInstance().postReserveCreateOrder(form, o)).order_sn;

        // 11 unpaid orders of each: the second page is appended, and a tab shown empty before shows its orders.
        selectTab(store, 1);
        // Page 2 is appended after page 1: 10 + 1 = 11 rows.
        loadMore(shown(store));
        assertEquals(11, shown(store).getCount());
        selectTab(store, 0);
        // Switching tabs loads from page 1 again, so the all-orders tab shows 10 of its 11 orders.
        assertEquals(10, shown(store).getCount());

        activity.findViewById(R.id.rb_active).performClick();
        selectTab(active, 1);
        loadMore(shown(active));
        assertEquals(11, shown(active).getCount());
        // The empty number matches the first row, so whichever unpaid event order is listed first
        // gets cancelled.
        row(shown(active), "").findViewById(R.id.bt_cancel).performClick();
        confirmDialog(); // the reload starts again at page 1
        // 10 unpaid orders remain; page 1 holds them all, and the appended eleventh row is gone.
        assertEquals(10, shown(active).getCount());
        selectTab(active, 0);
        assertEquals(10, shown(active).getCount());

        // The rent and custom lists were last loaded while empty. Switching away and back makes
        // each fragment fetch its all-orders tab again.
        for (Fragment f : all) {
            selectTab(f, 1);
            selectTab(f, 0);
        }
        assertNotNull(row(shown(all[2]), rentSn));
        assertNotNull(row(shown(all[3]), customSn));

        // A resume reloads the tab shown.
        selectTab(store, 1);
        // A resume reloads the list shown but must keep the selected tab, which the next line
        // checks.
        screen.pause().resume();
        assertEquals(1, ((CommonTabLayout) store.getView().findViewById(R.id.tab_layout)).getCurrentTab());
        selectTab(store, 0);

        // The answer for the tab left at once comes after the next tab's request.
        TestScheduler later = TestServer.hold();
        for (Fragment f : all) {
            selectTab(f, 1);
            selectTab(f, 0);
        }
        // All held answers arrive now, including the stale tab 1 answers, and none of them may
        // replace the tab 0 list.
        later.triggerActions();
        TestServer.start();
        // Store and events have 11 orders each, capped at 10 on the first page; rent and custom
        // have one each.
        int[] firstPage = {10, 10, 1, 1};
        for (int i = 0; i < 4; i++) {
            assertEquals(tags[i], firstPage[i], shown(all[i]).getCount());
        }
    }

    @Test
    public void storeOrdersCancelConfirmDeleteAndShowDetailAndLogistics() throws Exception {
        TestServer.signIn();
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("tab", 0)).setup().get();
        Fragment store = activity.getSupportFragmentManager().findFragmentByTag("storeFragment");

        selectTab(store, 1);
        View unpaid = row(shown(store), "SO20190401100001");
        assertEquals("待付款", text(unpaid, R.id.tv_state));
        unpaid.findViewById(R.id.bt_cancel).performClick();
        confirmDialog();
        assertNull(row(shown(store), "SO20190401100001"));
        // The cancel is also checked on the server through the detail call, not only in the list.
        assertEquals(2, detail("SO20190401100001").order_state);

        selectTab(store, 3);
        // Confirming receipt needs no dialog, and the order leaves the awaiting-receipt tab at
        // once.
        row(shown(store), "SO20190403100003").findViewById(R.id.bt_confirm).performClick();
        assertNull(row(shown(store), "SO20190403100003"));
        selectTab(store, 4);
        View received = row(shown(store), "SO20190403100003");
        assertEquals("已完成", text(received, R.id.tv_state));

        // Tapping the picture of a row opens that order's detail screen.
        received.findViewById(R.id.iv_picture).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        assertEquals("已完成", text(detail.getWindow().getDecorView(), R.id.tv_order_state));
        assertEquals("订单号：SO20190403100003", text(detail.getWindow().getDecorView(), R.id.tv_order_sn));
        assertEquals("广东省深圳市南山区科技园科苑路15号", text(detail.getWindow().getDecorView(), R.id.tv_address));
        // The amount to pay shows points and cash together in one string.
        assertEquals("100积分+¥4679.00", text(detail.getWindow().getDecorView(), R.id.tv_should_pay));
        detail.findViewById(R.id.btn_logistics).performClick();
        Intent logistics = shadowOf(detail).getNextStartedActivity();
        assertEquals(CurrentLogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("SF1234567890", logistics.getStringExtra("no"));
        // Building the logistics screen checks that it starts up with that tracking number.
        Robolectric.buildActivity(CurrentLogisticsActivity.class, logistics).setup();

        // The list shown is still the completed tab selected above.
        row(shown(store), "SO20190404100004").findViewById(R.id.bt_delete).performClick();
        confirmDialog();
        assertNull(row(shown(store), "SO20190404100004"));
        assertNull(detail("SO20190404100004"));
        // The toast comes from the failed detail call and carries the server's message for a
        // missing record.
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
    }
}
