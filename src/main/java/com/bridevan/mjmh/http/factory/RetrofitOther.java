package com.bridevan.mjmh.http.factory;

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
import com.bridevan.mjmh.http.api.OtherApi;
import com.bridevan.mjmh.http.network.BaseObserver;
import com.bridevan.mjmh.http.network.SimpleObserver;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.ResourceUtil;

import java.util.List;
import java.util.Map;

/**
 * Wraps OtherApi so each request gets the base class's threadTransformer and is subscribed at
 * once. Every call passes the same trailing 3 as its last argument.
 */
public class RetrofitOther extends RetrofitBaseFactory {

    /**
     * Set only by getInstance and never reset, so one OtherApi proxy serves the whole process.
     */
    private static volatile RetrofitOther sRetrofitOther;

    private OtherApi mApi;

    private RetrofitOther() {
        // sRetrofit comes from RetrofitBaseFactory and must already be built when getInstance
        // first runs. If it is null this throws, and no instance is stored.
        mApi = sRetrofit.create(OtherApi.class);
    }

    public static RetrofitOther getInstance() {
        // The unlocked check avoids the monitor once the instance exists. The second check inside
        // the lock stops two threads that both saw null from each building one.
        if (sRetrofitOther == null) {
            // Locks on ResourceUtil.class, a monitor shared with any other code that synchronizes
            // on that class.
            synchronized (ResourceUtil.class) {
                if (sRetrofitOther == null) {
                    sRetrofitOther = new RetrofitOther();
                }
            }
        }
        return sRetrofitOther;
    }

    public OtherApi API() {
        // Gives raw access for endpoints not wrapped below. Calls made through it get no
        // threadTransformer, so the caller has to handle threading and subscription.
        return mApi;
    }

    public void getHouse(BaseObserver<Map<String, List<HouseSimpleBean>>> o) {
        // With Retrofit's Rx adapter the request only goes out when subscribe(o) runs. This method
        // returns before any response, and only the observer sees the result or the error.
        mApi.getHouse(3).compose(threadTransformer())
                .subscribe(o);
    }

    /**
     * The plain list endpoints send no token. The overload below takes a filter map and uses the
     * same paging.
     */
    public void getNewHouseList(int pageSize, int classifyId, BaseObserver<NewHouseBean> o) {
        mApi.getNewHouseList(pageSize, classifyId, 3).compose(threadTransformer())
                .subscribe(o);
    }

    /**
     * params is a raw Map handed straight to the api. Nothing here checks its keys, so they must
     * be the ones the endpoint expects.
     */
    public void getNewHouseList(Map params, int pageSize, int page, BaseObserver<NewHouseBean> o) {
        mApi.getNewHouseList(params, pageSize, page, 3).compose(threadTransformer())
                .subscribe(o);
    }

    public void getNewHouseDetail(int id, BaseObserver<NewHouseDetailBean> o) {
        // Constant.TOKEN is read on every call rather than kept, so whatever value it holds at
        // that moment is sent.
        mApi.getNewHouseDetail(id, Constant.TOKEN, 3).compose(threadTransformer())
                .subscribe(o);
    }

    public void getNewHouseFocus(int id, BaseObserver<String> o) {
        mApi.getNewHouseFocus(id, Constant.TOKEN, 3).compose(threadTransformer())
                .subscribe(o);
    }

    public void getNewHouseAppointment(int estateId, String connectPerson, String mobile, BaseObserver<String> o) {
        mApi.getNewHouseAppointment(estateId, connectPerson, mobile, Constant.TOKEN, 3).compose(threadTransformer())
                .subscribe(o);
    }

    public void getSecondHouseList(int pageSize, int page, BaseObserver<SecondHouseBean> o) {
        mApi.getSecondHouseList(pageSize, page, 3).compose(threadTransformer())
                .subscribe(o);
    }

    public void getSecondHouseList(Map params, int pageSize, int page, BaseObserver<SecondHouseBean> o) {
        mApi.getSecondHouseList(params, pageSize, page, 3).compose(threadTransformer())
                .subscribe(o);
    }

    public void getRentHouseList(int pageSize, int page, BaseObserver<RentHouseBean> o) {
        mApi.getRentHouseList(pageSize, page, 3).compose(threadTransformer())
                .subscribe(o);
    }

    public void getRentHouseList(Map params, int pageSize, int page, BaseObserver<RentHouseBean> o) {
        mApi.getRentHouseList(params, pageSize, page, 3).compose(threadTransformer())
                .subscribe(o);
    }

    public void getRentAndSecondDetail(int textId, BaseObserver<RentHouseDetailBean> o) {
        mApi.getRentAndSecondDetail(textId, Constant.TOKEN, 3).compose(threadTransformer())
                .subscribe(o);
    }

    public void getRentHouseFocus(int textId, BaseObserver<String> o) {
        // Sends a fixed 1 between the id and the token, which getNewHouseFocus does not do.
        mApi.getRentHouseFocus(textId, 1, Constant.TOKEN, 3).compose(threadTransformer())
                .subscribe(o);
    }


    /**
     * 获取  我的租赁订单列表
     *
     * @param role     1 租客，2 房东
     * @param state    订单状态
     * @param page     页数
     * @param pageSize 页面大小
     * @param o
     */
    public void getRentMergeOrderList(int role, int state, int page
            , int pageSize, BaseObserver<RentOrderBean> o) {
        // role and state are forwarded unchanged, and the token is sent as well.
        mApi.getRentMergeOrderList(role, state, page, pageSize, Constant.TOKEN, 3)
                .compose(threadTransformer())
                .subscribe(o);
    }

    /**
     * 预约看房 生成订单
     *
     * @param params 上传参数:   houseType type  describtion  partnerCount  startDate  endDate  userId token
     */
    public void postReserveCreateOrder(Map params, BaseObserver<OrderBean> o) {
        // The token is passed as a separate argument here, whatever the map also holds.
        mApi.postReserveCreateOrder(params, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }


    /**
     * 整租 /合租支付
     *
     * @param params   提交参数
     *                 货币单位     currency
     *                 描述，可选     describtion
     *                 租赁类型     houseType
     *                 合租类型     rentPartnerType
     *                 租赁类型（合租传2     type
     *                 地址     address
     *                 租金     rentAmount
     *                 租期     stayCount
     *                 开始时间     startTime
     *                 结束时间     endTime
     *                 用户id     userId
     *                 表头中包含token
     * @param o
     */
    public void postDepositCreateOrder(Map params, BaseObserver<OrderBean> o) {
        mApi.postDepositCreateOrder(params, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 取消 租房订单
     * @param id 订单id
     * @param o
     */
    public void putCancelRentOrder(int id, BaseObserver<String> o) {
        mApi.putCancelRentOrder(id, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 删除 租房订单
     * @param id 订单id
     * @param o
     */
    public void deleteRentOrder(int id, BaseObserver<String> o) {
        mApi.deleteRentOrder(id, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 得到我的收藏 列表
     *
     * @param page 页数
     * @param pageSize 页面大小
     * @param type 类型 (不填是全部)分别是：1,new 2,rent 3,second 4,decorate(KEY)
     * @param o
     */
    public void getHouseLikeList(int pageSize, int page, int type, BaseObserver<HouseLikeBean> o) {
        // Unlike the other user-specific lists here, this call sends no token. type follows the
        // codes listed in the javadoc.
        mApi.getHouseLikeList(pageSize, page, type, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 业主合作
     *
     * @param page     页数
     * @param pageSize 页面大小
     * @param o
     */
    public void getOwnerList(int pageSize, int page, BaseObserver<OwnerBean> o) {
        // The owner calls below all send the token alongside the id or the paging.
        mApi.getOwnerList(pageSize, page, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 业主合作单条
     *
     * @param id
     * @param o
     */
    public void postOwnerMore(int id, int type, BaseObserver<String> o) {
        // type is forwarded as given. The javadoc does not list its values.
        mApi.postOwnerMore(id, type, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 删除 房屋发布申请记录
     *
     * @param id
     * @param o
     */
    public void deleteOwnerMore(int id, BaseObserver<String> o) {
        mApi.deleteOwnerMore(id, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 二手房 发布文字
     *
     * @param params 参数
     *               userId
     *               describtion
     *               title
     *               contactPhone
     *               contactPerson
     *               xCoord
     *               yCoord
     *               price
     *               proportion
     *               saleBuildingArea
     *               address
     *               houseType
     * @param o
     */
    public void postSendSecondHouse(Map params, BaseObserver<String> o) {
        mApi.postSendSecondHouse(params, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);

    }

    /**
     * 二手房 修改 文字
     *
     * @param params 上传的参数
     *               id
     *               describtion
     *               title
     *               price
     *               proportion
     *               saleBuildingArea
     * @param o
     */
    public void putModifySecondHouse(Map params, BaseObserver<String> o) {
        mApi.putModifySecondHouse(params, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 租房 发布文字
     *
     * @param params 参数 userId  describtion  title contactPhone contactPerson
     *               xCoord    yCoord   roomHallWs  saleBuildingArea  layer
     *               address rental houseType
     * @param o
     */
    public void postSendRentHouse(Map params, BaseObserver<String> o) {
        mApi.postSendRentHouse(params, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 出租房子 修改
     *
     * @param params 参数
     *               id
     *               describtion
     *               title
     *               roomHallWs
     *               saleBuildingArea
     *               rental
     *               layer
     * @param o
     */
    public void putModifyRentHouse(Map params, BaseObserver<String> o) {
        mApi.putModifyRentHouse(params, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }


    /*------------------------------------------------------------------商店*/

    /**
     * 得到 商店信息
     *
     * @param o
     */
    public void getGoodsType(BaseObserver<List<GoodsTypeBean>> o) {
        // The calls in this store section send no token, except getGoodsDetail.
        mApi.getGoodsType(3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 得到商品信息
     *
     * @param id
     * @param o
     */
    public void getGoodsDetail(int id, BaseObserver<GoodsDetailBean> o) {
        mApi.getGoodsDetail(id, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 得到商品列表
     * 商品列表不隐藏，id（参数2：1，2，3）一对4，5，6  隐藏（参数1：精选7；装饰8；设计9）
     *
     * @param page     页数
     * @param pageSize 页面大小
     * @param type     类型
     * @param o
     */
    public void getGoodsList(int pageSize, int page, int type, BaseObserver<GoodsBean> o) {
        // type is passed as given, using the codes listed in the javadoc above.
        mApi.getGoodsList(pageSize, page, type, 3).compose(threadTransformer()).subscribe(o);
    }


    /*-----------------------------------------------------------业主设计自装*/

    /**
     * 得到 户型 类型
     *
     * @param page     页数
     * @param pageSize 页面大小
     * @param o
     */
    public void getCustomType(int pageSize, int page, BaseObserver<CustomTypeBean> o) {
        // The three custom lookup calls share CustomTypeBean and send no token.
        mApi.getCustomType(pageSize, page, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 得到 户型 风格
     *
     * @param page     页数
     * @param pageSize 页面大小
     * @param o
     */
    public void getCustomStyleType(int pageSize, int page, BaseObserver<CustomTypeBean> o) {
        mApi.getCustomStyleType(pageSize, page, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 得到 户型 目标类型
     *
     * @param page     页数
     * @param pageSize 页面大小
     * @param o
     */
    public void getCustomPurposeType(int pageSize, int page, BaseObserver<CustomTypeBean> o) {
        mApi.getCustomPurposeType(pageSize, page, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 得到 我的设计列表
     *
     * @param page     页数
     * @param pageSize 页面大小
     * @param o
     */
    public void getHomeCaseList(int pageSize, int page, BaseObserver<HouseCaseBean> o) {
        // Both getHomeCaseList overloads send the token. The overload with params adds the filter
        // keys listed in its javadoc.
        mApi.getHomeCaseList(pageSize, page, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 得到 筛选设计列表
     *
     * @param params {
     *               measureStyle		装修风格
     *               measureType       		户型类型
     *               measureTarget       	设计目标
     *               }
     * @param page
     * @param pageSize
     * @param o
     */
    public void getHomeCaseList(Map params, int pageSize, int page, BaseObserver<HouseCaseBean> o) {
        mApi.getHomeCaseList(params, pageSize, page, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 我的草稿
     *
     * @param o
     */
    public void getMyDraft(BaseObserver<MyDraftBean> o) {
        mApi.getMyDraft(Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 新增 自定义房屋设计文档
     *
     * @param params 参数
     *               describtion
     *               measureStyle
     *               measureType
     *               measureTarget
     *               status
     *               bedroomw
     *               bedroomw2
     *               bedroomw3
     *               bedroomw4
     *               bedroomw5
     *               bedroomd
     *               bedroomd2
     *               bedroomd3
     *               bedroomd4
     *               bedroomd5
     *               orientation
     *               hall
     *               hall    w
     *               hallwlr
     *               hallwtv
     *               bly
     *               bwidth
     *               bdepth
     *               byla
     *               buts
     *               aport
     *               astyle
     *               ashow
     * @param o
     */
    public void postHomeCaseNewAdd(Map params, BaseObserver<String> o) {
        mApi.postHomeCaseNewAdd(params, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 编辑自定义房屋设计文档
     *
     * @param params    上面 有参数表
     * @param observer
     */
    public void putHomeCaseEdit(Map params, BaseObserver<String> observer) {
        // Takes the same parameter set as postHomeCaseNewAdd.
        mApi.putHomeCaseEdit(params, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(observer);
    }

    /**
     * 得到自定义 房屋设计细节
     *
     * @param id       设计id
     * @param observer
     */
    public void getHomeCaseDetail(int id, BaseObserver<CustomDetailBean> observer) {
        mApi.getHomeCaseDetail(id, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(observer);
    }

    /**
     * 收藏
     *
     * @param customId 设计id
     * @param observer
     */
    public void getHomeCaseFocus(int customId, BaseObserver<String> observer) {
        mApi.getHomeCaseFocus(customId, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(observer);
    }

    /**
     * 现在支付
     *
     * @param params          customId amount  describtion  payType
     * @param observer
     */
    public void postCustomCreateOrder(Map params, BaseObserver<OrderBean> observer) {
        mApi.postCustomCreateOrder(params, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(observer);
    }

    /**
     * 得到 订单列表
     * @param state
     * @param page
     * @param pageSize
     * @param observer
     */
    public void getCustomOrderList(int state, int page, int pageSize, BaseObserver<CustomOrderBean> observer) {
        mApi.getCustomOrderList(state, page, pageSize, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(observer);
    }

    /**
     * 取消 订单
     * @param orderNo
     * @param observer
     */
    public void getCustomCancelOrder(String orderNo, BaseObserver<String>observer) {
        mApi.getCustomCancelOrder(orderNo, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(observer);
    }

    /**
     * 预约
     * @param params
     * @param observer
     */
    public void getCustomAppoint(Map params, SimpleObserver observer) {
        // Takes a SimpleObserver, unlike the other calls here, which take a BaseObserver.
        mApi.getCustomAppoint(params, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(observer);
    }

    /**
     * 删除订单
     * @param orderNo
     * @param observer
     */
    public void deleteCutomOrder(String orderNo, BaseObserver<String>observer) {
        mApi.deleteCutomOrder(orderNo, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(observer);
    }

    /*---------------------------------------------------------------------------------------*/

    /**
     * 得到 资讯 轮播图
     *
     * @param o
     */
    public void getInfoMainTop(BaseObserver<InfoMainBean> o) {
        // No call in this information section sends a token.
        mApi.getInfoMainTop(3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 得到 资讯 主页列表
     *
     * @param o
     */
    public void getInfoMainList(int pageSize, int page, BaseObserver<InfoListBean> o) {
        mApi.getInfoMainList(pageSize, page, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 根据 类型 刷新数据
     *
     * @param page     页数
     * @param pageSize 页面大小
     * @param type     类型
     * @param o
     */
    public void getInfoListType(int pageSize, int page, int type, BaseObserver<InfoListBean> o) {
        mApi.getInfoListType(pageSize, page, type, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 根据 id 刷新数据
     *
     * @param page     页数
     * @param pageSize 页面大小
     * @param id       id
     * @param o
     */
    public void getInfoListId(int pageSize, int page, int id, BaseObserver<InfoListBean> o) {
        mApi.getInfoListId(pageSize, page, id, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * 活动
     *
     * @param page
     * @param pageSize
     * @param o
     */
    public void getInfoActiveListData(int pageSize, int page, BaseObserver<InfoListBean> o) {
        mApi.getInfoActiveListData(pageSize, page, 3).compose(threadTransformer()).subscribe(o);
    }
}
