/*
 * Checks the member screens: coupons are used through a confirm dialog, integral records add up to
 * the shown total, and the QR code decodes to the member id. The coupon pager holds two ListViews,
 * vouchers at child 0 and cards at child 1. rows picks rows by exact title. OrdersTest.text reads
 * a view's text.
 */
package com.bridevan.mjmh.order;

import com.bridevan.mjmh.TestServer;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.MyCouponActivity;
import com.bridevan.mjmh.activity.my.MyIntegralActivity;
import com.bridevan.mjmh.activity.my.MyQrActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.network.MyObserver;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.bridevan.mjmh.order.OrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponIntegralQrTest {

    /**
     * Collects every data row whose title equals the text exactly, in list order, binding each row
     * fresh.
     */
    private static List<View> rows(ListView list, String title) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(text(row, R.id.tv_title))) {
                out.add(row);
            }
        }
        return out;
    }

    /**
     * The qualifier makes the screen 2000dp tall, so many rows are laid out as children of each
     * list.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void couponsAreUsedIntegralAddsUpAndTheQrCodeHoldsTheMemberId() throws Exception {
        TestServer.signIn();
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ViewPager pager = coupons.findViewById(R.id.view_pager);
        ListView vouchers = (ListView) pager.getChildAt(0);
        ListView cards = (ListView) pager.getChildAt(1);

        View card = rows(cards, "门店取卡券 收纳篮").get(0);
        card.findViewById(R.id.bt_now_use).performClick();
        // The use button opens a dialog, and only its confirm marks the coupon used.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        // Reads pager child 1 again after the confirm. Exactly one card still has that title, and
        // it now shows the used mark instead of the use button.
        List<View> used = rows((ListView) pager.getChildAt(1), "门店取卡券 收纳篮");
        assertEquals(1, used.size());
        assertEquals(View.VISIBLE, used.get(0).findViewById(R.id.iv_used).getVisibility());
        assertEquals(View.GONE, used.get(0).findViewById(R.id.bt_now_use).getVisibility());

        rows(vouchers, "到店代金券").get(0).findViewById(R.id.bt_now_use).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertEquals(View.VISIBLE, rows(vouchers, "到店代金券").get(0).findViewById(R.id.iv_used).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the last laid-out child still belongs to the voucher list.
        assertSame(vouchers, vouchers.getChildAt(vouchers.getChildCount() - 1).getParent());

        View voucher = rows(vouchers, "全场通用券").get(0);
        assertEquals("满300元减50元", text(voucher, R.id.tv_describe));
        voucher.findViewById(R.id.bt_now_use).performClick();
        // The general coupon does not open a dialog. It starts a screen with tab 3 and finishes
        // the coupon screen.
        assertEquals(3, shadowOf(coupons).getNextStartedActivity().getIntExtra("tab", -1));
        assertTrue(coupons.isFinishing());

        MyIntegralActivity integral = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        ListView records = integral.findViewById(R.id.records);
        int sum = 0;
        for (int i = 0; i < records.getCount() - records.getFooterViewsCount(); i++) {
            // The leading "+" is stripped before parsing, so "+20" adds 20. A "-" stays and is
            // parsed as negative, and any other text throws NumberFormatException.
            sum += Integer.parseInt(text(records.getAdapter().getView(i, null, records), R.id.tv_integral).replace("+", ""));
        }
        assertTrue(records.getCount() >= 3);
        // The total shown must equal the sum of all records.
        assertEquals("当前积分：" + sum, text(integral.getWindow().getDecorView(), R.id.tv_total));

        // With member cleared, building the QR screen must still get through setup.
        UserInfo.get().member = null;
        Robolectric.buildActivity(MyQrActivity.class).setup();
        // Fetches the user again and stores it, so the next QR screen has the member data.
        RetrofitCommon.getInstance().getUserInfo(new MyObserver<UserInfo>() {
            @Override
            protected void onSuccess(BaseResponse<UserInfo> response) {
                UserInfo.setUserInfo(response.getData());
            }
        });
        MyQrActivity qr = Robolectric.buildActivity(MyQrActivity.class).setup().get();
        assertEquals("李明", text(qr.getWindow().getDecorView(), R.id.tv_nick_name));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The bitmap's pixels go through RGBLuminanceSource, a HybridBinarizer and QRCodeReader,
        // which give back the encoded text.
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        assertEquals("1", code);
    }
}
