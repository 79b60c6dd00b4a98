/*
 * Checks the status tabs of the order screens against fixed state labels and follows orders as
 * they are cancelled and deleted. assertTabs visits every tab after the first and requires each
 * row's state label to equal that tab's label, so an order listed under the wrong status fails.
 * The main test moves one rent, one event and one custom order of the signed-in account between
 * tabs, using the row buttons and the confirm dialog. The list helpers come from OrdersTest. The
 * second test has a new tenant book house 301, and the signed-in landlord then cancels that
 * booking from the owner order screen.
 */
package com.bridevan.mjmh.order;

import com.bridevan.mjmh.TestServer;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.house.IsOwnerActivity;
import com.bridevan.mjmh.activity.house.OwnerOrderActivity;
import com.bridevan.mjmh.activity.my.MyOrderActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.OrderBean;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.bridevan.mjmh.order.OrdersTest.confirmDialog;
import static com.bridevan.mjmh.order.OrdersTest.row;
import static com.bridevan.mjmh.order.OrdersTest.selectTab;
import static com.bridevan.mjmh.order.OrdersTest.shown;
import static com.bridevan.mjmh.order.OrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each status tab of the four order kinds lists only the orders of its status, and moves follow the tables. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusRulesTest {

    /**
     * Precondition: rowStates holds one label per tab after the first, in tab order. With five
     * titles, tab 1 is paired with rowStates[0] and tab 4 with rowStates[3]. With fewer labels the
     * method throws ArrayIndexOutOfBoundsException.
     */
    private static void assertTabs(Fragment f, String[] titles, String... rowStates) throws Exception {
        ViewGroup tabs = f.getView().findViewById(R.id.tab_layout);
        assertEquals(titles.length, tabs.getChildCount());
        // Tab 0 is skipped; no single state label is expected of its rows.
        for (int tab = 1; tab < titles.length; tab++) {
            selectTab(f, tab);
            // The tab's title is read as the second child of the tab's view.
            TextView title = (TextView) ((ViewGroup) tabs.getChildAt(tab)).getChildAt(1);
            assertEquals(titles[tab], title.getText().toString());
            ListView list = shown(f);
            assertTrue(titles[tab], list.isEnabled());
            for (int i = 0; i < list.getCount(); i++) {
                // Each row is bound afresh with no recycled view, so the label is exactly what the
                // adapter sets for position i.
                assertEquals(titles[tab], rowStates[tab - 1], text(list.getAdapter().getView(i, null, list), R.id.tv_state));
            }
        }
    }

    @Test
    public void statusTabsListOnlyTheirOrdersAndMovesFollowTheTables() throws Exception {
        TestServer.signIn();
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("tab", 0)).setup().get();
        Fragment store = activity.getSupportFragmentManager().findFragmentByTag("storeFragment");
        Fragment active = activity.getSupportFragmentManager().findFragmentByTag("activeFragment");
        Fragment rent = activity.getSupportFragmentManager().findFragmentByTag("rentFragment");
        Fragment custom = activity.getSupportFragmentManager().findFragmentByTag("customFragment");

        // By these labels, store tabs 1 to 4 are unpaid, awaiting shipment, awaiting receipt and
        // completed. Events and custom orders place paid and cancelled in different orders, and
        // the tab numbers further down rely on that.
        assertTabs(store, Constant.ORDER_STATUS_STORE, "待付款", "待发货", "待收货", "已完成");
        assertTabs(active, Constant.ORDER_STATUS_ACTIVE, "待付款", "已取消", "已支付");
        assertTabs(custom, Constant.ORDER_STATUS_CUSTOM, "待付款", "已支付", "已取消");

        // The rent fragment comes into view only after its radio button is clicked.
        activity.findViewById(R.id.rb_rent).performClick();
        selectTab(rent, 0);
        assertNotNull(row(shown(rent), "RO20190418100001"));
        assertNull("the landlord's order is not the tenant's", row(shown(rent), "RO20190419100002"));
        selectTab(rent, 1);
        assertEquals("待付款", text(row(shown(rent), "RO20190418100001"), R.id.tv_state));
        // Cancelling opens a confirmation first; the order leaves the unpaid tab only once
        // confirmDialog presses confirm.
        row(shown(rent), "RO20190418100001").findViewById(R.id.bt_cancel).performClick();
        confirmDialog();
        assertNull(row(shown(rent), "RO20190418100001"));
        selectTab(rent, 0);
        // On the all-orders tab the cancelled order is still listed, now with the cancelled label,
        // and it can be deleted from there.
        View cancelledRent = row(shown(rent), "RO20190418100001");
        assertEquals("已取消", text(cancelledRent, R.id.tv_state));
        cancelledRent.findViewById(R.id.bt_delete).performClick();
        confirmDialog();
        assertNull(row(shown(rent), "RO20190418100001"));

        selectTab(active, 1);
        row(shown(active), "AO20190410100001").findViewById(R.id.bt_cancel).performClick();
        confirmDialog();
        assertNull(row(shown(active), "AO20190410100001"));
        // For events, tab 2 is the cancelled tab, as the labels passed to assertTabs show.
        selectTab(active, 2);
        View cancelled = row(shown(active), "AO20190410100001");
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.bt_delete).getVisibility());
        cancelled.findViewById(R.id.bt_delete).performClick();
        confirmDialog();
        assertNull(row(shown(active), "AO20190410100001"));

        // For custom orders, tab 2 holds paid orders and tab 3 cancelled ones, so here a paid
        // order is cancelled.
        selectTab(custom, 2);
        row(shown(custom), "CO20190416100002").findViewById(R.id.bt_cancel).performClick();
        confirmDialog();
        assertNull(row(shown(custom), "CO20190416100002"));
        selectTab(custom, 3);
        row(shown(custom), "CO20190416100002").findViewById(R.id.bt_delete).performClick();
        confirmDialog();
        // The check is made on the all-orders tab, because a deleted order must be gone from every
        // list.
        selectTab(custom, 0);
        assertNull(row(shown(custom), "CO20190416100002"));
    }

    @Test
    public void aLandlordCancelsATenantsUnpaidOrderOnHisHouse() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("tenement_id", "301");
        form.put("real_name", "租客");
        // The booking is made before signIn, under the new account whose phone signUp returned, so
        // it is another user's order on house 301.
        form.put("tel", TestServer.signUp());
        List<String> sn = new ArrayList<>();
        RetrofitOther.getInstance().postReserveCreateOrder(form, new MyObserver<OrderBean>() {
            @Override
            protected void onSuccess(BaseResponse<OrderBean> response) {
                // sn.get(0) further down assumes this callback has already run by the time
                // postReserveCreateOrder returns.
                sn.add(response.getData().order_sn);
            }
        });
        TestServer.signIn();
        IsOwnerActivity owner = Robolectric.buildActivity(IsOwnerActivity.class).setup().get();
        owner.findViewById(R.id.order_view).performClick();
        // The order screen is built from the intent the owner screen started, the same way the
        // system would start it.
        OwnerOrderActivity activity = Robolectric.buildActivity(OwnerOrderActivity.class, shadowOf(owner).getNextStartedActivity()).setup().get();
        // The rent order list is the first fragment of this screen.
        Fragment rent = activity.getSupportFragmentManager().getFragments().get(0);
        selectTab(rent, 1);
        row(shown(rent), sn.get(0)).findViewById(R.id.bt_cancel).performClick();
        confirmDialog();
        assertNull(row(shown(rent), sn.get(0)));
        selectTab(rent, 0);
        assertEquals("已取消", text(row(shown(rent), sn.get(0)), R.id.tv_state));
    }
}
