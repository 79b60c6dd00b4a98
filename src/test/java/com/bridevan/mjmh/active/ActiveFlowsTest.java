/*
 * Runs whole user flows against ApiServer through the Screens helpers: ordering a custom package
 * and paying for it, opening an event and signing up, the info tab's feed, web pages driven
 * through the JavaScript bridge, and WeChat sharing. signIn returns the server, and its tables are
 * read through ActiveRoutes.rowsOf to count and inspect new orders. Each WeChat path is tried
 * first without the app, expecting the NO_WECHAT toast, and then again after Wechat.install(). In
 * that second pass the intent sent to the com.tencent.mm package is decoded back with the SDK's
 * own request classes.
 */
package com.bridevan.mjmh.active;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.Wechat;
import com.bridevan.mjmh.activity.InfoListActivity;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.MyWebViewActivity;
import com.bridevan.mjmh.activity.custom.CustomDetailActivity;
import com.bridevan.mjmh.activity.custom.CustomPayActivity;
import com.bridevan.mjmh.activity.main.ActiveDetailActivity;
import com.bridevan.mjmh.activity.main.ActivePayActivity;
import com.bridevan.mjmh.activity.main.BeforeAndNowActiveActivity;
import com.bridevan.mjmh.activity.my.ShareActivity;
import com.bridevan.mjmh.bean.find.InfoMainBean;
import com.bridevan.mjmh.http.js.JSObject;
import com.bridevan.mjmh.utils.Constant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import apiserver.ActiveRoutes;
import apiserver.ApiServer;

import static com.bridevan.mjmh.active.Screens.click;
import static com.bridevan.mjmh.active.Screens.extras;
import static com.bridevan.mjmh.active.Screens.follow;
import static com.bridevan.mjmh.active.Screens.loadedUrl;
import static com.bridevan.mjmh.active.Screens.onBridgeThread;
import static com.bridevan.mjmh.active.Screens.page;
import static com.bridevan.mjmh.active.Screens.pick;
import static com.bridevan.mjmh.active.Screens.root;
import static com.bridevan.mjmh.TestServer.signIn;
import static com.bridevan.mjmh.active.Screens.start;
import static com.bridevan.mjmh.active.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Custom orders, events, the info tab, web pages and their WeChat share, run against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ActiveFlowsTest {

    /**
     * This toast appears whenever a WeChat action runs while the app is not installed.
     */
    static final String NO_WECHAT = "请先安装微信";

    /**
     * Takes the last row as the newest; an empty table would throw IndexOutOfBoundsException.
     */
    static JsonObject last(ApiServer server, String table) {
        List<JsonObject> rows = ActiveRoutes.rowsOf(server, table);
        return rows.get(rows.size() - 1);
    }

    @Test
    public void customOrderFromThePriceDialogGoesToWechatUnpaid() throws Exception {
        ApiServer server = signIn();
        // The row count taken first lets the test prove that paying adds exactly one order.
        int before = ActiveRoutes.rowsOf(server, "custom_orders").size();
        Bundle b = new Bundle();
        b.putInt("id", 203);
        CustomDetailActivity detail = start(CustomDetailActivity.class, new Intent().putExtras(b));
        click(root(detail), R.id.tv_price);
        Dialog prices = ShadowDialog.getLatestDialog();
        // Price entry 1 shows five seats left and, once confirmed, leads to the pay screen for
        // that price.
        pick(prices, 1);
        assertEquals("剩余5席", text(root(prices), R.id.remain_view));
        click(root(prices), R.id.confirm_view);

        CustomPayActivity pay = follow(detail, CustomPayActivity.class);
        assertEquals("全包同款", text(pay.findViewById(R.id.container), R.id.tv_title));
        ((EditText) pay.findViewById(R.id.et_name)).setText("李明");
        ((EditText) pay.findViewById(R.id.et_address)).setText("深圳市南山区沙河东路255号 2栋");
        click(root(pay), R.id.btn_pay);
        assertEquals(before + 1, ActiveRoutes.rowsOf(server, "custom_orders").size());
        // The new order records the id of the chosen price.
        assertEquals(2032, last(server, "custom_orders").get("price_id").getAsInt());

        Dialog payDialog = ShadowDialog.getLatestDialog();
        ((CheckBox) payDialog.findViewById(R.id.cb_wx)).setChecked(true);
        // Paying with the WeChat box checked but no app installed only shows a toast; the dialog
        // stays open, which is why the same dialog is clicked again below.
        click(root(payDialog), R.id.bt_ok);
        assertTrue(ShadowToast.showedToast(NO_WECHAT));

        // With WeChat there, the server's prepayment of this order goes to it; the order stays unpaid.
        Wechat.install();
        click(root(payDialog), R.id.bt_ok);
        // The pay request goes out as an activity intent from the application, and
        // PayReq.fromBundle reads it back.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        PayReq req = new PayReq();
        req.fromBundle(sent.getExtras());
        // checkArgs confirms the request has the fields the SDK needs, and the package value is
        // the fixed Sign=WXPay.
        assertTrue(req.checkArgs());
        assertEquals("Sign=WXPay", req.packageValue);
        // Sending the request leaves the order in state 1, and only cancelling the dialog shows
        // the payment-failed toast.
        assertEquals(1, last(server, "custom_orders").get("state").getAsInt());
        assertFalse(ShadowToast.showedToast("支付失败"));
        click(root(payDialog), R.id.bt_cancel);
        assertTrue(ShadowToast.showedToast("支付失败"));
    }

    @Test
    public void eventListDetailFocusAndSignUp() throws Exception {
        ApiServer server = signIn();
        BeforeAndNowActiveActivity list = start(BeforeAndNowActiveActivity.class, extras("title", "当前活动"));
        ListView lv = list.findViewById(R.id.list_view);
        // Row 3 is built without a recycled view, and its tag strip starts with the salon tag.
        View row = lv.getAdapter().getView(3, null, lv);
        assertEquals("软装搭配沙龙 第8期", text(row, R.id.tv_active_title));
        ViewGroup tags = row.findViewById(R.id.ll_tag);
        assertEquals("沙龙", ((TextView) tags.getChildAt(0)).getText().toString());
        // The same row view is rebound for position 1, which must leave exactly one tag view in
        // its strip.
        lv.getAdapter().getView(1, row, lv);
        assertEquals(1, tags.getChildCount());
        // The click passes position 3 while the view now shows position 1, and detail id 603
        // opens, so the list acts on the position and not on the view's contents.
        lv.performItemClick(row, 3, 3);

        ActiveDetailActivity detail = follow(list, ActiveDetailActivity.class);
        // The detail page URL carries the event id and the app token.
        assertTrue(loadedUrl(detail).endsWith("active.html?id=603&apptoken=" + Constant.TOKEN));
        // The focus state is read first so the click can be checked as a toggle from either
        // starting state.
        boolean followed = text(root(detail), R.id.focus_text).equals("已关注");
        click(root(detail), R.id.focus_button);
        assertEquals(followed ? "关注" : "已关注", text(root(detail), R.id.focus_text));

        // The page's bridge call selects session 6031 before sign-up. onBridgeThread runs it away
        // from the main thread, as a page call would arrive.
        onBridgeThread(() -> page(detail).toActiveDate("{\"id\":6031,\"start_time\":\"2019-05-11 14:00:00\",\"end_time\":\"2019-05-11 17:00:00\"}"));
        click(root(detail), R.id.apply_button);
        Dialog prices = ShadowDialog.getLatestDialog();
        click(root(prices), R.id.buy_limit_view);
        click(root(prices), R.id.confirm_view);

        int before = ActiveRoutes.rowsOf(server, "activity_orders").size();
        ActivePayActivity pay = follow(detail, ActivePayActivity.class);
        // The remark joins the event title with the session's dates, and the total reflects the
        // chosen price.
        assertEquals("软装搭配沙龙 第8期(05/11～05/11)", text(root(pay), R.id.tv_remark));
        assertEquals("总价：¥198.0", text(root(pay), R.id.tv_total));
        ((EditText) pay.findViewById(R.id.et_name)).setText("李明");
        click(root(pay), R.id.rbt_wx);
        // Choosing WeChat and paying still creates the order before the missing app is reported.
        click(root(pay), R.id.bt_pay);
        assertEquals(before + 1, ActiveRoutes.rowsOf(server, "activity_orders").size());
        // The 198.0 total shown on screen is stored on the server as should_pay_amount 198.00,
        // with two decimals.
        assertEquals("198.00", last(server, "activity_orders").get("should_pay_amount").getAsString());
        assertEquals(1, last(server, "activity_orders").get("state").getAsInt());
        assertTrue(ShadowToast.showedToast(NO_WECHAT));
    }

    @Test
    public void infoTabTopItemsListsAndPages() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class, new Intent());
        // The feed lives in MainActivity's fragment tagged customFragment.
        ListView feed = main.getSupportFragmentManager().findFragmentByTag("customFragment").getView().findViewById(R.id.list_view);
        ListAdapter rows = feed.getAdapter();
        // Item 1 is the category strip, holding six categories.
        InfoMainBean categories = (InfoMainBean) rows.getItem(1);
        assertEquals(6, categories.category.size());
        // The scan starts at item 5 and stops at the first row whose nType is 5, which is taken as
        // an article.
        int at = 5;
        while (((InfoMainBean) rows.getItem(at)).nType != 5) {
            at++;
        }
        InfoMainBean article = (InfoMainBean) rows.getItem(at);
        rows.getView(at, null, feed).performClick();
        MyWebViewActivity web = follow(main, MyWebViewActivity.class);
        // The web page opened for the article carries its id and the token.
        assertTrue(loadedUrl(web).endsWith("info.html?id=" + article.dataBean.id + "&apptoken=" + Constant.TOKEN));

        View strip = rows.getView(1, null, feed).findViewById(R.id.ll_horizontal);
        ((ViewGroup) strip).getChildAt(3).performClick();
        InfoListActivity events = follow(main, InfoListActivity.class);
        ListView lv = events.findViewById(R.id.list_view);
        assertEquals("精彩活动", text(root(events), R.id.tv_title));
        assertEquals("收纳整理公开课", text(lv.getAdapter().getView(0, null, lv), R.id.tv_title));
    }

    @Test
    public void webPageUrlCarriesTheTokenAndTheBridgeActs() throws Exception {
        signIn();
        Bundle b = new Bundle();
        b.putString("id", "701");
        b.putString("type", "info");
        // The controller is kept so newIntent can be delivered to the running screen.
        ActivityController<MyWebViewActivity> screen = Robolectric.buildActivity(MyWebViewActivity.class, new Intent().putExtras(b)).setup();
        MyWebViewActivity web = screen.get();
        // The URL is web_base_url, then the type as the page name, then the id and the token; type
        // info with id 701 gives info.html?id=701&apptoken= followed by the token.
        assertEquals(web.getString(R.string.web_base_url) + "info.html?id=701&apptoken=" + Constant.TOKEN, loadedUrl(web));
        // A new intent to the running screen shows its own page.
        screen.newIntent(extras("id", "703").putExtra("type", "info"));
        assertTrue(loadedUrl(web).endsWith("info.html?id=703&apptoken=" + Constant.TOKEN));
        JSObject page = page(web);
        // toNewPage loads another id in the same screen instead of starting a new one.
        onBridgeThread(() -> page.toNewPage("702"));
        assertTrue(loadedUrl(web).endsWith("info.html?id=702&apptoken=" + Constant.TOKEN));
        // toShareCase starts ShareActivity and finishes the web screen.
        onBridgeThread(page::toShareCase);
        assertEquals(ShareActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void wechatShareOfAPageAndItsQrCode() throws Exception {
        signIn();
        Bundle b = new Bundle();
        b.putString("id", "713");
        b.putString("type", "video");
        MyWebViewActivity web = start(MyWebViewActivity.class, new Intent().putExtras(b));
        // wxShareParams opens a share dialog built from the page's JSON, and its WeChat button
        // only shows a toast while the app is absent.
        onBridgeThread(() -> page(web).wxShareParams("{\"title\":\"三分钟看懂全屋定制流程\",\"link\":\"http://example.com/v\"}"));
        click(root(ShadowDialog.getLatestDialog()), R.id.bt_share_wx);
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());

        // imgShareParams opens a share card that holds a QR code image for the page.
        onBridgeThread(() -> page(web).imgShareParams("{\"title\":\"三分钟看懂全屋定制流程\",\"price\":\"免费\"}"));
        Dialog card = ShadowDialog.getLatestDialog();
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // The QR bitmap's pixels are copied out and decoded with ZXing; PURE_BARCODE tells the
        // reader that the image holds nothing but the code.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The encoded link swaps the token for share_id=1: type video with id 713 gives
        // video.html?id=713&share_id=1 after the base URL.
        assertEquals(web.getString(R.string.web_base_url) + "video.html?id=713&share_id=1", link);
        assertEquals("三分钟看懂全屋定制流程", text(root(card), R.id.tv_title));
        // The toast count proves the friend button adds exactly one toast, the missing-app one.
        int toasts = ShadowToast.shownToastCount();
        click(root(card), R.id.bt_share_friend);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());

        // With WeChat there, the link share goes to it through the SDK.
        Wechat.install();
        onBridgeThread(() -> page(web).wxShareParams("{\"title\":\"三分钟看懂全屋定制流程\",\"link\":\"http://example.com/v\"}"));
        click(root(ShadowDialog.getLatestDialog()), R.id.bt_share_wx);
        // The share intent is started later than the click returns, so this polls every 20 ms for
        // up to 250 tries, about five seconds; a null after that fails on the next line.
        Intent sent = null;
        for (int wait = 0; sent == null && wait < 250; wait++) {
            Thread.sleep(20);
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The intent extras are rebuilt into a SendMessageToWX.Req so the title and webpage URL
        // can be read back.
        WXMediaMessage message = new SendMessageToWX.Req(sent.getExtras()).message;
        assertEquals("三分钟看懂全屋定制流程", message.title);
        assertEquals("http://example.com/v", ((WXWebpageObject) message.mediaObject).webpageUrl);
    }
}
