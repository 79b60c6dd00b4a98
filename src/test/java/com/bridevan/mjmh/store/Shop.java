/*
 * Test helpers that call the app's own Retrofit client directly. signIn logs a phone number in and
 * then empties that user's cart on the server. cart and newestUnpaidOrder gather a list through a
 * MyObserver callback and return whatever the callback added before the method returns, so they
 * rely on the call answering before the method ends. addToCart builds the attribute JSON that the
 * add call takes. text and idle drain the main looper so that views show posted updates before a
 * test reads them.
 */
package com.bridevan.mjmh.store;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.bridevan.mjmh.TestServer;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.my.StoreOrderBean;
import com.bridevan.mjmh.bean.store.ShoppingCartBean;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;


import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;


import static org.robolectric.Shadows.shadowOf;

/** Signs a seeded user in against the API stand-in and reads or sets up that user's cart there. */
final class Shop {

    private Shop() {
    }

    static void signIn(String tel) throws Exception {
        TestServer.signIn(tel);
        // Every row found is deleted, so each test starts with an empty cart whatever an earlier
        // test added.
        for (ShoppingCartBean.ListBean row : cart()) {
            RetrofitMy.getInstance().deleteShoppingCart(row.id, new MyObserver<String>());
        }
    }

    static List<ShoppingCartBean.ListBean> cart() {
        final List<ShoppingCartBean.ListBean> rows = new ArrayList<>();
        RetrofitMy.getInstance().getShoppingCart(new MyObserver<ShoppingCartBean>() {
            @Override
            protected void onSuccess(BaseResponse<ShoppingCartBean> response) {
                rows.addAll(response.getData().list);
            }
        });
        // If onSuccess has not run by this point, the list comes back empty.
        return rows;
    }

    /** Puts goods in the cart; attrAndValueIds are pairs of attribute id and value id. */
    static void addToCart(int goodsId, int number, int... attrAndValueIds) throws Exception {
        JSONArray attrs = new JSONArray();
        // An odd number of ints reads past the end at i + 1 and throws
        // ArrayIndexOutOfBoundsException. Passing no ints gives an empty array.
        for (int i = 0; i < attrAndValueIds.length; i += 2) {
            attrs.put(new JSONObject().put("attr_id", attrAndValueIds[i]).put("attr_value_id", attrAndValueIds[i + 1]));
        }
        RetrofitMy.getInstance().postAddShoppingCart(goodsId, number, attrs, new MyObserver<Integer>());
    }

    static StoreOrderBean.DataBean newestUnpaidOrder() {
        final List<StoreOrderBean.DataBean> rows = new ArrayList<>();
        RetrofitMy.getInstance().getStoreOrderList(1, 1, 10, new MyObserver<StoreOrderBean>() {
            @Override
            protected void onSuccess(BaseResponse<StoreOrderBean> response) {
                rows.addAll(response.getData().data);
            }
        });
        // Throws IndexOutOfBoundsException when the call returns no orders.
        return rows.get(0);
    }

    static String text(Activity a, int id) {
        // The looper is drained first so that text set by a posted task is already in the view.
        idle();
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
