/*
 * Records page views with two analytics SDKs and logs each step. On every resume a page start is
 * sent, and on every pause a matching page end, keyed by the subclass's simple class name.
 * Subclasses also get a visibility flag, a default layout id of 0, an empty resetState hook that
 * the list fragments extend, and helpers that start another activity with optional extras.
 */
package com.bridevan.mjmh.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bridevan.mjmh.utils.ILog;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    protected boolean userVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the flag back from the getter once the base class has stored it.
        this.userVisible = getUserVisibleHint();
    }

    @Override
    public void onResume() {
        super.onResume();
        ILog.x("onResume 执行了！ = " + getClass().getSimpleName());
        //页面统计
        TCAgent.onPageStart(getActivity(), getClass().getSimpleName());
        MobclickAgent.onPageStart(getClass().getSimpleName()); //手动统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        ILog.x("onPause 执行了！ = " + getClass().getSimpleName());
        //页面统计
        TCAgent.onPageEnd(getActivity(), getClass().getSimpleName());
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * Returns 0, meaning no layout; subclasses that inflate content by id override this.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Empty hook; the list fragments override it to reset their paging fields.
     */
    protected void resetState() {

    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        // With a null bundle the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }
}
