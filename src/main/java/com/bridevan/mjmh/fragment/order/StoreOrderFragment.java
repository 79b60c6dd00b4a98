/*
 * Shows the store orders as one list per status tab inside a pager, fetching them a page at a time
 * and rendering each order's state, price and action buttons. Choosing a tab or swiping the pager
 * goes through MyPageListener, which calls loadOrders with that tab's status code; the response is
 * bound by bindOrderList into a single adapter that is shared by every tab's list view. The fields
 * pageIndex, needRefresh and currentStatus decide whether the next response replaces the list or
 * is appended to it. Cancel, confirm-receipt and delete calls reload or edit the shown list once
 * the server reports success.
 */
package com.bridevan.mjmh.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.CurrentLogisticsActivity;
import com.bridevan.mjmh.activity.my.MyOrderActivity;
import com.bridevan.mjmh.activity.my.OrderDetailActivity;
import com.bridevan.mjmh.adapter.EmptyListAdapter;
import com.bridevan.mjmh.adapter.MyPagerAdapter;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.my.StoreOrderBean;
import com.bridevan.mjmh.binding.FragmentOrderBinding;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.ArithUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.TabEntity;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.WXManager;
import com.bridevan.mjmh.views.MyListView;
import com.bridevan.mjmh.views.NiceImageView;
import com.bridevan.mjmh.views.dialog.PaySelectDialog;
import com.bridevan.mjmh.views.dialog.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderFragment extends NoTitleFragment<FragmentOrderBinding> {
    private MyPageListener pageListener;
    /**
     * One list view per status tab, in tab order; these are the pages the pager adapter shows.
     */
    private List<MyListView> pageListViews;
    /**
     * The shown tab's list, set on each page selection; every load, bind, load-more and delete
     * acts on this view.
     */
    private MyListView currentListView;
    /**
     * Set from each response; loadNextPage stops requesting once pageIndex reaches it.
     */
    private int lastPage = 0;
    private int totalCount = 0;
    private int pageSize = 10;      //每页加载的数据数
    /**
     * 1-based page number for the next request; it goes back to 1 on resume, on a status change
     * and after a cancel or confirmation.
     */
    private int pageIndex = 1;
    private List<StoreOrderBean.DataBean> orderList;
    /**
     * Created on the first non-empty response and then shared by all tabs, so switching tabs swaps
     * its data and never builds a new adapter.
     */
    private CommonAdapter orderAdapter;
    /**
     * When true, the next bind replaces the adapter data; when false, the next bind appends a page
     * to it.
     */
    private boolean needRefresh = false;
    private TipsDialog deleteDialog;
    private TipsDialog cancelDialog;
    private PaySelectDialog paymentDialog;
    /**
     * Server status code of the last loadOrders call. It starts at 0, which equals tab 0's code,
     * so only onResume resets paging for the first load.
     */
    private int currentStatus;
    private MyOrderActivity orderActivity;
    private WXManager wxManager;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast needs the host to be MyOrderActivity, which also supplies the shared payment
        // manager used by requestPay.
        orderActivity = (MyOrderActivity) getActivity();
        wxManager = orderActivity.getWxManager();
        resetState();
    }


    @Override
    protected void resetState() {
        super.resetState();
        // Rebuilding the tabs also replaces pageListener and the pager adapter, so any earlier
        // list views are dropped.
        setupTabs();
    }


    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        needRefresh = true;
        // Every resume goes back to page 1 and reloads the shown tab's status, replacing the list
        // contents. pageListener is set by setupTabs in onActivityCreated, which runs before this.
        pageListener.onPageSelected(contentBinding.viewPager.getCurrentItem());
    }


    private void setupTabs() {
        // The loop creates exactly one tab entry and one inflated list per entry of
        // Constant.ORDER_STATUS_STORE, so tab indexes and pager indexes line up.
        pageListViews = new ArrayList<>();
        // 加载tabMenu
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < Constant.ORDER_STATUS_STORE.length; i++) {
            tabList.add(new TabEntity(Constant.ORDER_STATUS_STORE[i]));
            //每个tab里面都是一个listView
            MyListView view = (MyListView) View.inflate(getActivity(), R.layout.my_listview, null);
            pageListViews.add(view);
        }
        contentBinding.tabLayout.setTabData(tabList);
        // 配置 MyListView适配器
        MyPagerAdapter adapter = new MyPagerAdapter(getActivity());
        adapter.setViews(pageListViews);
        contentBinding.viewPager.setAdapter(adapter);
        // 配置点击事件
        pageListener = new MyPageListener();
        // Pager selection is what triggers loading; the tab listener below only moves the pager,
        // so a swipe and a tab tap run the same path.
        contentBinding.viewPager.addOnPageChangeListener(pageListener);
        contentBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // When the tab is already current, the pager fires no selection, so tapping it
                // does not reload.
                contentBinding.viewPager.setCurrentItem(position);
            }


            // Reselecting the shown tab does nothing, so it neither refreshes nor scrolls the
            // list.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    public class MyPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // The tab strip is synced here as well, keeping it in step with a swipe.
            currentListView = pageListViews.get(position);
            contentBinding.tabLayout.setCurrentTab(position);
            // Maps tab position to the server's status code, e.g. tab 2 asks for status 4 and tab
            // 4 for status 16; any other position falls back to 0.
            switch (position) {
                case 0:
                    loadOrders(0);
                    break;
                case 1:
                    loadOrders(1);
                    break;
                case 2:
                    loadOrders(4);
                    break;
                case 3:
                    loadOrders(8);
                    break;
                case 4:
                    loadOrders(16);
                    break;
                default:
                    loadOrders(0);
                    break;
            }
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    protected void loadOrders(int status) {
        // A new status restarts at page 1 and replaces the list; the same status keeps pageIndex,
        // which lets loadNextPage append.
        if (currentStatus != status) {
            currentStatus = status;
            needRefresh = true;
            pageIndex = 1;
        }
        RetrofitMy.getInstance().getStoreOrderList(status, pageIndex, pageSize, new MyObserver<StoreOrderBean>() {
            @Override
            protected void onSuccess(BaseResponse<StoreOrderBean> response) {
                // The answer for a tab left meanwhile is dropped.
                if (status != currentStatus) return;
                // orderList holds only the page just received, not the whole list; the adapter
                // accumulates pages.
                orderList = response.getData().data;
                lastPage = response.getData().last_page;
                totalCount = response.getData().total;
                // An empty page shows the empty-list adapter and disables the view. Later binds on
                // this view then see a different adapter and attach the shared one again.
                if (orderList != null && orderList.size() > 0) {
                    currentListView.setEnabled(true);
                    currentListView.setDividerHeight(20);
                    bindOrderList();
                } else {
                    currentListView.setDividerHeight(0);
                    currentListView.setEnabled(false);
                    currentListView.setAdapter(new EmptyListAdapter(orderActivity));
                }
            }
        });
    }


    private void bindOrderList() {
        if (orderAdapter == null) {
            // The adapter is built from the first non-empty page; later pages reach it through
            // setData or addData.
            orderAdapter = new CommonAdapter<StoreOrderBean.DataBean>(getActivity(), R.layout.item_order_store, orderList) {
                @Override
                protected void convert(ViewHolder2 holder, StoreOrderBean.DataBean item, int position) {
                    // Sets the state label and which of the five buttons show for each order
                    // state. For example state 8 shows tracking and confirm only, and 32 and 64
                    // share one label with no buttons.
                    switch (item.order_state) {
                        //待付款
                        case 1:
                            holder.setText(R.id.tv_state, getString(R.string.no_pay));
                            holder.setVisible(R.id.bt_cancel, true);
                            holder.setVisible(R.id.bt_go_pay, true);
                            holder.setVisible(R.id.bt_delete, false);
                            holder.setVisible(R.id.bt_tracking, false);
                            holder.setVisible(R.id.bt_confirm, false);
                            break;
                        //待发货
                        case 4:
                            holder.setText(R.id.tv_state, getString(R.string.no_send));
                            holder.setVisible(R.id.bt_cancel, true);
                            holder.setVisible(R.id.bt_tracking, false);
                            holder.setVisible(R.id.bt_confirm, false);
                            holder.setVisible(R.id.bt_go_pay, false);
                            holder.setVisible(R.id.bt_delete, false);
                            break;
                        //待收货
                        case 8:
                            holder.setText(R.id.tv_state, getString(R.string.no_receive));
                            holder.setVisible(R.id.bt_tracking, true);
                            holder.setVisible(R.id.bt_confirm, true);
                            holder.setVisible(R.id.bt_cancel, false);
                            holder.setVisible(R.id.bt_go_pay, false);
                            holder.setVisible(R.id.bt_delete, false);
                            break;
                        //已完成
                        case 16:
                            holder.setText(R.id.tv_state, getString(R.string.finished));
                            holder.setVisible(R.id.bt_delete, true);
                            holder.setVisible(R.id.bt_tracking, true);
                            holder.setVisible(R.id.bt_cancel, false);
                            holder.setVisible(R.id.bt_go_pay, false);
                            holder.setVisible(R.id.bt_confirm, false);
                            break;
                        case 2:
                            holder.setText(R.id.tv_state, getString(R.string.canceled));
                            holder.setVisible(R.id.bt_delete, true);
                            holder.setVisible(R.id.bt_cancel, false);
                            holder.setVisible(R.id.bt_go_pay, false);
                            holder.setVisible(R.id.bt_tracking, false);
                            holder.setVisible(R.id.bt_confirm, false);
                            break;
                        case 32:
                        case 64:
                            holder.setText(R.id.tv_state, getString(R.string.return_ing));
                            holder.setVisible(R.id.bt_cancel, false);
                            holder.setVisible(R.id.bt_go_pay, false);
                            holder.setVisible(R.id.bt_delete, false);
                            holder.setVisible(R.id.bt_tracking, false);
                            holder.setVisible(R.id.bt_confirm, false);
                            break;
                        case 128:
                            holder.setText(R.id.tv_state, getString(R.string.return_finish));
                            holder.setVisible(R.id.bt_cancel, false);
                            holder.setVisible(R.id.bt_go_pay, false);
                            holder.setVisible(R.id.bt_delete, false);
                            holder.setVisible(R.id.bt_tracking, false);
                            holder.setVisible(R.id.bt_confirm, false);
                            break;
                    }
                    ((TextView) holder.getView(R.id.tv_order_num)).setText(getString(R.string.order_num_xxx, item.order_sn));
                    ((TextView) holder.getView(R.id.tv_goods_num)).setText(getString(R.string.gong_xxx_jian, item.goods_total));
                    // A payable amount of zero or less counts as points-only, so only the points
                    // figure is shown. Otherwise the row shows the money alone when points are
                    // zero, or points plus money, e.g. integral 50 with 12.00 to pay uses the
                    // combined string.
                    if (Double.valueOf(item.should_pay_amount) <= 0) {//是否是积分支付
                        StringUtils.setHtmlTextToTextView((TextView) holder.getView(R.id.tv_total_price), getString(R.string.total_xxx_yuan_1, item.integral));
                    } else {
                        if (item.integral <= 0) {
                            StringUtils.setHtmlTextToTextView((TextView) holder.getView(R.id.tv_total_price), getString(R.string.total_xxx_yuan, item.should_pay_amount));
                        } else {
                            StringUtils.setHtmlTextToTextView((TextView) holder.getView(R.id.tv_total_price), getString(R.string.total_xxx_yuan_2, item.integral, item.should_pay_amount));
                        }
                    }
                    //取第一条数据
                    StoreOrderBean.DataBean.GoodsBean orderItem = item.goods.get(0);
                    // The name, price, points, count and image come from the first goods entry;
                    // other entries appear only in the goods_total count above.
                    holder.setText(R.id.tv_name, orderItem.goods_name);
                    holder.setText(R.id.tv_describe, orderItem.describe);
                    holder.setText(R.id.tv_price, getString(R.string.yuan_xxx, orderItem.market_price));
                    holder.setText(R.id.tv_integral, getString(R.string.xxx_jifen_1, orderItem.integral));
                    NiceImageView imageView = (NiceImageView) holder.getView(R.id.iv_picture);
                    ((TextView) holder.getView(R.id.tv_num)).setText(getString(R.string.x_num, orderItem.goods_number));
                    GlideUtil.loadHtImage(getActivity(), orderItem.cover, imageView);
                    //设置点击监听方法
                    holder.setOnClickListener(R.id.bt_cancel, v -> onCancelClick(item, v));
                    holder.setOnClickListener(R.id.bt_delete, v -> onDeleteClick(item, position, v));
                    holder.setOnClickListener(R.id.bt_tracking, v -> onTrackingClick(item, v));
                    holder.setOnClickListener(R.id.bt_confirm, v -> onConfirmClick(item, v));
                    holder.setOnClickListener(R.id.bt_go_pay, v -> onPayClick(item, v));
                    // Listeners are set again on every convert because rows are recycled and each
                    // must act on its current item and position.
                    holder.getView(R.id.iv_picture).setOnClickListener(v -> onPictureClick(item, v));
                }


                private void onCancelClick(StoreOrderBean.DataBean item, View view) {
                    confirmCancel(item.order_id);
                }


                private void onDeleteClick(StoreOrderBean.DataBean item, int position, View view) {
                    confirmDelete(item.order_id, position);
                }


                private void onTrackingClick(StoreOrderBean.DataBean item, View view) {
                    // Tracking opens the logistics screen keyed by the shipping number, not by the
                    // order id.
                    openLogistics(item.shipping_info.shipping_no);
                }


                private void onConfirmClick(StoreOrderBean.DataBean item, View view) {
                    sendConfirmReceive(item.order_id);
                }


                private void onPayClick(StoreOrderBean.DataBean item, View view) {
                    // The pay dialog shows the rounded order total, and the order number is passed
                    // on as the trade number for the payment request.
                    showPayment(ArithUtils.round(item.amount), item.order_sn);
                }


                private void onPictureClick(StoreOrderBean.DataBean item, View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_sn", item.order_sn);
                    openActivity(OrderDetailActivity.class, bundle);
                }
            };
            // On first creation the adapter already holds orderList, so it only needs attaching to
            // the current list, and the next page is appended.
            bindListeners();
            // Cleared so that the next page of the same status is appended rather than replacing
            // this one.
            needRefresh = false;
        } else {
            // Only a list view with no adapter yet, or the empty-list one, gets the shared adapter
            // and listeners attached here.
            if (currentListView.getAdapter() != orderAdapter) {
                bindListeners();
            }
            if (needRefresh) {
                needRefresh = false;
                // setData replaces the whole list, e.g. after a tab switch or resume, when
                // pageIndex is back at 1.
                orderAdapter.setData(orderList);
            } else {
                orderAdapter.addData(orderList);
            }
        }
    }


    /**
     * The adapter must be attached to each tab's list, since one shared adapter serves whichever
     * list view is current.
     */
    private void bindListeners() {
        currentListView.setOnItemClickListener((adapterView, view, position, id) -> onOrderItemClick(adapterView, view, position, id));
        currentListView.setAdapter(orderAdapter);
        currentListView.setOnLoadMoreListener(() -> onLoadMore());
    }


    private void onOrderItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item is read from the view's own adapter, so a header or footer position gives the
        // entity check something to reject.
        StoreOrderBean.DataBean entity = (StoreOrderBean.DataBean) adapterView.getAdapter().getItem(position);
        if (entity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("order_sn", entity.order_sn);
            openActivity(OrderDetailActivity.class, bundle);
        }
    }


    private void onLoadMore() {
        loadNextPage();
    }


    private void confirmDelete(int orderId, int position) {
        // The dialog is created once and reused; the listener is replaced on every call so
        // confirming acts on the order tapped last.
        if (deleteDialog == null) {
            deleteDialog = new TipsDialog(getActivity(), "是否删除当前订单？");
        }
        deleteDialog.setOnConfirmListener(() -> performDelete(orderId, position));
        deleteDialog.show();
    }


    private void performDelete(int orderId, int position) {
        sendDeleteOrder(orderId, position);
    }


    private void confirmCancel(int orderId) {
        if (cancelDialog == null) {
            cancelDialog = new TipsDialog(getActivity(), "是否取消当前订单？");
        }
        cancelDialog.setOnConfirmListener(() -> performCancel(orderId));
        cancelDialog.show();
    }


    private void performCancel(int orderId) {
        sendCancelOrder(orderId);
    }


    private void openLogistics(String shipping_no) {
        Bundle bundle = new Bundle();
        bundle.putString("no", shipping_no);
        openActivity(CurrentLogisticsActivity.class, bundle);
    }


    /**
     * After confirmation the current status is reloaded from page 1, so the order leaves or
     * changes in the current tab.
     */
    private void sendConfirmReceive(int orderId) {
        RetrofitMy.getInstance().getOrderConfirmReceive(orderId, new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                needRefresh = true;
                pageIndex = 1;
                loadOrders(currentStatus);
            }
        });
    }


    private void sendDeleteOrder(int orderId, int position) {
        //注意删除的时候listview的位置变换问题
        RetrofitMy.getInstance().deleteOrder(orderId, new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                super.onSuccess(response);
                // Deletion updates the list locally and makes no new request. A row is removed
                // only when its position is at or past the first visible one, e.g. position 5 with
                // first visible 3 is removed, position 1 with first visible 3 is kept.
                int firstVisiblePosition = currentListView.getFirstVisiblePosition();
                if (position - firstVisiblePosition >= 0)
                    orderAdapter.remove(position);
            }
        });
    }


    private void sendCancelOrder(int orderId) {
        RetrofitMy.getInstance().putCancelOrder(orderId, new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                super.onSuccess(response);
                needRefresh = true;
                pageIndex = 1;
                loadOrders(currentStatus);
            }
        });
    }


    /**
     * The pay dialog, like the tips dialogs, is created once and gets a new listener per order.
     */
    private void showPayment(double amount, String out_trade_no) {
        if (paymentDialog == null) {
            paymentDialog = new PaySelectDialog(getActivity());
        }
        paymentDialog.setListener(payWay -> requestPay(out_trade_no, payWay));
        paymentDialog.show();
        paymentDialog.setPriceText("" + amount);
    }


    private void requestPay(String out_trade_no, String payWay) {
        // Only the choice whose label equals the R.string.wx text starts a payment; any other
        // choice does nothing here.
        if (payWay.equals(getString(R.string.wx))) {
            wxManager.goServiceQuestPayInfo(out_trade_no, 1);
        }
    }


    private void loadNextPage() {
        // Requests go up to lastPage, e.g. with lastPage 3 pages 2 and 3 are fetched and a fourth
        // load-more only shows the no-more toast. The status is unchanged, so loadOrders keeps
        // pageIndex.
        if (pageIndex < lastPage) {
            pageIndex++;
            loadOrders(currentStatus);
        } else {
            ToastUtil.showToast(R.string.tips_no_more);
        }
        // The load-more state is ended right away, before the page's response arrives, in both
        // branches.
        currentListView.loadMoreComplete();
    }


    /**
     * The pager and tab strip used above come from this layout through contentBinding.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }
}
