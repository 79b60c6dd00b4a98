/*
 * Declares Retrofit endpoints for the main screens: recommended and listed goods, ranked cases,
 * recommended activities and another activity list split by type, activity detail and prices,
 * collecting an activity, and creating an activity order. Each call returns an RxJava Observable
 * of BaseResponse and sends a channel query parameter. Paged lists take rows as the page size and
 * page as the page index.
 */
package com.bridevan.mjmh.http.api;

import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.OrderBean;
import com.bridevan.mjmh.bean.house.HouseCaseBean;
import com.bridevan.mjmh.bean.main.ActiveBean;
import com.bridevan.mjmh.bean.main.ActiveBeanTwo;
import com.bridevan.mjmh.bean.main.ActiveDetailBean;
import com.bridevan.mjmh.bean.main.ActivePriceBean;
import com.bridevan.mjmh.bean.store.GoodsBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MainApi {

    /**
     * Same "/v1" prefix as in CommonApi; each path begins with "/", so it resolves against the
     * host of the base URL.
     */
    String API_VERSION = "/v1";

    /**
     * 获取商城推荐产品列表
     */
    @GET(API_VERSION + "/shop/Goods/recommend")
    Observable<BaseResponse<GoodsBean>> getRecommendShopList(@Query("rows") int rows, @Query("page") int page, @Query("type") int type, @Query("channel") int channel);

    /**
     * 获取商城列表
     */
    @GET(API_VERSION + "/shop/Goods/lists")
    Observable<BaseResponse<GoodsBean>> getShopList(@Query("rows") int rows, @Query("page") int page, @Query("channel") int channel);

    /**
     * 获取案例排行列表
     */
    @GET(API_VERSION + "/furniture/HomeCustomCase/rankingLists")
    Observable<BaseResponse<HouseCaseBean>> getHomeCaseList(@Query("rows") int rows, @Query("page") int page, @Query("channel") int channel);

    /**
     * 获取推荐活动列表
     */
    @GET(API_VERSION + "/cms/activity/recommend")
    Observable<BaseResponse<ActiveBean>> getActiveList(@Query("rows") int rows, @Query("page") int page, @Query("channel") int channel);


    /**
     * 获取活动详情
     */
    @GET(API_VERSION + "/cms/activity/detail")
    Observable<BaseResponse<ActiveDetailBean>> getActiveDetail(@Query("activityId") String activityId, @Query("apptoken") String apptoken, @Query("channel") int channel);

    /**
     * 活动详情里获取价格
     */
    @GET(API_VERSION + "/cms/Activity/prices")
    Observable<BaseResponse<ActivePriceBean>> getActivePrices(@Query("schedule_id") String schedule_id, @Query("apptoken") String apptoken, @Query("channel") int channel);

    /**
     * 收藏活动
     */
    @GET(API_VERSION + "/cms/activity/collect")
    Observable<BaseResponse<String>> getActiveFocus(@Query("activityId") String activityId, @Query("apptoken") String apptoken, @Query("channel") int channel);

    /**
     * POST方式创建活动订单
     */
    @POST(API_VERSION + "/cms/ActivityOrder")
    Observable<BaseResponse<OrderBean>> postActiveCreateOrder(@QueryMap Map<String, String> map, @Query("apptoken") String token, @Query("channel") int channel);

    /**
     * 获取活动列表
     */
    @GET(API_VERSION + "/cms/Activity/nowAndbefor")
    Observable<BaseResponse<ActiveBeanTwo>> getNowAndBefor(@Query("rows") int rows, @Query("page") int page, @Query("type") int type, @Query("channel") int channel);
}
