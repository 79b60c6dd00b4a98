/*
 * Shows the certification screen and handles the camera permission for it. On create, the stored
 * UserInfo decides which fragment goes into ll_content. A zhima_auth value of 2 shows the success
 * fragment with the name and ID card number as arguments, and anything else, including no user,
 * shows the certification form. A fragment asks for the camera by first registering a
 * PermissionGrantedCallback and then calling requestCameraPermission. The system result is routed
 * through PermissionHelper back to requestPermissionsSuccess or requestPermissionsFail.
 */
package com.bridevan.mjmh.activity.my;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.binding.ActivityNoneBinding;
import com.bridevan.mjmh.fragment.certificate.CertificateFragment;
import com.bridevan.mjmh.fragment.certificate.CertificateSuccFragment;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.permission.PermissionHelper;
import com.bridevan.mjmh.utils.permission.PermissionInterface;

public class CertificationActivity extends ActionBarActivity<ActivityNoneBinding> implements PermissionInterface {

    private PermissionHelper permissionHelper;
    private PermissionGrantedCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_none);
        permissionHelper = new PermissionHelper(this, this);
        showCertificationStatus();
    }

    private void showCertificationStatus() {
        setTitle(getString(R.string.certification));
        if (UserInfo.get() != null && UserInfo.get().member.zhima_auth == 2) {
            //认证成功
            CertificateSuccFragment frag = new CertificateSuccFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment was just created, so isAdded() is false and the add always happens.
            if (!frag.isAdded()) {
                transaction.add(R.id.ll_content, frag);
            }
            Bundle bundle = new Bundle();
            bundle.putString("name", UserInfo.get().member.real_name );
            bundle.putString("cardNo", UserInfo.get().member.id_card);
            // Arguments are set before commit, so they are in place when the fragment is attached.
            frag.setArguments(bundle);;
            transaction.show(frag).commit();
        } else {
            //未认证或认证失败
            CertificateFragment frag = new CertificateFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!frag.isAdded()) {
                transaction.add(R.id.ll_content, frag);
            }
            transaction.show(frag).commit();
        }
    }

    /**
     * 请求相机权限
     */
    public void requestCameraPermission() {
        // Request code 4 is passed on, but neither result handler reads it.
        permissionHelper.requestPermissions(Manifest.permission.CAMERA, 4);
    }

    /**
     * 设置回调
     */
    public void setPermissionCallback(PermissionGrantedCallback callback) {
        permissionCallback = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper is fed the result first, so its success or fail callback runs before the base
        // handling.
        permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        // setPermissionCallback must have been called before the request, since the stored
        // callback is invoked directly.
        permissionCallback.onPermissionGranted();
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        ToastUtil.showToast(R.string.tips_quest_camera_permission);
    }

    /**
     * 权限回调
     */
    public interface PermissionGrantedCallback{
        void onPermissionGranted();
    }
}
