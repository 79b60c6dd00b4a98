/*
 * Declares the Retrofit endpoints for the browsing and listing side of the app: shop goods,
 * home-custom cases, new houses, rentals and second-hand sales, owners' own listings, reservation,
 * deposit and custom orders, and the info feed. Each method returns an RxJava Observable for one
 * HTTP call. No method here is form-encoded, so every argument, even on POST and PUT, travels in
 * the URL query string. Several paths are declared twice as overloads, one with an extra @QueryMap
 * for optional filters and one without. Rent and second-hand edits both PUT to /houses/Tenement
 * and differ only in the map the caller builds.
 */
package com.bridevan.mjmh.http.api;

import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.OrderBean;
import com.bridevan.mjmh.bean.custom.CustomDetailBean;
import com.bridevan.mjmh.bean.custom.CustomOrderBean;
import com.bridevan.mjmh.bean.custom.CustomTypeBean;
import com.bridevan.mjmh.bean.custom.MyDraftBean;
import com.bridevan.mjmh.bean.find.InfoListBean;
import com.bridevan.mjmh.bean.find.InfoMainBean;
import com.bridevan.mjmh.bean.house.HouseCaseBean;
import com.bridevan.mjmh.bean.house.HouseLikeBean;
import com.bridevan.mjmh.bean.house.HouseSimpleBean;
import com.bridevan.mjmh.bean.house.NewHouseBean;
import com.bridevan.mjmh.bean.house.NewHouseDetailBean;
import com.bridevan.mjmh.bean.house.OwnerBean;
import com.bridevan.mjmh.bean.house.RentHouseBean;
import com.bridevan.mjmh.bean.house.RentHouseDetailBean;
import com.bridevan.mjmh.bean.house.SecondHouseBean;
import com.bridevan.mjmh.bean.my.RentOrderBean;
import com.bridevan.mjmh.bean.store.GoodsBean;
import com.bridevan.mjmh.bean.store.GoodsDetailBean;
import com.bridevan.mjmh.bean.store.GoodsTypeBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * function:其他模块接口API
 */

public interface OtherApi {
    /**
     * This is an implicit public static final constant, so it can appear inside the annotation
     * strings. It is independent of the identical field in MyApi, and changing one leaves the
     * other's endpoints on the old prefix. Because each path begins with "/", Retrofit resolves it
     * against the host root of the base URL rather than appending it to the base URL's own path.
     */
    String API_VERSION = "/v1";

    //==========================================商城模块============================================
    /**
     * 获取 商品分类 的信息
     **/
    @GET(API_VERSION + "/shop/GoodsCate")
    Observable<BaseResponse<List<GoodsTypeBean>>> getGoodsType(
            @Query("channel") int channel);

    /**
     * 获取 商品列表 的信息
     *
     **/
    @GET(API_VERSION + "/shop/Goods/lists")
    Observable<BaseResponse<GoodsBean>> getGoodsList(
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("category") int category,
            @Query("channel") int channel);


    /**
     * 获取 商品详情 的信息
     **/
    @GET(API_VERSION + "/shop/Goods")
    Observable<BaseResponse<GoodsDetailBean>> getGoodsDetail(
            @Query("id") int id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    //==========================================装修模块============================================
    /**
     * 获取 装修案例列表 的信息
     **/
    @GET(API_VERSION + "/furniture/HomeCustomCase/lists")
    Observable<BaseResponse<HouseCaseBean>> getHomeCaseList(
            @QueryMap Map<String, String> params,
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 装修案例列表 的信息
     **/
    @GET(API_VERSION + "/furniture/HomeCustomCase/lists")
    Observable<BaseResponse<HouseCaseBean>> getHomeCaseList(
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 装修案例详情 的信息
     * id:装修案例id
     **/
    @GET(API_VERSION + "/furniture/HomeCustomCase")
    Observable<BaseResponse<CustomDetailBean>> getHomeCaseDetail(
            @Query("id") int id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 装修案例收藏 的信息
     **/
    @GET(API_VERSION + "/furniture/HomeCustomCase/collect")
    Observable<BaseResponse<String>> getHomeCaseFocus(
            @Query("id") int id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 装修案例新增 的信息
     **/
    @POST(API_VERSION + "/furniture/HomeCustomCase/manage")
    Observable<BaseResponse<String>> postHomeCaseNewAdd(
            @QueryMap Map<String, String> params,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 装修案例编辑 的信息
     **/
    @PUT(API_VERSION + "/furniture/HomeCustomCase/manage")
    Observable<BaseResponse<String>> putHomeCaseEdit(
            @QueryMap Map<String, String> params,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 装修相关类型 的信息
     **/
    @GET(API_VERSION + "/furniture/HomeCustomCase/purposeList")
    Observable<BaseResponse<CustomTypeBean>> getCustomPurposeType(
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("channel") int channel);

    /**
     * 获取 装修相关类型 的信息
     **/
    @GET(API_VERSION + "/furniture/HomeCustomCase/styleList")
    Observable<BaseResponse<CustomTypeBean>> getCustomStyleType(
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("channel") int channel);

    /**
     * 获取 装修相关类型 的信息
     **/
    @GET(API_VERSION + "/furniture/HomeCustomClassify")
    Observable<BaseResponse<CustomTypeBean>> getCustomType(
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("channel") int channel);

    /**
     * 获取 装修案例预约 的信息
     * id:家居案例ID
     **/
    @GET(API_VERSION + "/furniture/HomeCustomCase/reserve_visit")
    Observable<BaseResponse<String>> getCustomAppoint(
            @QueryMap Map<String, String> params,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 我的草稿 的信息
     **/
    @POST(API_VERSION + "/furniture/HomeCustomCase/getDraft")
    Observable<BaseResponse<MyDraftBean>> getMyDraft(
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    //==========================================新房模块============================================

    /**
     * 获取 新房列表分类 的信息
     **/
    @GET(API_VERSION + "/houses/Houses")
    Observable<BaseResponse<Map<String, List<HouseSimpleBean>>>> getHouse(
            @Query("channel") int channel);

    /**
     * 获取 新房列表 的信息
     **/
    @GET(API_VERSION + "/houses/Houses/lists")
    Observable<BaseResponse<NewHouseBean>> getNewHouseList(
            @QueryMap Map<String, String> params,
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("channel") int channel);

    /**
     * 获取 新房列表 的信息
     **/
    @GET(API_VERSION + "/houses/Houses/lists")
    Observable<BaseResponse<NewHouseBean>> getNewHouseList(
            @Query("rows") int rows,
            @Query("classify_id") int classify_id,
            @Query("channel") int channel);

    /**
     * 获取 新房详情 的信息
     * houses_id:新房ID
     **/
    @GET(API_VERSION + "/houses/Houses/detail")
    Observable<BaseResponse<NewHouseDetailBean>> getNewHouseDetail(
            @Query("houses_id") int houses_id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 新房收藏 的信息
     * houses_id:新房ID
     **/
    @GET(API_VERSION + "/houses/Houses/collect")
    Observable<BaseResponse<String>> getNewHouseFocus(
            @Query("houses_id") int houses_id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 新房预约 的信息
     * houses_id:新房ID
     **/
    @GET(API_VERSION + "/houses/Houses/apply")
    Observable<BaseResponse<String>> getNewHouseAppointment(
            @Query("houses_id") int houses_id,
            @Query("real_name") String real_name,
            @Query("tel") String tel,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    //==========================================租房模块============================================
    /**
     * 获取 租房列表 的信息
     **/
    @GET(API_VERSION + "/houses/Tenement/rent")
    Observable<BaseResponse<RentHouseBean>> getRentHouseList(
            @QueryMap Map<String, String> params,
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("channel") int channel);

    /**
     * 获取 租房列表 的信息
     **/
    @GET(API_VERSION + "/houses/Tenement/rent")
    Observable<BaseResponse<RentHouseBean>> getRentHouseList(
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("channel") int channel);

    /**
     * 获取 租赁与二手房详情 的信息
     **/
    @GET(API_VERSION + "/houses/Tenement")
    Observable<BaseResponse<RentHouseDetailBean>> getRentAndSecondDetail(
            @Query("id") int id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 租赁与二手房收藏 的信息
     **/
    @GET(API_VERSION + "/houses/Tenement/collect")
    Observable<BaseResponse<String>> getRentHouseFocus(
            @Query("id") int id,
            @Query("business_type") int business_type,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 发布租房 的信息
     **/
    @POST(API_VERSION + "/houses/Tenement/rent")
    Observable<BaseResponse<String>> postSendRentHouse(
            @QueryMap Map<String, String> params,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 编辑租房 的信息
     **/
    @PUT(API_VERSION + "/houses/Tenement")
    Observable<BaseResponse<String>> putModifyRentHouse(
            @QueryMap Map<String, String> params,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 发布二手房 的信息
     **/
    @POST(API_VERSION + "/houses/Tenement/sale")
    Observable<BaseResponse<String>> postSendSecondHouse(
            @QueryMap Map<String, String> params,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 编辑二手房 的信息
     **/
    @PUT(API_VERSION + "/houses/Tenement")
    Observable<BaseResponse<String>> putModifySecondHouse(
            @QueryMap Map<String, String> params,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    //==========================================二手模块============================================

    /**
     * 获取 二手列表 的信息
     **/
    @GET(API_VERSION + "/houses/Tenement/sale")
    Observable<BaseResponse<SecondHouseBean>> getSecondHouseList(
            @QueryMap Map<String, String> params,
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("channel") int channel);

    /**
     * 获取 租房、二手房、新房、家居案例的猜你喜欢 的信息
     **/
    @GET(API_VERSION + "/houses/houses/recommendHouses")
    Observable<BaseResponse<HouseLikeBean>> getHouseLikeList(
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("type") int type,
            @Query("channel") int channel);

    /**
     * 获取 二手列表 的信息
     **/
    @GET(API_VERSION + "/houses/Tenement/sale")
    Observable<BaseResponse<SecondHouseBean>> getSecondHouseList(
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("channel") int channel);

    /**
     * 获取 租房合约列表 的信息
     *
     **/
    @GET(API_VERSION + "/houses/TenementDeposit/mergeList")
    Observable<BaseResponse<RentOrderBean>> getRentMergeOrderList(
            @Query("role") int role,
            @Query("state") int state,
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    //==========================================业主列表模块============================================
    /**
     * 获取 我的发布列表 的信息
     *
     **/
    @GET(API_VERSION + "/houses/Tenement/myHouses")
    Observable<BaseResponse<OwnerBean>> getOwnerList(
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 我的发布列表更多操作 的信息
     *
     **/
    @POST(API_VERSION + "/houses/tenement/switchState")
    Observable<BaseResponse<String>> postOwnerMore(
            @Query("id") int id,
            @Query("state") int state,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 我的发布列表更多操作 的信息
     *
     **/
    @DELETE(API_VERSION + "/houses/Tenement")
    Observable<BaseResponse<String>> deleteOwnerMore(
            @Query("id") int id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);
    //=================================订单模块=====================================
    /**
     * 获取 预约支付下单 的信息
     *
     **/
    @POST(API_VERSION + "/houses/TenementReserveOrder")
    Observable<BaseResponse<OrderBean>> postReserveCreateOrder(
            @QueryMap Map<String, String> params,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 押金支付下单 的信息
     *
     **/
    @POST(API_VERSION + "/houses/Tenement/createDepositOrder")
    Observable<BaseResponse<OrderBean>> postDepositCreateOrder(
            @QueryMap Map<String, String> params,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 租房订单取消 的信息
     *
     **/
    @PUT(API_VERSION + "/houses/TenementDeposit/cancel")
    Observable<BaseResponse<String>> putCancelRentOrder(
            @Query("id") int id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 租房删除订单 的信息
     *
     **/
    @DELETE(API_VERSION + "/houses/TenementDeposit")
    Observable<BaseResponse<String>> deleteRentOrder(
            @Query("id") int id,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 订单列表 的信息
     *
     **/
    @GET(API_VERSION + "/furniture/HomeCustomCaseOrder/lists")
    Observable<BaseResponse<CustomOrderBean>> getCustomOrderList(
            @Query("state") int state,
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 定制下单 的信息
     *
     **/
    @POST(API_VERSION + "/furniture/HomeCustomCaseOrder")
    Observable<BaseResponse<OrderBean>> postCustomCreateOrder(
            @QueryMap Map<String, String> params,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 家居案例订单取消 的信息
     *
     **/
    @PUT(API_VERSION + "/furniture/HomeCustomCaseOrder/cancel")
    Observable<BaseResponse<String>> getCustomCancelOrder(
            @Query("order_sn") String order_sn,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    /**
     * 获取 家居案例删除订单 的信息
     *
     **/
    @DELETE(API_VERSION + "/furniture/HomeCustomCaseOrder")
    Observable<BaseResponse<String>> deleteCutomOrder(
            @Query("order_sn") String order_sn,
            @Query("apptoken") String apptoken,
            @Query("channel") int channel);

    //==========================================我的资讯模块============================================

    /**
     * 获取 我的资讯activity首页 的信息
     * id:分类id
     **/
    @GET(API_VERSION + "/discover/info/list")
    Observable<BaseResponse<InfoListBean>> getInfoListId(
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("category_id") int category_id,
            @Query("channel") int channel);

    /**
     * 获取 我的资讯 的信息
     **/
    @GET(API_VERSION + "/discover/index/list")
    Observable<BaseResponse<InfoListBean>> getInfoMainList(
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("channel") int channel);

    /**
     * 获取 我的资讯 的信息
     **/
    @GET(API_VERSION + "/discover/index/get_list_by_type")
    Observable<BaseResponse<InfoListBean>> getInfoListType(
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("type") int type,
            @Query("channel") int channel);

    /**
     * 获取 我的资讯视频 的信息
     **/
    @GET(API_VERSION + "/discover/index/video")
    Observable<BaseResponse<InfoMainBean>> getInfoMainTop(
            @Query("channel") int channel);

    /**
     * 获取 我的资讯活动列表 的信息
     **/
    @GET(API_VERSION + "/discover/activity/list")
    Observable<BaseResponse<InfoListBean>> getInfoActiveListData(
            @Query("rows") int rows,
            @Query("page") int page,
            @Query("channel") int channel);
}
