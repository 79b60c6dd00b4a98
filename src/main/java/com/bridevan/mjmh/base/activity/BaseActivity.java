/*
 * Root activity that registers each instance with App on create and removes it on destroy. It
 * locks portrait orientation and stops the soft keyboard from resizing the window. Each resume and
 * pause logs the class's simple name and reports page start and end, under that name, to the
 * TCAgent and MobclickAgent analytics agents, so each subclass is tracked as its own page. The
 * launch helpers build explicit intents for a target class with optional extras.
 */
package com.bridevan.mjmh.base.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.bridevan.mjmh.app.App;
import com.bridevan.mjmh.utils.ILog;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * <pre>
 *     desc   : 基类
 * </pre>
 */

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy; the two keep App's activity list matched to
        // live activities.
        App.getInstance().addActivity(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);              //全局固定竖屏
    }

    @Override
    protected void onResume() {
        super.onResume();
        ILog.x("onResume 执行了！ = " + getClass().getSimpleName());
        // Start and end calls use the same simple name as onPause, so each pair matches.
        TCAgent.onPageStart(this, getClass().getSimpleName());
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ILog.x("onPause 执行了！ = " + getClass().getSimpleName());
        // Page end is reported after super.onPause, mirroring the start reported in onResume.
        TCAgent.onPageEnd(this, getClass().getSimpleName());
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    public void launchActivity(Class<?> cls) {
        launchActivityWithBundle(cls, null);
    }

    public void launchActivityForResult(Class<?> cls, int requestCode) {
        launchActivityForResultWithBundle(cls, null, requestCode);
    }

    /**
     * A null bundle adds no extras; requestCode comes back in onActivityResult.
     */
    public void launchActivityForResultWithBundle(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void launchActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Returns the simple class name; onResume and onPause compute this name themselves rather than
     * calling here.
     */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistered after super.onDestroy.
        App.getInstance().removeActivity(this);
    }

    /**
     * 重置页码，由子类覆盖
     */
    protected void resetPaging() {

    }
}
