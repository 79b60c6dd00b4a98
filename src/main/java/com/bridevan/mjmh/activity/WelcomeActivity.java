/*
 * Launch screen that loads the saved token, asks the server whether this build needs an update and
 * then moves on. Every path ends in openNextPage, which picks the guide when there is no token and
 * the main screen otherwise. Those paths are a response with no data, a failure, an error, or
 * postponing in the update dialog. Choosing to update downloads the package off the main thread
 * and opens the system installer. Only a forced update keeps this screen alive, so that the dialog
 * can be shown again if the download fails.
 */
package com.bridevan.mjmh.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.VersionBean;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.views.dialog.VersionUpdateDialog;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okio.BufferedSink;
import okio.Okio;

/**
 * 启动页：读取保存的 token，检查新版本，然后进入首页或引导页
 */
public class WelcomeActivity extends BaseActivity {

    private static final int CLIENT_ID = 1;

    private VersionUpdateDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        StatusBarUtils.setStatusBar(this, false, true);
        StatusBarUtils.setStatusTextColor(this, true);
        // Must run before checkVersion, because openNextPage reads Constant.TOKEN to choose
        // between the guide and the main screen.
        Constant.TOKEN = AndroidUtils.getSharedPreferencesString("token");
        checkVersion();
    }

    private void checkVersion() {
        RetrofitCommon.getInstance().getCheckVersion(CLIENT_ID, versionCode(), new MyObserver<VersionBean>() {
            @Override
            protected void onSuccess(BaseResponse<VersionBean> response) {
                // no data: this build is the newest
                if (response.data == null) {
                    openNextPage();
                } else {
                    showUpdateDialog(response.data);
                }
            }

            // A failed or broken check never blocks startup: both callbacks go straight on.
            @Override
            protected void onFailure(BaseResponse response) {
                openNextPage();
            }

            @Override
            public void onError(Throwable e) {
                openNextPage();
            }
        });
    }

    /**
     * Reads versionCode from the installed package. If the package cannot be found, the check is
     * sent with 0.
     */
    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showUpdateDialog(VersionBean version) {
        // is_force 1 means forced. Any other value lets the user postpone, and the app then goes
        // on as if no update existed.
        final boolean force = version.is_force == 1;
        updateDialog = new VersionUpdateDialog(this, force);
        updateDialog.setVersion(version);
        updateDialog.setListener(new VersionUpdateDialog.UpdateListener() {
            @Override
            public void onUpdate() {
                download(force);
            }

            @Override
            public void onLater() {
                openNextPage();
            }
        });
        updateDialog.show();
    }

    /**
     * Downloads the package and opens the installer; a forced update stays here, else the app goes on.
     */
    private void download(boolean force) {
        // The package is written to the app cache under a fixed name, so a later download
        // overwrites it.
        final File apk = new File(getCacheDir(), "mjmh_update.apk");
        // The download and the file write run on the io scheduler. Try-with-resources closes the
        // sink even when writeAll throws, and any exception reaches the error handler below on the
        // main thread.
        Observable.fromCallable(() -> {
            try (BufferedSink sink = Okio.buffer(Okio.sink(apk))) {
                sink.writeAll(RetrofitCommon.getInstance().getDownloadFile().source());
            }
            // The installer gets a content URI through FileProvider. The authority is the package
            // name plus .fileprovider and must match the provider the app declares, and
            // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the file.
            return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)), e -> {
                    ToastUtil.showToast("下载失败，请稍后重试");
                    // After a failed forced update, the same dialog is shown again so the user can
                    // retry.
                    if (force) {
                        updateDialog.show();
                    }
                });
        // A normal update does not wait: the app moves on at once, while the download continues in
        // the subscription above.
        if (!force) {
            openNextPage();
        }
    }

    private void openNextPage() {
        // Several callbacks can reach this method. Once finish has been called, later calls do
        // nothing, so the next page opens only once.
        if (isFinishing()) {
            return;
        }
        if (StringUtils.isEmpty(Constant.TOKEN)) {
            launchActivity(GuideActivity.class);
        } else {
            launchActivity(MainActivity.class);
        }
        finish();
    }
}
