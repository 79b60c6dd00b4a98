/*
 * Lists the user's custom orders in a ViewPager of list views, one page per tab, and lets each
 * order be cancelled, deleted or paid. Selecting a page, by swipe or by tab tap, sets the current
 * list view and maps its position to a server status code that loadOrders fetches page by page.
 * Each nonempty reply flows through refreshList into a single adapter shared by every page, which
 * either replaces or appends rows depending on the needRefresh flag. The fields page, orderStatus,
 * orders, needRefresh and currentListView are shared state, and loadOrders relies on
 * currentListView being set first. Cancel and delete go through confirm dialogs, then server calls
 * that reload or remove rows; paying hands the order to the activity's WXManager.
 */
package com.bridevan.mjmh.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.FragmentOrderBinding;
import com.bridevan.mjmh.activity.my.MyOrderActivity;
import com.bridevan.mjmh.adapter.EmptyListAdapter;
import com.bridevan.mjmh.adapter.MyPagerAdapter;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.custom.CustomOrderBean;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.TabEntity;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.WXManager;
import com.bridevan.mjmh.views.MyListView;
import com.bridevan.mjmh.views.dialog.TipsDialog;
import com.bridevan.mjmh.views.dialog.PaySelectDialog;

import java.util.ArrayList;
import java.util.List;

public class CustomOrderFragment extends NoTitleFragment<FragmentOrderBinding>{

    /**
     * Highest page number reported by the latest reply; loadNextPage compares page against it.
     */
    private int lastPage = 0;
    private int total = 0;
    private int pageSize = 10;
    /**
     * One-based page to request next; reset to 1 whenever the status changes or an order is
     * cancelled.
     */
    private int page = 1;
    private MyOrderActivity orderActivity;
    private WXManager wxManager;
    private PaySelectDialog payDialog;
    private TipsDialog deleteDialog;
    private TipsDialog cancelDialog;
    private CommonAdapter orderAdapter;
    /**
     * Server status code of the tab being shown, starting at 0 so the first tab's status 0 counts
     * as unchanged.
     */
    private int orderStatus;
    /**
     * Holds only the orders of the most recent reply, not the whole list; refreshList hands this
     * one page to the adapter.
     */
    private List<CustomOrderBean.DataBean> orders;
    private MyListView currentListView;
    private List<MyListView> listViews;
    /**
     * True when the next nonempty reply must replace the adapter's rows rather than be appended as
     * a further page.
     */
    private boolean needRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MyOrderActivity, whose WXManager is later used for payment; any other
        // host fails this cast.
        orderActivity = (MyOrderActivity) getActivity();
        wxManager = orderActivity.getWxManager();
        resetState();
    }

    @Override
    protected void resetState() {
        super.resetState();
        setupTabs();
    }

    /**
     * 设置tab
     */
    private void setupTabs() {
        // A list view is inflated per status label, so the tab count and page count both equal the
        // length of Constant.ORDER_STATUS_CUSTOM.
        listViews = new ArrayList<>();
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < Constant.ORDER_STATUS_CUSTOM.length; i++) {
            tabEntities.add(new TabEntity(Constant.ORDER_STATUS_CUSTOM[i]));
            MyListView listView = (MyListView) View.inflate(getActivity(), R.layout.my_listview, null);
            listViews.add(listView);
        }
        contentBinding.tabLayout.setTabData(tabEntities);
        MyPagerAdapter adapter = new MyPagerAdapter(getActivity());
        adapter.setViews(listViews);
        contentBinding.viewPager.setAdapter(adapter);
        MyPageListener listener = new MyPageListener();
        contentBinding.viewPager.addOnPageChangeListener(listener);
        // Tab taps only move the pager; the pager listener then sets the list view, syncs the tab
        // and loads data.
        contentBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 点击的时候回调
                contentBinding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Called by hand because adding a page listener does not report the page already shown;
        // this sets currentListView and loads the first tab.
        listener.onPageSelected(0);
    }

    /**
     * 加载订单
     * @param status
     */
    protected void loadOrders(int status) {
        // A different status starts over at page 1 and marks the reply as a replacement; the same
        // status keeps page, which is how load-more requests pass through here. E.g. moving from
        // status 0 to 20 sets page 1 and needRefresh true.
        if(this.orderStatus != status){
            this.orderStatus = status;
            needRefresh = true;
            page = 1;
        }
        RetrofitOther.getInstance().getCustomOrderList(status, page, pageSize, new MyObserver<CustomOrderBean>() {
            @Override
            protected void onSuccess(BaseResponse<CustomOrderBean> respon) {
                // The answer for a tab left meanwhile is dropped.
                if (status != orderStatus) return;
                orders = respon.getData().data;
                lastPage = respon.getData().last_page;
                total = respon.getData().total;
                // Any empty reply, whether for page 1 or a later page, takes the else branch,
                // which swaps in the empty-list adapter and disables the list.
                if (orders != null && orders.size() > 0) {
                    currentListView.setEnabled(true);
                    currentListView.setDividerHeight(20);
                    refreshList();
                } else {
                    currentListView.setDividerHeight(0);
                    currentListView.setEnabled(false);
                    currentListView.setAdapter(new EmptyListAdapter(orderActivity));
                }
            }
        });
    }

    /**
     * 刷新订单
     */
    private void refreshList() {
        if(orderAdapter == null){
            // The adapter is built once, around the first nonempty page, and then reused on every
            // tab's list view.
            orderAdapter = new CommonAdapter<CustomOrderBean.DataBean>(getActivity(), R.layout.item_order_cutom, orders) {
                @Override
                protected void convert(ViewHolder2 viewHolder, CustomOrderBean.DataBean item, int position) {
                    // State 1 offers cancel and pay, 10 only delete, 20 only cancel; any other
                    // value sets none of the state text or button visibility.
                    switch (item.state) {
                        case 1://待付款
                            viewHolder.setText(R.id.tv_state, getString(R.string.no_pay));
                            viewHolder.setVisible(R.id.bt_cancel, true);
                            viewHolder.setVisible(R.id.bt_go_pay, true);
                            viewHolder.setVisible(R.id.bt_delete, false);
                            break;
                        case 10://已取消
                            viewHolder.setText(R.id.tv_state, getString(R.string.canceled));
                            viewHolder.setVisible(R.id.bt_delete, true);
                            viewHolder.setVisible(R.id.bt_cancel, false);
                            viewHolder.setVisible(R.id.bt_go_pay, false);
                            break;
                        case 20://已付款
                            viewHolder.setText(R.id.tv_state, getString(R.string.paid));
                            viewHolder.setVisible(R.id.bt_cancel, true);
                            viewHolder.setVisible(R.id.bt_go_pay, false);
                            viewHolder.setVisible(R.id.bt_delete, false);
                            break;

                    }
                    ((TextView)viewHolder.getView(R.id.tv_order_num)).setText(getString(R.string.order_num_xxx, item.order_sn));
                    StringUtils.setHtmlTextToTextView(((TextView)viewHolder.getView(R.id.tv_total_price)), getString(R.string.total_xxx_yuan, item.should_pay_amount));
                    // Each lambda captures this row's item and position, so the buttons act on the
                    // order the row was drawn for.
                    viewHolder.setOnClickListener(R.id.bt_cancel, view -> onCancelClick(item, view));
                    viewHolder.setOnClickListener(R.id.bt_delete, view -> onDeleteClick(item, position, view));
                    viewHolder.setOnClickListener(R.id.bt_go_pay, view -> onGoPayClick(item, view));
                    GlideUtil.loadHtImage(getActivity(), item.cover_image, (ImageView) viewHolder.getView(R.id.iv_picture));
                    viewHolder.setText(R.id.tv_title, item.title);
                    viewHolder.setText(R.id.tv_time, item.price_title+" "+getString(R.string.designer)+":"+item.designer_name);
                    viewHolder.setText(R.id.tv_price, getString(R.string.yuan_xxx, item.price));

                }

                private void onCancelClick(CustomOrderBean.DataBean item, View view) {
                    confirmCancel(item.order_sn);
                }

                private void onDeleteClick(CustomOrderBean.DataBean item, int position, View view) {
                    confirmDelete(item.order_sn, position);
                }

                private void onGoPayClick(CustomOrderBean.DataBean item, View view) {
                    showPayDialog(item.should_pay_amount, item.order_sn);
                }
            };
            bindListAdapter();
            // Cleared here because the first page was already given to the constructor; left set,
            // the next page would replace rather than append.
            needRefresh = false;
        }else {
            // A tab's list view gets the shared adapter and its load-more listener while it has
            // none or the empty-list one.
            if(currentListView.getAdapter() != orderAdapter){
                bindListAdapter();
            }
            // A tab change or a cancel sets the flag, so that reply replaces the rows; otherwise
            // the reply is a further page and is appended.
            if(needRefresh)  { //刷新
                needRefresh = false;
                orderAdapter.setData(this.orders);
            }else {//加载更多
                orderAdapter.addData(this.orders);
            }

        }
    }

    /**
     * 绑定适配器
     */
    private void bindListAdapter(){
        // Puts the shared adapter and the load-more callback on whichever list view is current at
        // the time of the call.
        currentListView.setAdapter(orderAdapter);
        currentListView.setOnLoadMoreListener(() -> onLoadMore());
    }

    /**
     *  加载更多
     */
    private void onLoadMore(){
        loadNextPage();
    }

    /**
     * 删除确认框
     * @param orderNum
     * @param position
     */
    private void confirmDelete(String orderNum, int position){
        if (deleteDialog == null){
            deleteDialog = new TipsDialog(getActivity(), "是否删除当前订单？");
        }
        // The dialog is reused, so its confirm listener is replaced on each call to target the
        // order and position just tapped.
        deleteDialog.setOnConfirmListener(() -> performDelete(orderNum, position));
        deleteDialog.show();
    }

    /**
     * 执行删除
     * @param orderNum
     * @param position
     */
    private void performDelete(String orderNum, int position) {
        requestDeleteOrder(orderNum, position);
    }

    /**
     * 取消确认框
     * @param orderNum
     */
    private void confirmCancel(String orderNum){
        if (cancelDialog == null){
            cancelDialog = new TipsDialog(getActivity(), "是否取消当前订单？");
        }
        cancelDialog.setOnConfirmListener(() -> performCancel(orderNum));
        cancelDialog.show();
    }

    /**
     * 执行取消
     * @param orderNum
     */
    private void performCancel(String orderNum) {
        requestCancelOrder(orderNum);
    }

    /**
     * 请求删除订单
     * @param orderNum
     * @param position
     */
    private void requestDeleteOrder(String orderNum, int position) {
        RetrofitOther.getInstance().deleteCutomOrder(orderNum, new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> respon) {
                super.onSuccess(respon);
                // Removes the row only when its position is not above the first visible row; e.g.
                // position 5 with first visible 3 gives 2 and is removed, while position 2 with
                // first visible 4 gives -2 and stays.
                int firstVisiblePosition = currentListView.getFirstVisiblePosition();
                if (position - firstVisiblePosition >= 0) {
                    orderAdapter.remove(position);
                }
            }
        });
    }

    /**
     * 请求取消订单
     * @param orderNum
     */
    private void requestCancelOrder(String orderNum) {
        RetrofitOther.getInstance().getCustomCancelOrder(orderNum, new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> respon) {
                super.onSuccess(respon);
                // loadOrders sees an unchanged status and would leave the flags alone, so they are
                // set here to fetch page 1 and replace the rows.
                needRefresh = true;
                page = 1;
                loadOrders(orderStatus);
            }
        });
    }

    /**
     * 显示支付选择框
     * @param price
     * @param orderNo
     */
    private void showPayDialog(String price, String orderNo){
        if(payDialog == null){
            payDialog = new PaySelectDialog(getActivity());
        }
        // 每次都绑定当前订单号
        payDialog.setListener(payType -> startWxPay(orderNo, payType));
        payDialog.show();
        // The dialog instance is shared by all orders, so the price is written on every call,
        // after show().
        payDialog.setPriceText(price);
    }

    /**
     * 发起支付
     * @param orderNo
     * @param payType
     */
    private void startWxPay(String orderNo, String payType) {
        // Only the WeChat choice starts a payment; any other payType returns without action.
        if(payType.equals(getString(R.string.wx))){
            wxManager.goServiceQuestPayInfo(orderNo, 5);
        }
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // E.g. on page 2 of lastPage 3 this loads page 3; the next call finds 3 < 3 false and
        // shows the no-more toast.
        if (page < lastPage) {
            ++page;
            loadOrders(orderStatus);
        } else {
            ToastUtil.showToast(R.string.tips_no_more);
        }
        // The load-more indicator is closed right away in both branches, before any next-page
        // reply arrives.
        currentListView.loadMoreComplete();
    }

    /**
     * Drives data loading: each selected page becomes currentListView and its tab is highlighted
     * before the request starts.
     */
    public class MyPageListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentListView = listViews.get(position);
            contentBinding.tabLayout.setCurrentTab(position);
            // Tab positions map to server codes out of order: 2 is paid (20) and 3 is cancelled
            // (10); any other position falls back to all (0).
            switch (position){

                case 0: //全部
                    loadOrders(0);
                    break;

                case 1: //待付款
                    loadOrders(1);
                    break;

                case 2: //已付款
                    loadOrders(20);
                    break;

                case 3: //已取消
                    loadOrders(10);
                    break;

                default: //默认加载所有
                    loadOrders(0);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
