/*
 * Gives the app a single entry point for its API calls. Each method turns its arguments into a
 * CommonApi request, applies threadTransformer, and subscribes the caller's observer, so results
 * arrive through callbacks on the main thread. Only the download is a blocking call that returns
 * its body. getInstance creates the object once, and construction relies on the base class having
 * already built the shared Retrofit.
 */
package com.bridevan.mjmh.http.factory;

import com.bridevan.mjmh.bean.BannerBean;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.PictureBean;
import com.bridevan.mjmh.bean.RegionBean;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.VersionBean;
import com.bridevan.mjmh.bean.house.HouseCaseBean;
import com.bridevan.mjmh.bean.house.NewHouseBean;
import com.bridevan.mjmh.bean.house.RentHouseBean;
import com.bridevan.mjmh.bean.main.ActiveBean;
import com.bridevan.mjmh.bean.store.GoodsBean;
import com.bridevan.mjmh.http.api.CommonApi;
import com.bridevan.mjmh.http.network.BaseObserver;
import com.bridevan.mjmh.utils.Constant;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Wraps the CommonApi calls the app makes; each sends the trailing channel 3.
 */
public class RetrofitCommon extends RetrofitBaseFactory {

    /**
     * Sms code type sent with every code request (binding a phone, resetting a password).
     */
    private static final int SMS_TYPE_REGISTER = 1;

    /**
     * Volatile, so the double-checked getInstance never hands out a reference to a partly built
     * instance.
     */
    private static volatile RetrofitCommon sRetrofitCommon;

    private CommonApi mApi;

    private RetrofitCommon() {
        // The implicit super() call runs first and builds sRetrofit if needed, so it is never null
        // here.
        mApi = sRetrofit.create(CommonApi.class);
    }

    public static RetrofitCommon getInstance() {
        if (sRetrofitCommon == null) {
            synchronized (RetrofitCommon.class) {
                if (sRetrofitCommon == null) {
                    sRetrofitCommon = new RetrofitCommon();
                }
            }
        }
        return sRetrofitCommon;
    }

    public void getCheckVersion(int clientId, int build, BaseObserver<VersionBean> o) {
        mApi.getCheckVersion(clientId, build, 3).compose(threadTransformer()).subscribe(o);
    }

    /** The update package, read on the calling thread. */
    public ResponseBody getDownloadFile() throws IOException {
        // execute runs on the caller's thread and blocks until the response arrives. body is null
        // when the response is not successful.
        return mApi.getDownloadFile().execute().body();
    }

    public void getModifyPwdOne(String tel, String code, BaseObserver<String> o) {
        mApi.getModifyPwdOne(tel, code, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getModifyPwdTwo(String tel, String password, String code, BaseObserver<String> o) {
        mApi.getModifyPwdTwo(tel, password, code, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getCustomSearch(int rows, int page, String keyword, BaseObserver<HouseCaseBean> o) {
        // rows, page and keyword are passed through unchanged. The four search methods here differ
        // only in their endpoint and result type.
        mApi.getCustomSearch(rows, page, keyword, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getNewHouseSearch(int rows, int page, String keyword, BaseObserver<NewHouseBean> o) {
        mApi.getNewHouseSearch(rows, page, keyword, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getRentHouseSearch(int rows, int page, String keyword, BaseObserver<RentHouseBean> o) {
        mApi.getRentHouseSearch(rows, page, keyword, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getGoodsSearch(int rows, int page, String keyword, BaseObserver<GoodsBean> o) {
        mApi.getGoodsSearch(rows, page, keyword, 3).compose(threadTransformer()).subscribe(o);
    }

    public void postActiveSearch(int rows, int page, String keyword, BaseObserver<ActiveBean> o) {
        mApi.postActiveSearch(rows, page, keyword, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * The endpoint answers a bare BaseResponse, so the observer is attached unchecked.
     */
    @SuppressWarnings("unchecked")
    public void getSmsCode(String tel, BaseObserver<BaseResponse> o) {
        ((Observable) mApi.getSmsCode(tel, SMS_TYPE_REGISTER, 3)).compose(threadTransformer()).subscribe(o);
    }

    public void getUserInfo(BaseObserver<UserInfo> o) {
        // Constant.TOKEN is read at each call, so the request carries the token current at that
        // moment.
        mApi.getUserInfo(Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getRegion(int parentId, BaseObserver<List<RegionBean>> o) {
        mApi.getRegion(parentId, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * This overload also sends businessType; otherwise the request is the same as the one-argument
     * form.
     */
    public void getRegion(int parentId, int businessType, BaseObserver<List<RegionBean>> o) {
        mApi.getRegion(parentId, businessType, 3).compose(threadTransformer()).subscribe(o);
    }

    /**
     * Uploads the file as the multipart form part "file".
     */
    public void getPicturePath(File file, BaseObserver<PictureBean> o) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        mApi.getPicturePath(body, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getPictureDelete(String archiveId, BaseObserver<String> o) {
        // Unlike the upload above, deleting a picture sends the token.
        mApi.getPictureDelete(archiveId, Constant.TOKEN, 3).compose(threadTransformer()).subscribe(o);
    }

    public void getBannerlist(int objectId, BaseObserver<List<BannerBean>> o) {
        mApi.getBannerlist(objectId, 3).compose(threadTransformer()).subscribe(o);
    }
}
