/*
 * Hosts the app's five-tab main screen. A tab bar decides which of five stacked fragments is
 * visible, and the activity also tracks location, opens pages for pending targets and requires two
 * back presses to exit. onCreate requests location permission, builds the tabs, then either
 * creates the fragments or recovers them by tag before choosing a tab. Selecting a tab calls
 * switchTab, which hides four fragments and shows one in a single transaction. A target string
 * held in App is consumed by handleTarget from onResume or onNewIntent and then cleared, so each
 * target opens its page once.
 */
package com.bridevan.mjmh.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.ActivityMainBinding;
import com.bridevan.mjmh.activity.custom.CustomDetailActivity;
import com.bridevan.mjmh.activity.house.NewHouseDetailActivity;
import com.bridevan.mjmh.activity.house.RentHouseDetailActivity;
import com.bridevan.mjmh.activity.main.ActiveDetailActivity;
import com.bridevan.mjmh.activity.store.GoodsDetailActivity;
import com.bridevan.mjmh.app.App;
import com.bridevan.mjmh.base.activity.BaseActivity;
import com.bridevan.mjmh.fragment.main.HomeFragment;
import com.bridevan.mjmh.fragment.main.HouseFragment;
import com.bridevan.mjmh.fragment.main.InfoFragment;
import com.bridevan.mjmh.fragment.main.MyFragment;
import com.bridevan.mjmh.fragment.main.StoreFragment;
import com.bridevan.mjmh.utils.AppUtil;
import com.bridevan.mjmh.utils.BannerUtils;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StatusBarUtils;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.TabEntity;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.permission.PermissionHelper;
import com.bridevan.mjmh.utils.permission.PermissionInterface;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements PermissionInterface {

    private ActivityMainBinding binding;
    private HomeFragment homeFragment;
    private HouseFragment houseFragment;
    private InfoFragment infoFragment;
    private StoreFragment storeFragment;
    private MyFragment myFragment;
    /**
     * Titles, unselected icons and selected icons are parallel arrays: index i of each describes
     * tab i, and the case numbers in switchTab rely on this same order.
     */
    private String[] tabTitles = {"家居", "房产", "发现", "商城", "我的"};
    private int[] tabIcons = {R.drawable.icon_custom_unselected, R.drawable.icon_house_unselected, R.drawable.icon_find_unselected, R.drawable.icon_store_unselected, R.drawable.icon_my_unselected};
    private int[] tabSelectedIcons = {R.drawable.icon_custom_select, R.drawable.icon_house_select, R.drawable.icon_find_select, R.drawable.icon_store_select, R.drawable.icon_my_select};
    /**
     * Filled once by initTabs and handed to the tab layout as its data.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
    private PermissionHelper permissionHelper;
    private BannerUtils bannerUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ILog.x(getPageName() + " : onCreate ");
        super.onCreate(savedInstanceState);
        bannerUtils = new BannerUtils(this);
        permissionHelper = new PermissionHelper(this, this);
        // The result for request code 5 comes back through requestPermissionsSuccess or
        // requestPermissionsFail. Only on success does requestLocation run, so latitude and
        // longitude stay 0.0 until a fix is delivered.
        permissionHelper.requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, 5);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        StatusBarUtils.setStatusBar(this, false, false);
        StatusBarUtils.setStatusTextColor(this, true);
        // The tabs must exist before switchTab runs, because switchTab reads and sets the tab
        // layout's current tab.
        initTabs();
        initFragments(savedInstanceState);
        // When restoring, the saved index is only handed to the tab layout and switchTab is not
        // called directly here. getInt yields 0 if the key is absent.
        if (null != savedInstanceState) {
            ILog.x("tab " + savedInstanceState.getInt(HOME_CURRENT_TAB_POSITION));
            binding.tabLayout.setCurrentTab(savedInstanceState.getInt(HOME_CURRENT_TAB_POSITION));
        } else {
            switchTab(0);
        }
    }

    /**
     * Returns the single BannerUtils created in onCreate, so every caller shares one instance. It
     * is null before onCreate.
     */
    public BannerUtils getBannerUtils() {
        return bannerUtils;
    }

    @Override
    protected void onStart() {
        ILog.x(getPageName() + " : onStart ");
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ILog.x(getPageName() + " : onResume ");
        // A non-empty target is set by PushActivity from a deep link or a push. It is handled on
        // every resume until handleTarget clears it.
        if (!StringUtils.isEmpty(App.getTarget())) {
            handleTarget();
        }
    }

    /**
     * Maps the target string to a detail screen. Any unlisted value, for example an info or video
     * type, opens MyWebViewActivity, which reads its page from WebBean when started without
     * extras. The two order targets open nothing but are still cleared.
     */
    private void handleTarget() {
        switch (App.getTarget()) {
            case "goods":
                launchActivity(GoodsDetailActivity.class);
                break;
            case "new_house":
                launchActivity(NewHouseDetailActivity.class);
                break;
            case "rent_house":
                launchActivity(RentHouseDetailActivity.class);
                break;
            case "custom":
                launchActivity(CustomDetailActivity.class);
                break;
            case "active":
                launchActivity(ActiveDetailActivity.class);
                break;
            case "custom_order":
            case "active_order":
                break;
            default:
                launchActivity(MyWebViewActivity.class);
                break;
        }
        // Clearing the target keeps the next onResume from launching the same page a second time.
        App.setTarget("");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ILog.x(getPageName() + " : onNewIntent ");
        if (!StringUtils.isEmpty(App.getTarget())) {
            handleTarget();
        } else {
            // With no pending target, the intent's "tab" extra chooses the tab. A missing key and
            // missing extras both lead to tab 0.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                switchTab(extras.getInt("tab", 0));
            } else {
                switchTab(0);
            }
        }
    }

    private void initTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            // TabEntity takes the selected icon before the unselected one, so the two arrays must
            // stay in this argument order.
            tabEntities.add(new TabEntity(tabTitles[i], tabSelectedIcons[i], tabIcons[i]));
        }

        binding.tabLayout.setTabData(tabEntities);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ILog.x("执行了几次");
                switchTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * On first creation all five fragments are added to the same container under fixed tags. On
     * recreation the fragment manager has already restored them, so they are looked up by those
     * same tags instead of being added again. The tags must match exactly between the two
     * branches; for example, InfoFragment lives under "customFragment".
     */
    private void initFragments(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null != savedInstanceState) {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("mainFragment");
            houseFragment = (HouseFragment) getSupportFragmentManager().findFragmentByTag("houseFragment");
            infoFragment = (InfoFragment) getSupportFragmentManager().findFragmentByTag("customFragment");
            storeFragment = (StoreFragment) getSupportFragmentManager().findFragmentByTag("storeFragment");
            myFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag("myFragment");
        } else {
            homeFragment = new HomeFragment();
            houseFragment = new HouseFragment();
            infoFragment = new InfoFragment();
            storeFragment = new StoreFragment();
            myFragment = new MyFragment();


            transaction.add(R.id.fl_body, homeFragment, "mainFragment");
            transaction.add(R.id.fl_body, houseFragment, "houseFragment");
            transaction.add(R.id.fl_body, infoFragment, "customFragment");
            transaction.add(R.id.fl_body, storeFragment, "storeFragment");
            transaction.add(R.id.fl_body, myFragment, "myFragment");
        }

        // On the restore path the transaction is empty, but it is committed all the same.
        transaction.commit();

    }

    /**
     * Brings the tab bar into line when called from code, such as from onCreate or onNewIntent,
     * then hides every fragment except the one for the position. For example, position 2 passes
     * home, store, my and house as the four to hide and info last as the one to show. A position
     * outside 0..4 still moves the tab bar but commits nothing, so fragment visibility is
     * unchanged.
     */
    public void switchTab(int position) {
        // The guard skips setCurrentTab when the call came from the tab layout's own select
        // listener, where the tab is already current.
        if (binding.tabLayout.getCurrentTab() != position) {
            binding.tabLayout.setCurrentTab(position);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:// 家居
                showOnlyFragment(transaction, myFragment, storeFragment, infoFragment, houseFragment, homeFragment);
                break;
            case 1:// 房产
                showOnlyFragment(transaction, homeFragment, storeFragment, infoFragment, myFragment, houseFragment);
                break;
            case 2:// 发现
                showOnlyFragment(transaction, homeFragment, storeFragment, myFragment, houseFragment, infoFragment);
                break;
            case 3: // 商城
                showOnlyFragment(transaction, homeFragment, myFragment, infoFragment, houseFragment, storeFragment);
                break;
            case 4:// 我的
                showOnlyFragment(transaction, homeFragment, houseFragment, infoFragment, storeFragment, myFragment);
                break;
        }
    }

    /**
     * The last argument is shown and the other four are hidden, all within the caller's
     * transaction. The commit allows state loss, so a switch after onSaveInstanceState, for
     * example from onNewIntent, does not throw.
     */
    private void showOnlyFragment(FragmentTransaction transaction, Fragment hideFragment1, Fragment hideFragment2,
                                  Fragment hideFragment3, Fragment hideFragment4, Fragment showFragment) {
        transaction.hide(hideFragment1);
        transaction.hide(hideFragment2);
        transaction.hide(hideFragment3);
        transaction.hide(hideFragment4);
        transaction.show(showFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Bundle key for the selected tab index. It is written in onSaveInstanceState and read back in
     * onCreate.
     */
    public static final String HOME_CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";

    @Override
    protected void onDestroy() {
        // Stops the network updates registered in requestLocation so the listener stops receiving
        // fixes once the activity is gone.
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (binding.tabLayout != null) {
            outState.putInt(HOME_CURRENT_TAB_POSITION, binding.tabLayout.getCurrentTab());
        }
    }


    /**
     * Latest coordinates in degrees, public so they can be read directly from outside. They are
     * only written by updateLocation.
     */
    public double latitude;
    public double longitude;

    /**
     * Takes the cached last fix for an immediate value, then subscribes to network-provider
     * updates if the network is connected. Everything is skipped when neither fine nor coarse
     * location permission is held. Without a network connection, only the cached fix is used.
     */
    private void requestLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location currentLocation = getLastLocation(locationManager);
        if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ILog.d(getPageName(), "onCreate: 没有权限 ");
            return;
        }
        updateLocation(currentLocation);
        if (AppUtil.isNetworkConnected(this)) {
            // Updates come at least 6000 ms apart and only after a move of at least 1 metre.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 6000, 1, locationListener);
        }
    }

    /**
     * Returns null when the manager is null or neither location permission is held. Otherwise it
     * returns a cached fix, and that result can itself be null if neither provider has one.
     */
    private Location getLastLocation(LocationManager locationManager) {
        if (null != locationManager) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            // 优先取 GPS 的最后位置，没有时取网络定位的最后位置
            Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastKnownLocation != null) {
                return lastKnownLocation;
            }
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return null;
    }

    /**
     * 实例化一个回调
     */
    LocationListener locationListener = new LocationListener() {
        // 当坐标改变时触发此函数
        @Override
        public void onLocationChanged(Location location) {
            // Each delivered fix overwrites latitude and longitude.
            updateLocation(location);
        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {
        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {
        }

        // Provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

    };

    /**
     * 更新位置信息
     */
    private void updateLocation(Location location) {
        // A null location leaves the previous coordinates in place; this matters because
        // getLastLocation can return null.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            ILog.x(getPageName() + " Latitude = " + latitude);
            ILog.x(getPageName() + " Longitude = " + longitude);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is passed first to the helper that issued the request; the two callbacks
        // below are its PermissionInterface hooks.
        permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        // Starts location for any granted code; this activity only issues code 5.
        requestLocation();
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        ToastUtil.showToast("位置权限获取失败，您将无法获得精确信息！");
    }

    private boolean exiting = false;
    /**
     * Its delayed message clears exiting, which closes the window for a second back press.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exiting = false;
        }
    };

    /**
     * The first back press sets the flag and schedules a reset 2000 ms later. A second press
     * inside that window finishes the activity and ends the process with System.exit(0). For
     * example, presses at 0 ms and 1500 ms exit the app, while presses at 0 ms and 2500 ms only
     * show the toast twice.
     */
    public void exitApp() {
        if (!exiting) {
            exiting = true;
            ToastUtil.showToast("再按一次退出程序");
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            // Back is handled here without calling super, so the default back handling never runs.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Components registered here see every touch that reaches this activity.
     */
    private ArrayList<TouchListener> touchListeners = new ArrayList<>();

    public void addTouchListener(TouchListener listener) {
        touchListeners.add(listener);
    }

    /**
     * A null listener is ignored.
     */
    public void removeTouchListener(TouchListener listener) {
        if (null != listener && null != touchListeners) {
            touchListeners.remove(listener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every listener is notified before normal dispatch, whichever view ends up consuming the
        // event. The listeners return nothing, so they cannot stop dispatch to super.
        for (TouchListener listener : touchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Callback for components that need raw touch events from the whole screen.
     */
    public interface TouchListener {
        void onTouchEvent(MotionEvent event);
    }
}
