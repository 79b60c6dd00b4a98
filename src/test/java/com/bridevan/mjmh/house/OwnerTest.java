/*
 * Checks the owner's listing screen and the owner order screen against what the test server holds.
 * A rental is first published through the app's own request helpers, so the list holds one
 * disposable row next to the server's other listings. Rows are found by title and read by joining
 * their visible text fields. The per-row more button opens an action chooser, and each pick is
 * verified through the row's state word and the server's record. The order screen is opened from
 * the intent the owner screen starts, and recreating it checks how many children its content holds
 * afterwards.
 */
package com.bridevan.mjmh.house;

import com.bridevan.mjmh.TestServer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.house.IsOwnerActivity;
import com.bridevan.mjmh.activity.house.OwnerOrderActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.PictureBean;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.http.network.SimpleObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;
import apiserver.HouseRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OwnerTest {

    @Test
    public void ownerListingsAndOrdersComeFromTheServerAndTheMoreMenuActs() throws Exception {
        ApiServer s = TestServer.signIn();
        int gone = publishedRental(s);
        IsOwnerActivity a = Robolectric.buildActivity(IsOwnerActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        // The expected count caps the server's number of listings at 10, so the label reads 10
        // even when, say, 12 listings exist.
        assertEquals("您共有" + Math.min(10, HouseRoutes.mine(s, 1).size()) + "套房源",
                ((TextView) a.findViewById(R.id.house_count_view)).getText().toString());
        assertEquals("在租 6800元/月 建面72㎡ | 户型2房1厅 | 12层", shown(list, "南山科技园 精装两房 拎包入住"));
        // The sale price is taken from the server's record for 307, so this line follows whatever
        // price is stored there.
        assertEquals("在售 " + HouseRoutes.tenement(s, 307).get("expect_price").getAsString() + "万元 建面96㎡ | 户型3房2厅 | 板楼 均价89583元/㎡",
                shown(list, "蛇口花园城 满五唯一三房"));

        more(list, "南山科技园 精装两房 拎包入住", "下架");
        // Only the first space-separated word, the state, is compared after each action.
        assertEquals("停租", shown(list, "南山科技园 精装两房 拎包入住").split(" ")[0]);
        more(list, "南山科技园 精装两房 拎包入住", "发布");
        assertEquals("在租", shown(list, "南山科技园 精装两房 拎包入住").split(" ")[0]);
        more(list, "待删除的房源", "删除");
        assertNull(Houses.rowWith(list, "待删除的房源"));
        // Deleting must remove the record on the server as well as the row on screen.
        assertNull(HouseRoutes.tenement(s, gone));

        a.findViewById(R.id.order_view).performClick();
        ActivityController<OwnerOrderActivity> run = Robolectric.buildActivity(OwnerOrderActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        OwnerOrderActivity o = run.get();
        ViewPager pages = o.findViewById(R.id.view_pager);
        View order = Houses.rowWith((ListView) pages.getChildAt(0), "订单号：RO20190419100002");
        assertEquals("南山科技园 精装两房 拎包入住（保证金） 待发货", ((TextView) order.findViewById(R.id.tv_title)).getText()
                + " " + ((TextView) order.findViewById(R.id.tv_state)).getText());
        // recreate() tears the order screen down and builds it again; ll_content must then hold
        // exactly one child, not a second copy of its content.
        assertEquals(1, ((ViewGroup) run.recreate().get().findViewById(R.id.ll_content)).getChildCount());
    }

    @Test
    public void deletingTheOnlyListingEmptiesTheList() throws Exception {
        ApiServer s = TestServer.start();
        TestServer.signUp();
        publishedRental(s);
        // The screen goes through a pause and resume after setup. With the server freshly started
        // and a new sign-up, the published rental must be the only row.
        ListView list = Robolectric.buildActivity(IsOwnerActivity.class).setup().pause().resume().get().findViewById(R.id.list_view);
        assertEquals(Collections.singletonList("待删除的房源"), Houses.texts(list, R.id.tv_title));
        more(list, "待删除的房源", "删除");
        assertNull(Houses.rowWith(list, "待删除的房源"));
    }

    /** State, price with unit, description and supplement of the row with that title. */
    private static String shown(ListView list, String title) {
        View row = Houses.rowWith(list, title);
        String text = "";
        for (int id : new int[]{R.id.tv_state, R.id.tv_price, R.id.tv_price_unit, R.id.tv_describe, R.id.tv_supplement}) {
            TextView v = row.findViewById(id);
            // Hidden views add nothing. Each visible view is joined with a leading space, except
            // the price unit, which is glued to the price, so "6800" and "元/月" give "6800元/月".
            text += v.getVisibility() == View.VISIBLE ? (id == R.id.tv_price_unit ? "" : " ") + v.getText() : "";
        }
        // trim drops the space that was added in front of the state.
        return text.trim();
    }

    /**
     * Opens the row's more menu and picks the action by its label. Houses.rowWith returns null for
     * an unknown title, so a missing row fails here with a NullPointerException.
     */
    private static void more(ListView list, String title, String action) {
        Houses.rowWith(list, title).findViewById(R.id.bt_more).performClick();
        Houses.pick(action);
    }

    /** A rental published through the app's own requests; its id. */
    private static int publishedRental(ApiServer s) throws Exception {
        final Map<String, String> form = new HashMap<>();
        // The album id reaches the form only through the upload callback. The form is posted next,
        // so the id is included only if that callback has already run.
        RetrofitCommon.getInstance().getPicturePath(File.createTempFile("room", ".jpg"), new MyObserver<PictureBean>() {
            @Override
            protected void onSuccess(BaseResponse<PictureBean> r) {
                form.put("album_id", r.getData().archive_id);
            }
        });
        form.put("title", "待删除的房源");
        form.put("address", "科苑路1号");
        RetrofitOther.getInstance().postSendRentHouse(form, new SimpleObserver());
        // The id is taken from the first of user 1's listings, which is treated as the one just
        // posted.
        return HouseRoutes.mine(s, 1).get(0).get("id").getAsInt();
    }
}
