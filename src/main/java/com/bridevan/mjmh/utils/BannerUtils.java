/*
 * Shows lists of pictures in Banner views, either fetched from the server by slot id or given
 * directly, and sends a tap on a picture to MyWebViewActivity. Every entry point ends in show,
 * which installs an adapter that loads each picture through GlideUtil with a centre crop, a circle
 * indicator, a tap listener and the looping mode. The context passed to the constructor is used
 * both for loading pictures and for starting the web screen.
 */
package com.bridevan.mjmh.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridevan.mjmh.activity.MyWebViewActivity;
import com.bridevan.mjmh.bean.BannerBean;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.network.MyObserver;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills Banner views with pictures; a picture with a link opens it in MyWebViewActivity.
 */
public class BannerUtils {

    /**
     * Kept for the instance's life: the Glide loads and the web-page intent both use it.
     */
    private final Context context;

    public BannerUtils(Context context) {
        this.context = context;
    }

    /**
     * Fetches the pictures of one banner slot (object id) from the server and shows them.
     */
    public void setBanner(final Banner banner, int objectId) {
        // The answer arrives later, through onSuccess; the banner is filled only then.
        RetrofitCommon.getInstance().getBannerlist(objectId, new MyObserver<List<BannerBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<BannerBean>> response) {
                List<BannerBean> data = response.getData();
                // A null list becomes an empty one, so show still installs an adapter instead of
                // returning early and leaving the old pictures in place.
                setBannerData(banner, data == null ? new ArrayList<BannerBean>() : data);
            }
        });
    }

    /**
     * Shows the pictures, turning by themselves.
     */
    public void setBannerData(Banner banner, List<BannerBean> list) {
        show(banner, list, true);
    }

    /**
     * Shows the pictures, turned only by hand.
     */
    public void setNoScrollBannerData(Banner banner, List<BannerBean> list) {
        show(banner, list, false);
    }

    /**
     * Shows pictures given by address alone (nothing to open on a tap).
     *
     * @param autoLoop whether they turn by themselves
     */
    public void setBannerData(Banner banner, String[] urls, boolean autoLoop) {
        List<BannerBean> list = new ArrayList<>();
        for (String url : urls) {
            // Blank entries are dropped; the kept ones carry only path, so url stays unset and
            // open ignores taps on them.
            if (!StringUtils.isEmpty(url.trim())) {
                BannerBean bean = new BannerBean();
                bean.path = url.trim();
                list.add(bean);
            }
        }
        show(banner, list, autoLoop);
    }

    @SuppressWarnings("unchecked")
    private void show(Banner banner, List<BannerBean> list, boolean autoLoop) {
        // Nothing on the banner changes when either is null.
        if (banner == null || list == null) {
            return;
        }
        banner.setAdapter(new BannerImageAdapter<BannerBean>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
                GlideUtil.loadHtImage(context, data.path, holder.imageView);
            }
        });
        banner.setIndicator(new CircleIndicator(context));
        // Each item handed to the listener comes from the adapter's BannerBean list, hence the
        // cast.
        banner.setOnBannerListener((data, position) -> open((BannerBean) data));
        banner.isAutoLoop(autoLoop);
        if (autoLoop) {
            banner.start();
        } else {
            // stop halts any turning left over from an earlier looping call on the same banner.
            banner.stop();
        }
    }

    private void open(BannerBean bean) {
        // A picture without a link does nothing when tapped.
        if (bean == null || StringUtils.isEmpty(bean.url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", bean.url);
        // A missing title is sent as "" so the web screen always finds a string.
        bundle.putString("title", bean.title == null ? "" : bean.title);
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
