/*
 * Forwards each main-screen request to a MainApi proxy built from the inherited sRetrofit, applies
 * threadTransformer() and subscribes the caller's BaseObserver, so results reach the caller only
 * through that observer's onSuccess, onFailure or onError. One lazily made instance holds the
 * proxy for the app's lifetime. List calls send rows before page, and calls about one activity or
 * schedule also send Constant.TOKEN ahead of the trailing 3.
 */
package com.bridevan.mjmh.http.factory;

import com.bridevan.mjmh.bean.OrderBean;
import com.bridevan.mjmh.bean.house.HouseCaseBean;
import com.bridevan.mjmh.bean.main.ActiveBean;
import com.bridevan.mjmh.bean.main.ActiveBeanTwo;
import com.bridevan.mjmh.bean.main.ActiveDetailBean;
import com.bridevan.mjmh.bean.main.ActivePriceBean;
import com.bridevan.mjmh.bean.store.GoodsBean;
import com.bridevan.mjmh.http.api.MainApi;
import com.bridevan.mjmh.http.network.BaseObserver;
import com.bridevan.mjmh.utils.Constant;

import java.util.Map;

/**
 * Wraps the MainApi calls the app makes; each sends the trailing channel 3.
 */
public class RetrofitMain extends RetrofitBaseFactory {

    /**
     * volatile so that the double-checked getInstance never hands another thread a reference to an
     * instance whose mApi is not yet set.
     */
    private static volatile RetrofitMain sRetrofitMain;

    private MainApi mApi;

    private RetrofitMain() {
        mApi = sRetrofit.create(MainApi.class);
    }

    public static RetrofitMain getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each building one.
        if (sRetrofitMain == null) {
            synchronized (RetrofitMain.class) {
                if (sRetrofitMain == null) {
                    sRetrofitMain = new RetrofitMain();
                }
            }
        }
        return sRetrofitMain;
    }

    public void getRecommendShopList(int rows, int page, int type, BaseObserver<GoodsBean> o) {
        mApi.getRecommendShopList(rows, page, type, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getShopList(int rows, int page, BaseObserver<GoodsBean> o) {
        mApi.getShopList(rows, page, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getHomeCaseList(int rows, int page, BaseObserver<HouseCaseBean> o) {
        mApi.getHomeCaseList(rows, page, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getActiveList(int rows, int page, BaseObserver<ActiveBean> o) {
        mApi.getActiveList(rows, page, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getActiveDetail(String activityId, BaseObserver<ActiveDetailBean> o) {
        // From here on each call sends Constant.TOKEN between its own arguments and the trailing
        // 3.
        mApi.getActiveDetail(activityId, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getActivePrices(String scheduleId, BaseObserver<ActivePriceBean> o) {
        mApi.getActivePrices(scheduleId, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getActiveFocus(String activityId, BaseObserver<String> o) {
        mApi.getActiveFocus(activityId, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void postActiveCreateOrder(Map<String, String> map, BaseObserver<OrderBean> o) {
        mApi.postActiveCreateOrder(map, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getNowAndBefor(int rows, int page, int type, BaseObserver<ActiveBeanTwo> o) {
        mApi.getNowAndBefor(rows, page, type, 3).compose(threadTransformer()).subscribe(o);
    }
}
