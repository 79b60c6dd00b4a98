package com.bridevan.mjmh.order;

import com.bridevan.mjmh.TestServer;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.CurrentLogisticsActivity;
import com.bridevan.mjmh.activity.my.MyOrderActivity;
import com.bridevan.mjmh.activity.my.OrderDetailActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.my.OrderDetailBean;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** The order list the fragment shows now. */
    static ListView shown(Fragment f) throws Exception {
        Field field = f.getClass().getDeclaredField("currentListView");
        field.setAccessible(true);
        return (ListView) field.get(f);
    }

    static void selectTab(Fragment f, int tab) {
        ((ViewGroup) f.getView().findViewById(R.id.tab_layout)).getChildAt(tab).performClick();
    }

    /** The row of the order with that number, bound as the list binds it, or null. */
    static View row(ListView list, String sn) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView num = row.findViewById(R.id.tv_order_num);
            if (num != null && num.getText().toString().endsWith(sn)) {
                return row;
            }
        }
        return null;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void confirmDialog() {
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
        return got.isEmpty() ? null : got.get(0);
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
        assertEquals(2, detail("SO20190401100001").order_state);

        selectTab(store, 3);
        row(shown(store), "SO20190403100003").findViewById(R.id.bt_confirm).performClick();
        assertNull(row(shown(store), "SO20190403100003"));
        selectTab(store, 4);
        View received = row(shown(store), "SO20190403100003");
        assertEquals("已完成", text(received, R.id.tv_state));

        received.findViewById(R.id.iv_picture).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        assertEquals("已完成", text(detail.getWindow().getDecorView(), R.id.tv_order_state));
        assertEquals("订单号：SO20190403100003", text(detail.getWindow().getDecorView(), R.id.tv_order_sn));
        assertEquals("广东省深圳市南山区科技园科苑路15号", text(detail.getWindow().getDecorView(), R.id.tv_address));
        assertEquals("100积分+¥4679.00", text(detail.getWindow().getDecorView(), R.id.tv_should_pay));
        detail.findViewById(R.id.btn_logistics).performClick();
        Intent logistics = shadowOf(detail).getNextStartedActivity();
        assertEquals(CurrentLogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("SF1234567890", logistics.getStringExtra("no"));
        Robolectric.buildActivity(CurrentLogisticsActivity.class, logistics).setup();

        row(shown(store), "SO20190404100004").findViewById(R.id.bt_delete).performClick();
        confirmDialog();
        assertNull(row(shown(store), "SO20190404100004"));
        assertNull(detail("SO20190404100004"));
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
    }
}
