/*
 * Shows the user's coupons on two swipeable pages: vouchers (type 1) and pick-up card coupons
 * (type 2). A radio group is kept in step with the pager in both directions. Each resume fetches
 * both lists. Each response fills its list field, adds the end-of-list footer and binds an
 * adapter; an empty list gets an empty adapter and no footer instead. Tapping a use button either
 * sends an online coupon to the main screen or asks for confirmation and posts the use. After a
 * use, only that coupon's type is reloaded, chosen through the shared currentType field.
 */
package com.bridevan.mjmh.activity.my;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.adapter.EmptyListAdapter;
import com.bridevan.mjmh.adapter.MyPagerAdapter;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.my.MyCouponBean;
import com.bridevan.mjmh.binding.MyCouponActivityBinding;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.http.network.SimpleObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.views.MyListView;
import com.bridevan.mjmh.views.dialog.UseCouponDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券列表
 */
public class MyCouponActivity extends ActionBarActivity<MyCouponActivityBinding> {

    /**
     * Page 0 and page 1 of the pager, in the order they are added to the pager adapter in
     * initView.
     */
    private MyListView voucherListView;
    private MyListView pickCardListView;

    /**
     * Lists last received for each type. They are null until the first response, and a response
     * can set them to null or empty again, which bindCouponList shows with the empty adapter.
     */
    private List<MyCouponBean.DataBean> voucherCoupons;
    private List<MyCouponBean.DataBean> pickCardCoupons;

    /**
     * Passed to bindCouponList as its adapter argument. That method assigns only its parameter, so
     * these fields keep their value and each non-empty load builds a new adapter.
     */
    private CommonAdapter voucherAdapter;
    private CommonAdapter pickCardAdapter;

    /**
     * Page values handed to loadCoupons; the request itself always asks for page 1 with up to 99
     * items.
     */
    private int pageSize = 10;
    private int voucherPage = 1;
    private int pickCardPage = 1;
    /**
     * Type of the last load, or of the last coupon tapped for use; requestUseCoupon reloads this
     * type after a use succeeds.
     */
    private int currentType = 1;
    /**
     * Starts true and is set again whenever a load's type differs from currentType; while it is
     * true, a response replaces the stored list instead of appending to it.
     */
    private boolean refreshPending = true;
    private UseCouponDialog confirmDialog;
    /**
     * End-of-list footers; showNoMoreFooter and hideNoMoreFooter pick one by comparing the list
     * view with pickCardListView.
     */
    private View noMoreView;
    private View pickCardNoMoreView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_coupon);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.my_coupon));

        // Inflated against the pager for its layout params without being attached to it.
        voucherListView = (MyListView) LayoutInflater.from(this).inflate(R.layout.layout_listview, binding.viewPager, false);
        pickCardListView = (MyListView) LayoutInflater.from(this).inflate(R.layout.layout_listview, binding.viewPager, false);
        // A view has one parent, so each list gets a footer of its own.
        noMoreView = View.inflate(this, R.layout.layout_no_more, null);
        pickCardNoMoreView = View.inflate(this, R.layout.layout_no_more, null);

        ArrayList<MyListView> views = new ArrayList<>();
        views.add(voucherListView);
        views.add(pickCardListView);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(this);
        pagerAdapter.setViews(views);
        binding.viewPager.setAdapter(pagerAdapter);

        MyPageListener myPageListener = new MyPageListener();
        binding.viewPager.addOnPageChangeListener(myPageListener);

        // Picking a tab moves the pager, and the page listener checks the tab for a swipe, so the
        // two stay in step both ways.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChanged(group, checkedId));

        // Called by hand because adding a listener does not report the page already shown.
        // Checking the voucher button also runs onTabChanged, which moves to page 0, where the
        // pager already is.
        myPageListener.onPageSelected(0);
    }

    /**
     * Maps the checked button to a page; any other id leaves the pager where it is.
     */
    private void onTabChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbt_voucher:
                binding.viewPager.setCurrentItem(0);
                break;
            case R.id.rbt_pick_card:
                binding.viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Only page selection matters here, so the scroll callbacks are left empty.
     */
    public class MyPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    binding.rbtVoucher.setChecked(true);
                    break;
                case 1:
                    binding.rbtPickCard.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are fetched on every resume, so coming back from another screen shows fresh
        // data.
        loadCoupons(1, voucherPage, pageSize); // 代金券
        loadCoupons(2, pickCardPage, pageSize); // 取卡券
    }

    /**
     * The page and size arguments are not used; the request always asks for page 1 with up to 99
     * items. type selects both the list field and the list view that the response fills.
     */
    private void loadCoupons(final int type, int page, int size) {
        // After onResume the last call is type 2, so currentType is 2 until another load runs or
        // a coupon is tapped for use.
        if (currentType != type) refreshPending = true;
        currentType = type;

        RetrofitMy.getInstance().getCouponList(type, 1, 99, new MyObserver<MyCouponBean>() {
            @Override
            protected void onSuccess(BaseResponse<MyCouponBean> myCouponBeanBaseResponse) {
                // type is the final parameter captured by this callback, not currentType, which a
                // later call may already have changed.
                switch (type) {
                    case 1:
                        // Every load asks for the whole list, so a pending refresh replaces it
                        // with the server list, which may itself be null.
                        if (!refreshPending && voucherCoupons != null && voucherCoupons.size() > 0) {
                            for (MyCouponBean.DataBean data : myCouponBeanBaseResponse.getData().data) {
                                voucherCoupons.add(data);
                            }
                        } else {
                            voucherCoupons = myCouponBeanBaseResponse.getData().data;
                        }

                        // The footer is added before binding; bindCouponList removes it again when
                        // the list turns out null or empty.
                        showNoMoreFooter(voucherListView);
                        bindCouponList(voucherCoupons, voucherListView, voucherAdapter, 1);
                        break;
                    case 2:
                        if (!refreshPending && pickCardCoupons != null && pickCardCoupons.size() > 0) {
                            for (MyCouponBean.DataBean data : myCouponBeanBaseResponse.getData().data) {
                                pickCardCoupons.add(data);
                            }
                        } else {
                            pickCardCoupons = myCouponBeanBaseResponse.getData().data;
                        }
                        showNoMoreFooter(pickCardListView);
                        bindCouponList(pickCardCoupons, pickCardListView, pickCardAdapter, 2);
                        break;
                }
            }
        });
    }

    /**
     * With a null or empty list, removes the footer and shows the empty-list adapter. Otherwise it
     * builds an adapter over coupons only when adapter is null. The new adapter is set on the list
     * view but, being a parameter, is not stored back in the caller's field.
     */
    private void bindCouponList(final List<MyCouponBean.DataBean> coupons, ListView listView, CommonAdapter adapter, final int type) {
        if (coupons == null || coupons.size() <= 0) {
            hideNoMoreFooter(listView);
            listView.setAdapter(new EmptyListAdapter(this));
            return;
        }
        if (adapter == null) {
            adapter = new CommonAdapter<MyCouponBean.DataBean>(this, R.layout.item_coupon_list, coupons) {
                @Override
                protected void convert(ViewHolder2 holder, final MyCouponBean.DataBean dataBean, int position) {
                    // Type 1 shows the amount and a threshold line built from
                    // order_amount_condition and amount. Type 2 shows only the pick-up text and
                    // hides the price and name.
                    if (type == 1) {
                        holder.setVisible(R.id.tv_price, true);
                        holder.setVisible(R.id.tv_name, true);
                        holder.setText(R.id.tv_name, getString(R.string.voucher));
                        StringUtils.setHtmlTextToTextView((TextView) holder.getView(R.id.tv_price), getString(R.string.yuan_xxx_big, StringUtils.doubleTrans(dataBean.amount)));
                        holder.setText(R.id.tv_describe, getString(R.string.man_xxx_jian_xxx, StringUtils.doubleTrans(dataBean.order_amount_condition), StringUtils.doubleTrans(dataBean.amount)));
                    } else {
                        holder.setText(R.id.tv_describe, getString(R.string.pick_up_card));
                        holder.setVisible(R.id.tv_price, false);
                        holder.setVisible(R.id.tv_name, false);
                    }
                    GlideUtil.loadHtImage(MyCouponActivity.this, dataBean.image_path, R.drawable.bg_coupon_default, (ImageView) holder.getView(R.id.iv_goods));
                    holder.setText(R.id.tv_title, dataBean.title);
                    holder.setText(R.id.tv_time, getString(R.string.expire_time_xxx, dataBean.coupon_type_expire_time));
                    holder.setOnClickListener(R.id.bt_now_use, view -> onCouponClick(dataBean, view));
                    // use_state 2 takes precedence over the expiry check: a used coupon shows only
                    // the used mark, whatever its expire time.
                    if (dataBean.use_state == 2) {
                        // 已使用
                        holder.setVisible(R.id.iv_used, true);
                        holder.setVisible(R.id.bt_now_use, false);
                        holder.setVisible(R.id.iv_expire, false);
                    } else {
                        holder.setVisible(R.id.iv_used, false);
                        // A true result from isExpireTime is treated as still valid and shows the
                        // use button; false shows the expired mark instead.
                        if (AndroidUtils.isExpireTime(dataBean.coupon_type_expire_time)) {
                            // 未过期
                            holder.setVisible(R.id.bt_now_use, true);
                            holder.setVisible(R.id.iv_expire, false);
                        } else {
                            holder.setVisible(R.id.bt_now_use, false);
                            holder.setVisible(R.id.iv_expire, true);
                        }
                    }
                }

                // Online coupons (online == 1) open the main screen with tab 3 and close this one.
                // Any other value goes through the confirmation dialog and the use request.
                private void onCouponClick(MyCouponBean.DataBean dataBean, View view) {
                    if (dataBean.online == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("tab", 3);
                        launchActivityWithBundle(MainActivity.class, bundle);
                        finish();
                    } else {
                        // The list of the coupon used is the one reloaded after the use.
                        currentType = type;
                        showConfirmDialog(dataBean.id);
                    }
                }
            };
            listView.setAdapter(adapter);
        }
    }

    /**
     * Adds the footer only when the list has none, so repeated loads do not stack footers. The
     * footer is added as not selectable, with footer dividers turned off.
     */
    private void showNoMoreFooter(ListView listView) {
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(listView == pickCardListView ? pickCardNoMoreView : noMoreView, null, false);
            listView.setFooterDividersEnabled(false);
        }
    }

    /**
     * Removes this list view's own footer if any footer is present.
     */
    private void hideNoMoreFooter(ListView listView) {
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(listView == pickCardListView ? pickCardNoMoreView : noMoreView);
        }
    }

    /**
     * One dialog is reused across taps; its confirm listener is replaced each time, so confirming
     * uses the coupon tapped last.
     */
    private void showConfirmDialog(final int couponId) {
        if (confirmDialog == null) {
            confirmDialog = new UseCouponDialog(this);
        }
        confirmDialog.setOnConfirmListener(() -> useCoupon(couponId));
        confirmDialog.show();
    }

    private void useCoupon(int couponId) {
        requestUseCoupon(couponId);
    }

    private void requestUseCoupon(int couponId) {
        RetrofitMy.getInstance().getCouponUse(couponId, new SimpleObserver() {

            // super.onSuccess runs before the reload, and the reload is tied to this success path
            // alone.
            @Override
            protected void onSuccess(BaseResponse<String> baseResponse) {
                super.onSuccess(baseResponse);
                // Only currentType, the type of the coupon used, is reloaded; the page and size
                // arguments do not reach the request.
                loadCoupons(currentType, 1, 10);
            }
        });
    }
}
