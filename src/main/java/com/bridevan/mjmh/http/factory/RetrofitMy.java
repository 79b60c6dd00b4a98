/*
 * Forwards each account, cart, order, address, coupon and appointment request to a MyApi proxy,
 * applies threadTransformer() and subscribes the caller's observer, so every result arrives only
 * through that observer. The shared instance from getInstance uses the inherited sRetrofit, while
 * an instance made with its own base URL gets a separate Retrofit from build. Only the two WeChat
 * web calls go through OtherObserver, and they send neither token nor 3. Almost every other call
 * sends Constant.TOKEN just before the trailing 3; the login calls carry none or a token of their
 * own.
 */
package com.bridevan.mjmh.http.factory;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.app.App;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.OrderBean;
import com.bridevan.mjmh.bean.main.ActiveOrderBean;
import com.bridevan.mjmh.bean.my.AddressBean;
import com.bridevan.mjmh.bean.my.AppointBean;
import com.bridevan.mjmh.bean.my.CardBean;
import com.bridevan.mjmh.bean.my.CollectBean;
import com.bridevan.mjmh.bean.my.MyCollectBean;
import com.bridevan.mjmh.bean.my.MyCouponBean;
import com.bridevan.mjmh.bean.my.MyIntegralBean;
import com.bridevan.mjmh.bean.my.OrderDetailBean;
import com.bridevan.mjmh.bean.my.SettlementBean;
import com.bridevan.mjmh.bean.my.StoreOrderBean;
import com.bridevan.mjmh.bean.my.UserInfoSimple;
import com.bridevan.mjmh.bean.my.WXPayBean;
import com.bridevan.mjmh.bean.store.ShoppingCartBean;
import com.bridevan.mjmh.http.api.MyApi;
import com.bridevan.mjmh.http.network.BaseObserver;
import com.bridevan.mjmh.http.network.OtherObserver;
import com.bridevan.mjmh.utils.Constant;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Wraps the MyApi calls the app makes; each app call sends the trailing channel 3. An instance
 * made with a base URL of its own serves the WeChat web API, whose answers are raw JSON.
 */
public class RetrofitMy extends RetrofitBaseFactory {

    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * volatile for the double-checked getInstance, as in RetrofitMain.
     */
    private static volatile RetrofitMy sRetrofitMy;

    private MyApi mApi;

    private RetrofitMy() {
        mApi = sRetrofit.create(MyApi.class);
    }

    /**
     * Not cached: each call to this constructor builds its own Retrofit and proxy, independent of
     * the singleton.
     */
    public RetrofitMy(String baseUrl) {
        mApi = build(baseUrl).create(MyApi.class);
    }

    public static RetrofitMy getInstance() {
        // The lock is taken only while the instance is still null; the second check keeps two
        // racing threads from each making one.
        if (sRetrofitMy == null) {
            synchronized (RetrofitMy.class) {
                if (sRetrofitMy == null) {
                    sRetrofitMy = new RetrofitMy();
                }
            }
        }
        return sRetrofitMy;
    }

    public void getLogin(String tel, String password, BaseObserver<String> o) {
        // Sends phone number and password and no token; the answer's data is a plain String.
        mApi.getLogin(tel, password, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getModifyUserInfo(String key, String value, BaseObserver<UserInfoSimple> o) {
        // A fresh map holds just this key and value, so each call changes one field; despite its
        // get name, the call goes out through putModifyUserInfo.
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        mApi.putModifyUserInfo(params, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getZhimaCertification(String realName, String cardNo, BaseObserver<CardBean> o) {
        mApi.getZhimaCertification(realName, cardNo, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * Both Zhima calls send the caller's values unchanged with Constant.TOKEN; the first answers a
     * CardBean, the submit call an untyped Object.
     */
    public void getZhimaCertificationSubmit(String bizNo, BaseObserver<Object> o) {
        mApi.getZhimaCertificationSubmit(bizNo, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getFeedBack(String msg, BaseObserver<Object> o) {
        mApi.getFeedBack(msg, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getMyCollect(BaseObserver<MyCollectBean> o) {
        mApi.getMyCollect(Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * Sends no page or rows, unlike getHouseCollectList below.
     */
    public void getCollectList(int type, BaseObserver<List<CollectBean>> o) {
        mApi.getCollectList(type, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getHouseCollectList(int type, int page, int rows, BaseObserver<List<CollectBean>> o) {
        // Paged calls in this class send page before rows, the reverse of RetrofitMain's rows,
        // page order, so swapping the arguments here fetches the wrong slice.
        mApi.getHouseCollectList(type, page, rows, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getShoppingCart(BaseObserver<ShoppingCartBean> o) {
        mApi.getShoppingCart(Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * android is sent as 1, marking the request as coming from this platform.
     */
    public void postAddShoppingCart(int goodsId, int goodsNumber, JSONArray attributes, BaseObserver<Integer> o) {
        // attributes is passed on as the JSONArray object, not as a string.
        mApi.postAddShoppingCart(goodsId, goodsNumber, 1, attributes, Constant.TOKEN, 3)
                .compose(threadTransformer()).subscribe(o);
    }

    public void putCartNum(int id, int goodsNumber, BaseObserver<String> o) {
        mApi.putCartNum(id, goodsNumber, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void deleteShoppingCart(int id, BaseObserver<String> o) {
        mApi.deleteShoppingCart(id, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * goods is forwarded unchanged, as a single string, both here and in postGenerateOrder.
     */
    public void getShoppingSettlement(String goods, BaseObserver<SettlementBean> o) {
        mApi.getShoppingSettlement(goods, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void postGenerateOrder(String goods, int addressId, int integral, int couponId, BaseObserver<OrderBean> o) {
        // addressId, integral and couponId are forwarded unchanged; the order the server makes
        // comes back as an OrderBean.
        mApi.postGenerateOrder(goods, addressId, integral, couponId, Constant.TOKEN, 3)
                .compose(threadTransformer()).subscribe(o);
    }

    public void getAddressList(BaseObserver<List<AddressBean>> o) {
        mApi.getAddressList(Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * The address calls are observed as BaseObserver<BaseResponse>, whatever data they answer, so
     * the observer is attached unchecked; no caller reads their data.
     */
    @SuppressWarnings("unchecked")
    public void postAddressAdd(Map<String, String> params, BaseObserver<BaseResponse> o) {
        ((Observable) mApi.postAddressAdd(params, Constant.TOKEN, 3)).compose(threadTransformer()).subscribe(o);
    }

    /**
     * Same unchecked raw cast as postAddressAdd, for the same reason.
     */
    @SuppressWarnings("unchecked")
    public void putAddressEdit(Map<String, String> params, BaseObserver<BaseResponse> o) {
        ((Observable) mApi.putAddressEdit(params, Constant.TOKEN, 3)).compose(threadTransformer()).subscribe(o);
    }

    @SuppressWarnings("unchecked")
    public void deleteAddress(int id, BaseObserver<BaseResponse> o) {
        ((Observable) mApi.deleteAddress(id, Constant.TOKEN, 3)).compose(threadTransformer()).subscribe(o);
    }

    public void getStoreOrderList(int state, int page, int rows, BaseObserver<StoreOrderBean> o) {
        // state is forwarded unchanged ahead of page and rows.
        mApi.getStoreOrderList(state, page, rows, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void putCancelOrder(int orderId, BaseObserver<String> o) {
        mApi.putCancelOrder(orderId, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void deleteOrder(int orderId, BaseObserver<String> o) {
        mApi.deleteOrder(orderId, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getOrderConfirmReceive(int orderId, BaseObserver<String> o) {
        mApi.getOrderConfirmReceive(orderId, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getOrderDetail(String orderSn, BaseObserver<OrderDetailBean> o) {
        mApi.getOrderDetail(orderSn, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getOrderPayInfo(String orderSn, int businessType, BaseObserver<WXPayBean> o) {
        // The payment data comes back as a WXPayBean; businessType is forwarded unchanged.
        mApi.getOrderPayInfo(orderSn, businessType, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * token is the one the WeChat login answered with, not Constant.TOKEN.
     */
    public void getWechatBindPhone(String tel, String password, String smsCode, String token, BaseObserver<String> o) {
        mApi.getWechatBindPhone(tel, password, smsCode, token, 3).compose(threadTransformer()).subscribe(o);
    }

    public void postWechatLogin(String unionId, String openId, String portrait, String nickName, BaseObserver<String> o) {
        // Sends the WeChat identity fields with no token; the answer's data is a String.
        mApi.postWechatLogin(unionId, openId, portrait, nickName, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getWechatAuth(String code, OtherObserver o) {
        // The app id is read from the wx_app_id string resource through the App instance, and the
        // grant type is fixed to authorization_code, so callers supply only code. The raw answer
        // goes to OtherObserver as text.
        mApi.getWechatAuth(App.getInstance().getString(R.string.wx_app_id), WECHAT_APP_SECRET, code, "authorization_code")
                .compose(threadTransformer()).subscribe(o);
    }

    public void getWechatUserInfo(String accessToken, String openId, OtherObserver o) {
        // Raw WeChat call: no token and no trailing 3, only the access token and open id, with the
        // text handed to OtherObserver.
        mApi.getWechatUserInfo(accessToken, openId).compose(threadTransformer()).subscribe(o);
    }

    public void getMyIntegral(int page, int rows, BaseObserver<MyIntegralBean> o) {
        // Page and rows in that order, as in the other paged calls here.
        mApi.getMyIntegral(page, rows, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getCouponList(int type, int page, int rows, BaseObserver<MyCouponBean> o) {
        // type comes before page and rows; all three are forwarded unchanged.
        mApi.getCouponList(type, page, rows, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getCouponUse(int id, BaseObserver<String> o) {
        mApi.getCouponUse(id, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getMyAppoint(int page, int rows, BaseObserver<AppointBean> o) {
        mApi.getMyAppoint(page, rows, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getCancelAppoint(int id, BaseObserver<String> o) {
        // getCancelAppoint and getFinishAppoint act on one appointment id; the finish call also
        // sends userId.
        mApi.getCancelAppoint(id, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getFinishAppoint(int id, String userId, BaseObserver<String> o) {
        mApi.getFinishAppoint(id, userId, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getActiveOrderList(int state, int page, int rows, BaseObserver<ActiveOrderBean> o) {
        // Activity orders mirror the store order calls above: list by state, page and rows, then
        // cancel or delete by id.
        mApi.getActiveOrderList(state, page, rows, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void putCancelActiveOrder(int id, BaseObserver<String> o) {
        mApi.putCancelActiveOrder(id, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void deleteActiveOrder(int id, BaseObserver<String> o) {
        mApi.deleteActiveOrder(id, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }
}
