/*
 * Declares Retrofit endpoints shared across the app: upgrade check, SMS codes, a two-step password
 * reset, user info, region lists, picture upload and delete, and keyword searches for houses,
 * cases, goods and activities, plus banners and the client download. Each method returns an RxJava
 * Observable of BaseResponse, except the geocoder lookup, which yields a raw ResponseBody, and the
 * download, which yields a Call. Every method except those two sends a channel query parameter.
 * The password reset takes two calls: step one sends tel and code, and step two sends the same tel
 * and code again together with the new password.
 */
package com.bridevan.mjmh.http.api;

import com.bridevan.mjmh.bean.BannerBean;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.PictureBean;
import com.bridevan.mjmh.bean.RegionBean;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.VersionBean;
import com.bridevan.mjmh.bean.house.HouseCaseBean;
import com.bridevan.mjmh.bean.house.NewHouseBean;
import com.bridevan.mjmh.bean.house.RentHouseBean;
import com.bridevan.mjmh.bean.house.SecondHouseBean;
import com.bridevan.mjmh.bean.main.ActiveBean;
import com.bridevan.mjmh.bean.store.GoodsBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface CommonApi {

    /**
     * Joined to the relative paths at compile time, giving for example "/v1/common/Region". Every
     * path starts with "/", so Retrofit resolves it against the host of the base URL and drops any
     * path segments of that base; the geocoder and download paths carry no prefix.
     */
    String API_VERSION = "/v1";

    /**
     * 检测app升级
     */
    @GET(API_VERSION + "/common/app/upgrade")
    Observable<BaseResponse<VersionBean>> getCheckVersion(@Query("client_id") int cient_id,
                                                          @Query("build") int build, @Query("channel") int channel);

    /* 发送短信验证码
     */
    @POST(API_VERSION + "/common/Sms/send")
    Observable<BaseResponse> getSmsCode(@Query("tel") String tel, @Query("type") int type, @Query("channel") int channel);

    /* 修改密码步骤一
     inputCode: 用户录的验证码
     */
    @GET(API_VERSION + "/user/User/retrievePassword1")
    Observable<BaseResponse<String>> getModifyPwdOne(@Query("tel") String tel, @Query("code") String inputCode, @Query("channel") int channel);

    /* 修改密码步骤二
     inputCode: 用户录的验证码
     */
    @FormUrlEncoded
    @PUT(API_VERSION + "/user/User/retrievePassword2")
    Observable<BaseResponse<String>> getModifyPwdTwo(@Query("tel") String tel, @Field("password") String password, @Query("code") String inputCode, @Query("channel") int channel);

    /**
     * 获取用户信息
     */
    @GET(API_VERSION + "/user/User/userInfo")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Query("apptoken") String apptoken, @Query("channel") int channel);

    /**
     * 获取经纬度
     */
    @GET("/ws/geocoder/v1/")
    Observable<ResponseBody> getQQMapLocation(@Query("address") String address, @Query("key") String key);

    /**
     * 获取省市列表
     */
    @GET(API_VERSION + "/common/Region")
    Observable<BaseResponse<List<RegionBean>>> getRegion(@Query("channel") int channel);

    /**
     * 获取省市区列表(根据 parent_id)
     */
    @GET(API_VERSION + "/common/Region")
    Observable<BaseResponse<List<RegionBean>>> getRegion(@Query("parent_id") int parent_id, @Query("channel") int channel);

    /**
     * 获取城市列表
     * business_type 业务类型
     */
    @GET(API_VERSION + "/common/Region")
    Observable<BaseResponse<List<RegionBean>>> getRegion(@Query("parent_id") int parent_id, @Query("business_type") int business_type, @Query("channel") int channel);


    /**
     * 上传图片获取路径
     */
    @POST(API_VERSION + "/common/Archive/picture")
    Observable<BaseResponse<PictureBean>> getPicturePath(@Body RequestBody multipartBody, @Query("channel") int channel);


    /**
     * 删除图片
     */
    @GET(API_VERSION + "/common/Archive/delete")
    Observable<BaseResponse<String>> getPictureDelete(@Query("archive_id") String archive_id, @Query("apptoken") String apptoken, @Query("channel") int channel);



    /**
     * 获取全部房产列表
     */
    @GET(API_VERSION + "/houses/Houses/search")
    Observable<BaseResponse<NewHouseBean>> getNewHouseSearch(@Query("rows") int rows, @Query("page") int page,
                                                             @Query("keyword") String keyword, @Query("channel") int channel);

    /**
     * 获取出租房产列表
     */
    @GET(API_VERSION + "/houses/Tenement/searchRent")
    Observable<BaseResponse<RentHouseBean>> getRentHouseSearch(@Query("rows") int rows, @Query("page") int page,
                                                               @Query("keyword") String keyword, @Query("channel") int channel);

    /**
     * 获取出售房产列表
     */
    @GET(API_VERSION + "/houses/Tenement/searchSale")
    Observable<BaseResponse<SecondHouseBean>> getSecondHouseSearch(@Query("rows") int rows, @Query("page") int page,
                                                                   @Query("keyword") String keyword, @Query("channel") int channel);


    /**
     * 根据关键字搜索案例
     */
    @GET(API_VERSION + "/furniture/HomeCustomCase/search")
    Observable<BaseResponse<HouseCaseBean>> getCustomSearch(@Query("rows") int rows, @Query("page") int page,
                                                            @Query("keyword") String keyword, @Query("channel") int channel);


    /**
     * 获取产品列表
     */
    @GET(API_VERSION + "/shop/Goods/lists")
    Observable<BaseResponse<GoodsBean>> getGoodsSearch(@Query("rows") int rows, @Query("page") int page,
                                                       @Query("keyword") String keyword, @Query("channel") int channel);

    /**
     * 获取顶部轮播数据列表
     */
    @GET(API_VERSION + "/common/Archive/lists")
    Observable<BaseResponse<List<BannerBean>>> getBannerlist(@Query("object_id") int object_id, @Query("channel") int channel);

    /**
     * 下载客户端
     */
    @Streaming
    @GET("/appdown/mjmhu_2019.apk")
    Call<ResponseBody> getDownloadFile();


    /**
     * 搜索活动列表
     */
    @POST(API_VERSION + "/cms/Activity/search")
    Observable<BaseResponse<ActiveBean>> postActiveSearch(@Query("rows") int rows, @Query("page") int page, @Query("keyword") String keyword, @Query("channel") int channel);
}
