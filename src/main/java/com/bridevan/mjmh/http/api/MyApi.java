/*
 * Declares the Retrofit endpoints for the account side of the app: login and registration, profile
 * edits, identity checks, collections, the cart, delivery addresses, shop orders and payment,
 * WeChat sign-in, points, coupons, appointments and activity orders. Each method returns an RxJava
 * Observable for one HTTP call, which needs an RxJava call adapter on the Retrofit instance. Most
 * calls carry the session's apptoken and an int channel as query parameters. Only the
 * @FormUrlEncoded methods put the password into a form body, and Retrofit rejects such a method at
 * creation if it has no @Field. The two /sns methods return a raw ResponseBody that the caller
 * must parse itself.
 */
package com.bridevan.mjmh.http.api;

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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * function:我的模块接口API
 */

public interface MyApi {
    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant and
     * can be concatenated into the annotation paths below. Every path starts with "/". Retrofit
     * therefore resolves it from the host root of the base URL and drops any path the base URL
     * carries. Changing this value moves every versioned endpoint here, but not the two /sns
     * endpoints, which never use it. OtherApi keeps its own separate copy of the same value, so
     * the two must be changed together.
     */
    String API_VERSION = "/v1";

    //=================================我的模块=============================================
    /**
     * 获取登录信息
     *
     * @param tel      电话号码
     * @param password 密码
     * @param channel  来源渠道
     * @return 用户信息
     */
    @FormUrlEncoded
    @POST(API_VERSION + "/user/User/login")
    Observable<BaseResponse<String>> getLogin(
            @Query("tel") String tel,
            @Field("password") String password,
            @Query("channel") int channel);

    /**
     * 获取注册信息
     *
     * @param tel      电话号码
     * @param password 密码
     * @param sms_code 验证码
     * @param channel  来源渠道
     * @return 用户信息
     */
    @FormUrlEncoded
    @POST(API_VERSION + "/user/User/register")
    Observable<BaseResponse<String>> getRegister(
            @Query("tel") String tel,
            @Field("password") String password,
            @Query("sms_code") String sms_code,
            @Query("channel") int channel);

    /**
     * 获取修改完成的用户信息
     *
     * @param params   修改内容
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 修改结果
     */
    @PUT(API_VERSION + "/user/User/userInfo")
    Observable<BaseResponse<UserInfoSimple>> putModifyUserInfo(
            @QueryMap Map<String, String> params,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 实名认证 的信息
     *
     * @param realName 姓名
     * @param card_NO  身份证号
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 认证结果
     */
    @GET(API_VERSION + "/user/IdCard")
    Observable<BaseResponse<CardBean>> getCertificationIdCard(
            @Query("realName") String realName,
            @Query("cardNo") String card_NO,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 芝麻认证 的信息
     *
     * @param realName 姓名
     * @param card_NO  身份证号
     * @param apptoken 签名
     * @param channel  ISO渠道
     * @return 认证结果
     */
    @GET(API_VERSION + "/user/zhima/init")
    Observable<BaseResponse<CardBean>> getZhimaCertification(
            @Query("name") String realName,
            @Query("cardNo") String card_NO,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 芝麻认证 二次验证 的信息
     *
     * @param biz_no   签名
     * @param apptoken 签名
     * @param channel  ISO渠道
     * @return 认证结果
     */
    @GET(API_VERSION + "/user/zhima/query")
    Observable<BaseResponse<Object>> getZhimaCertificationSubmit(
            @Query("biz_no") String biz_no,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 意见反馈 的信息
     *
     * @param msg      反馈内容
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 反馈结果
     */
    @GET(API_VERSION + "/user/User/feedback")
    Observable<BaseResponse<Object>> getFeedBack(
            @Query("msg") String msg,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 我的收藏列表 的信息
     *
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 列表
     */
    @GET(API_VERSION + "/user/User/myCollects")
    Observable<BaseResponse<MyCollectBean>> getMyCollect(
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 家居案例收藏列表 的信息
     *
     * @param type     收藏分类
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 列表
     */
    @GET(API_VERSION + "/user/User/myCollectList")
    Observable<BaseResponse<List<CollectBean>>> getCollectList(
            @Query("type") int type,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);


    /**
     * 获取 房源收藏列表 的信息
     *
     * @param type     房源分类
     * @param page     分页数
     * @param rows     分页长度
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 列表
     */
    @GET(API_VERSION + "/user/User/myCollectHouses")
    Observable<BaseResponse<List<CollectBean>>> getHouseCollectList(
            @Query("type") int type,
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);


    //=================================购物车模块=============================================

    /**
     * 获取 购物车 的信息
     *
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 列表
     */
    @GET(API_VERSION + "/shop/Cart")
    Observable<BaseResponse<ShoppingCartBean>> getShoppingCart(
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 加入商品到购物车 的信息
     *
     * @param goods_id         商品id
     * @param goods_attribute  商品属性
     * @param goods_number     商品数量
     * @param android          平台
     * @param apptoken         签名
     * @param channel          来源渠道
     * @return 结果
     */
    @POST(API_VERSION + "/shop/Cart")
    Observable<BaseResponse<Integer>> postAddShoppingCart(
            @Query("goods_id") int goods_id,
            @Query("goods_number") int goods_number,
            @Query("android") int android,
            @Query("goods_attribute") JSONArray goods_attribute,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 修改商品直接到购物车 的信息
     *
     * @param id           商品id
     * @param goods_number 商品数量
     * @param apptoken     签名
     * @param channel      来源渠道
     * @return 结果
     */
    @PUT(API_VERSION + "/shop/Cart")
    Observable<BaseResponse<String>> putCartNum(
            @Query("id") int id,
            @Query("goods_number") int goods_number,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 删除购物车商品 的信息
     *
     * @param id       商品id
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 反馈结果
     */
    @DELETE(API_VERSION + "/shop/Cart")
    Observable<BaseResponse<String>> deleteShoppingCart(
            @Query("id") int id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 购物车结算 的信息
     *
     * @param goods    购物车商品
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @GET(API_VERSION + "/shop/cart/cartSettlement")
    Observable<BaseResponse<SettlementBean>> getShoppingSettlement(
            @Query("goods") String goods,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 生成订单 的信息
     *
     * @param address_id 地址id
     * @param integral   积分
     * @param coupon_id  优惠券id
     * @param goods      商品信息
     * @param apptoken   签名
     * @param channel    来源渠道
     * @return 用户信息
     */
    @POST(API_VERSION + "/shop/order")
    Observable<BaseResponse<OrderBean>> postGenerateOrder(
            @Query("goods") String goods,
            @Query("address_id") int address_id,
            @Query("integral") int integral,
            @Query("coupon_id") int coupon_id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 订单物流 的信息
     *
     * @param no       物流编号
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @GET(API_VERSION + "/shop/Shipping")
    Observable<BaseResponse<String>> getQueryShipping(
            @Query("no") String no,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    //=================================收货地址模块=============================================

    /**
     * 获取 收货地址列表 的信息
     *
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @GET(API_VERSION + "/shop/Address/lists")
    Observable<BaseResponse<List<AddressBean>>> getAddressList(
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 添加收货地址 的信息
     *
     * @param params   收货地址
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @POST(API_VERSION + "/shop/Address")
    Observable<BaseResponse> postAddressAdd(
            @QueryMap Map<String, String> params,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 修改收货地址 的信息
     *
     * @param params   收货地址
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @PUT(API_VERSION + "/shop/Address")
    Observable<BaseResponse> putAddressEdit(
            @QueryMap Map<String, String> params,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 删除收货地址 的信息
     *
     * @param id       收货地址id
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @DELETE(API_VERSION + "/shop/Address")
    Observable<BaseResponse<List<AddressBean>>> deleteAddress(
            @Query("id") int id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    //=================================订单模块=============================================
    /**
     * 获取 订单列表 的信息
     *
     * @param page     分页数
     * @param rows     分页长度
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @GET(API_VERSION + "/shop/Order/lists")
    Observable<BaseResponse<StoreOrderBean>> getStoreOrderList(
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 订单列表 的信息
     *
     * @param state 订单状态
     * @param page     分页数
     * @param rows     分页长度
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @GET(API_VERSION + "/shop/Order/lists")
    Observable<BaseResponse<StoreOrderBean>> getStoreOrderList(
            @Query("state") int state,
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 取消订单 的信息
     *
     * @param order_id 订单id
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @PUT(API_VERSION + "/shop/order")
    Observable<BaseResponse<String>> putCancelOrder(
            @Query("order_id") int order_id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 删除订单 的信息
     *
     * @param order_id 订单id
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @DELETE(API_VERSION + "/shop/order")
    Observable<BaseResponse<String>> deleteOrder(
            @Query("order_id") int order_id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 确认收货 的信息
     *
     * @param order_id 订单id
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @GET(API_VERSION + "/shop/Order/finishOrder")
    Observable<BaseResponse<String>> getOrderConfirmReceive(
            @Query("order_id") int order_id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 商城订单详情 的信息
     *
     * @param order_sn 订单编号
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @GET(API_VERSION + "/shop/Order/detail")
    Observable<BaseResponse<OrderDetailBean>> getOrderDetail(
            @Query("order_sn") String order_sn,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 商城订单支付 的信息
     *
     * @param order_sn      订单编号
     * @param business_type 业务类型
     * @param apptoken      签名
     * @param channel       来源渠道
     * @return 获取预支付信息
     */
    @GET(API_VERSION + "/shop/Pay/unifiedOrder")
    Observable<BaseResponse<WXPayBean>> getOrderPayInfo(
            @Query("order_sn") String order_sn,
            @Query("business_type") int business_type,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    //=================================登陆注册模块=============================================
    /**
     * 获取 第三方平台登陆自己平台账号 的信息
     *
     * @param phone           电话
     * @param password        密码
     * @param sms_code        验证码
     * @param apptoken        签名
     * @param channel         来源渠道
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST(API_VERSION + "/user/user/wechatRegister")
    Observable<BaseResponse<String>> getWechatBindPhone(
            @Query("tel") String phone,
            @Field("password") String password,
            @Query("sms_code") String sms_code,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 第三方平台登陆自己平台 的信息
     *
     * @param union_id           union_id
     * @param open_id            open_id
     * @param nick_name          昵称
     * @param channel            来源渠道
     * @return 返回结果
     */
    @POST(API_VERSION + "/user/user/wechatLogin")
    Observable<BaseResponse<String>> postWechatLogin(
            @Query("union_id") String union_id,
            @Query("open_id") String open_id,
            @Query("portrait") String portrait,
            @Query("nick_name") String nick_name,
            @Query("channel") int channel);

    /**
     * 获取 微信平台获取用户信息 的信息
     *
     * @param access_token           access_token
     * @param openid                 openid
     * @return 返回结果
     */
    @GET("/sns/userinfo")
    Observable<ResponseBody> getWechatUserInfo(
            @Query("access_token") String access_token,
            @Query("openid") String openid);

    /**
     * 获取 微信登陆授权获取 的信息
     *
     * @param appid                 appid
     * @param secret                secret
     * @param code                  code
     * @param grant_type            authorization_code
     * @return 返回结果
     */
    @GET("/sns/oauth2/access_token")
    Observable<ResponseBody> getWechatAuth(
            @Query("appid") String appid,
            @Query("secret") String secret,
            @Query("code") String code,
            @Query("grant_type") String grant_type);

    //=================================我的模块=============================================
    /**
     * 获取 签到列表 的信息
     *
     * @param page     分页数
     * @param rows     分页长度
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @GET(API_VERSION + "/shop/Integral/user")
    Observable<BaseResponse<MyIntegralBean>> getMyIntegral(
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 我的优惠券 的信息
     * @return 用户信息
     */
    @GET(API_VERSION + "/user/Coupon/lists")
    Observable<BaseResponse<MyCouponBean>> getCouponList(
            @Query("type") int type,
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 使用优惠券 的信息
     * @return 结果
     */
    @GET(API_VERSION + "/user/Coupon/destory")
    Observable<BaseResponse<String>> getCouponUse(
            @Query("id") int id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 我的预约 的信息
     * @return 结果
     */
    @GET(API_VERSION + "/furniture/HomeCustomCase/my_visit")
    Observable<BaseResponse<AppointBean>> getMyAppoint(
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 取消预约 的信息
     * @return 结果
     */
    @GET(API_VERSION + "/furniture/HomeCustomCase/cancel_visit")
    Observable<BaseResponse<String>> getCancelAppoint(
            @Query("id") int id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 确认预约 的信息
     * @return 结果
     */
    @GET(API_VERSION + "/furniture/HomeCustomCase/finish_visit")
    Observable<BaseResponse<String>> getFinishAppoint(
            @Query("id") int id,
            @Query("user_id") String userId,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    //=================================活动订单模块==========================
    /**
     * 获取 活动订单列表 的信息
     *
     * @param state 订单状态
     * @param page     分页数
     * @param rows     分页长度
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @GET(API_VERSION + "/cms/ActivityOrder/lists")
    Observable<BaseResponse<ActiveOrderBean>> getActiveOrderList(
            @Query("state") int state,
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 订单取消 的信息
     *
     * @param id 订单id
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @PUT(API_VERSION + "/cms/ActivityOrder/cancel")
    Observable<BaseResponse<String>> putCancelActiveOrder(
            @Query("id") int id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 订单删除 的信息
     * @param id 订单id
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @DELETE(API_VERSION + "/cms/ActivityOrder")
    Observable<BaseResponse<String>> deleteActiveOrder(
            @Query("id") int id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 订单详情 的信息
     *
     * @param apptoken 签名
     * @param channel  来源渠道
     * @return 用户信息
     */
    @GET(API_VERSION+"/cms/ActivityOrder")
    Observable<BaseResponse<OrderDetailBean>> getOrderActiveDetail(
            @Query("order_sn") String orderSn,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

}
