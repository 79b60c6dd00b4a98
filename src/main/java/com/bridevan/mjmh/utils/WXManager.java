/*
 * Wraps a single IWXAPI, registered with the app id from resources, behind a lazily created
 * singleton. Each public request first calls ready(), which shows a toast and stops the request
 * when the WeChat app is missing. Sharing builds a WXMediaMessage holding an image or a web page
 * and passes it to send(), which picks a chat or the moments. Payment first fetches signed prepay
 * fields from the server through RetrofitMy, then forwards them unchanged in a PayReq. No method
 * here waits for WeChat's answer.
 */
package com.bridevan.mjmh.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.WXShareBean;
import com.bridevan.mjmh.bean.my.WXPayBean;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Sign-in, sharing and payment requests to WeChat through its SDK. The answers come back to
 * WXEntryActivity (sign-in, sharing) and WXPayEntryActivity (payment).
 */
public class WXManager {

    /**
     * Thumbnail width in px. Image thumbs keep the picture's aspect ratio; web thumbs are
     * requested as a square.
     */
    private static final int THUMB_SIZE = 120;
    private static WXManager instance;

    private final Context context;
    private final IWXAPI api;

    private WXManager(Context context) {
        // Keeps the application context, so the singleton never holds on to an Activity that was
        // passed in.
        this.context = context.getApplicationContext();
        String appId = this.context.getString(R.string.wx_app_id);
        api = WXAPIFactory.createWXAPI(this.context, appId, true);
        api.registerApp(appId);
    }

    /**
     * Synchronized so that two threads cannot both build an instance. The context from the first
     * call is the only one ever used; later arguments are ignored.
     */
    public static synchronized WXManager getInstance(Context context) {
        if (instance == null) {
            instance = new WXManager(context);
        }
        return instance;
    }

    /**
     * Checks only that the app is installed. When it is missing, shows a toast and returns false,
     * and every caller then returns without sending anything.
     */
    private boolean ready() {
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("请先安装微信");
            return false;
        }
        return true;
    }

    /**
     * Asks WeChat to sign the user in; the code comes back to WXEntryActivity.
     */
    public void login() {
        if (!ready()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Each request gets a new millisecond-stamped state. WeChat's OAuth answer carries this
        // state back, so a receiver can match the answer to its request.
        req.state = "mjmh_" + System.currentTimeMillis();
        api.sendReq(req);
    }

    /**
     * Shares a picture stored by AndroidUtils.storePic under that name.
     *
     * @param timeline true to the moments, false to a chat
     */
    public void shareImage(String fileName, boolean timeline) {
        if (StringUtils.isEmpty(fileName) || !ready()) {
            return;
        }
        File file = AndroidUtils.picFile(context, fileName);
        // decodeFile returns null for a missing or undecodable file, and that case is handled just
        // below.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            ToastUtil.showToast("分享图片不存在");
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // Width is fixed at 120 and the height follows the aspect ratio with integer division. For
        // example, 1080x1920 gives 120*1920/1080 = 213. A very wide picture such as 2000x10 would
        // give 0, so Math.max keeps the height at least 1.
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                Math.max(1, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth()), true));
        send(message, "img", timeline);
    }

    /**
     * Shares a link card: the bean's title, its price text as description, its cover as thumb.
     *
     * @param timeline true to the moments, false to a chat
     */
    public void sharedUrl(final WXShareBean bean, final boolean timeline) {
        // A bean without a link is dropped silently. Its price text becomes the card's
        // description.
        if (bean == null || StringUtils.isEmpty(bean.link) || !ready()) {
            return;
        }
        // The cover is fetched off the main thread; the card goes without it if that fails.
        new Thread(() -> {
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(bean.link));
            message.title = bean.title;
            message.description = bean.price;
            if (!StringUtils.isEmpty(bean.imgUrl)) {
                try {
                    // submit().get() blocks until Glide has the bitmap, which is why this runs on
                    // a new thread rather than the caller's. Any failure only skips the thumb.
                    message.setThumbImage(Glide.with(context).asBitmap().load(GlideUtil.fullUrl(bean.imgUrl))
                            .submit(THUMB_SIZE, THUMB_SIZE).get());
                } catch (Exception e) {
                    ILog.x("share thumb failed: " + e);
                }
            }
            // Reached on the worker thread whether or not the thumb loaded.
            send(message, "web", timeline);
        }).start();
    }

    private void send(WXMediaMessage message, String type, boolean timeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type tag plus the current millis, for example "web" followed by
        // the timestamp, so each request is distinct.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // true selects the moments scene and false a single chat.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Asks the server for the WeChat prepayment of an order, then hands it to WeChat.
     *
     * @param businessType the kind of order: 1 store, 2 rent, 3 event, 4 rent deposit, 5 custom
     */
    public void goServiceQuestPayInfo(String orderSn, int businessType) {
        if (!ready()) {
            return;
        }
        RetrofitMy.getInstance().getOrderPayInfo(orderSn, businessType, new MyObserver<WXPayBean>() {
            @Override
            protected void onSuccess(BaseResponse<WXPayBean> response) {
                // Null data ends the flow with no toast and no payment request.
                if (response.getData() != null) {
                    pay(response.getData());
                }
            }
        });
    }

    /**
     * Copies the server's fields one to one. The signature was made over these exact values, so
     * none may be altered here.
     */
    private void pay(WXPayBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.packageValue = bean.packageValue;
        req.sign = bean.sign;
        api.sendReq(req);
    }
}
