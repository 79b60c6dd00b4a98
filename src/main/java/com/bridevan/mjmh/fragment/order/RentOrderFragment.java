/*
 * Shows the user's rent orders in a tabbed pager with one list page per status, and lets a row be
 * cancelled, deleted or paid. In onActivityCreated the host activity fixes orderType and supplies
 * the WXManager, then resetState builds the tabs and selects the first page by hand. Selecting a
 * page points currentListView at that page's list and calls loadOrders with the page's status. The
 * server's answer goes through showOrderList into one CommonAdapter that all tabs share. Cancel
 * and delete go through reused confirm dialogs and then reload the current status from page 1,
 * while paying goes through a reused pay dialog to the WXManager.
 */
package com.bridevan.mjmh.fragment.order;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.house.OwnerOrderActivity;
import com.bridevan.mjmh.activity.my.MyOrderActivity;
import com.bridevan.mjmh.adapter.EmptyListAdapter;
import com.bridevan.mjmh.adapter.MyPagerAdapter;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.my.RentOrderBean;
import com.bridevan.mjmh.binding.FragmentOrderBinding;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.http.network.SimpleObserver;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.TabEntity;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.utils.WXManager;
import com.bridevan.mjmh.views.MyListView;
import com.bridevan.mjmh.views.dialog.PaySelectDialog;
import com.bridevan.mjmh.views.dialog.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class RentOrderFragment extends NoTitleFragment<FragmentOrderBinding> {

    /**
     * The confirm dialogs and the pay dialog are built on first use and kept, and each show
     * rebinds the listener.
     */
    private TipsDialog cancelDialog;
    private TipsDialog deleteDialog;
    private PaySelectDialog payDialog;
    /**
     * Taken from the host activity; it is null when the host is neither MyOrderActivity nor
     * OwnerOrderActivity.
     */
    private WXManager wxManager;

    /**
     * One inflated MyListView per entry of Constant.ORDER_STATUS_RENT, in tab order.
     * currentListView is the one for the selected page, and every server answer is written into
     * it.
     */
    private List<MyListView> listViews;
    private MyListView currentListView;
    /**
     * A single row adapter reused by every tab's list; it stays null until the first non-empty
     * answer.
     */
    private CommonAdapter adapter;
    private List<RentOrderBean.DataBean> orderList;
    /**
     * Status of the last request, starting at 0. A change of status resets paging and marks the
     * next answer to replace the rows.
     */
    private int orderStatus;
    /**
     * True when the next non-empty answer replaces the adapter's rows instead of appending to
     * them; showOrderList clears it after use.
     */
    private boolean refreshing;
    private int lastPage = 0;
    private int total = 0;
    /**
     * Rows asked for per request. currentPage is the page sent, and it is reset to 1 on a status
     * change or after a cancel or delete.
     */
    private int pageSize = 50;
    private int currentPage = 1;
    private int orderType = 1;//1我是租客 2我是房东

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // MyOrderActivity gives type 1 and OwnerOrderActivity type 2; under any other host
        // orderType keeps 1 and no WXManager is taken.
        if (getActivity() instanceof MyOrderActivity) {
            wxManager = ((MyOrderActivity) getActivity()).getWxManager();
            orderType = 1;
        } else if (getActivity() instanceof OwnerOrderActivity) {
            wxManager = ((OwnerOrderActivity) getActivity()).getWxManager();
            orderType = 2;
        }
        // Runs after the host check so that the first load already uses the right orderType.
        resetState();
    }


    @Override
    protected void resetState() {
        super.resetState();
        initTabs();
    }

    private void initTabs() {
        listViews = new ArrayList<>();
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // Builds one tab label and one list page per status label, so tab i and page i stay
        // paired.
        for (int i = 0; i < Constant.ORDER_STATUS_RENT.length; i++) {
            tabs.add(new TabEntity(Constant.ORDER_STATUS_RENT[i]));
            MyListView listView = (MyListView) View.inflate(getActivity(), R.layout.my_listview, null);
            listViews.add(listView);
        }
        contentBinding.tabLayout.setTabData(tabs);

        // A local pager adapter over the list pages, separate from the adapter field that fills
        // the rows.
        MyPagerAdapter adapter = new MyPagerAdapter(getActivity());
        adapter.setViews(listViews);
        contentBinding.viewPager.setAdapter(adapter);
        MyPageListener pageListener = new MyPageListener();
        contentBinding.viewPager.addOnPageChangeListener(pageListener);
        // Tab taps move the pager, and the pager listener in turn sets the tab, so both stay in
        // step whichever is used. Reselecting a tab does nothing.
        contentBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                contentBinding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //设置默认选项
        pageListener.onPageSelected(0);
    }

    public class MyPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // currentListView must be set before loadOrders, because the answer is written into
            // whichever list is current when it arrives.
            currentListView = listViews.get(position);
            contentBinding.tabLayout.setCurrentTab(position);
            // Tab position maps to the status sent: 1 to 1, 2 to 4, 3 to 8 and 4 to 16, while
            // position 0 and any position past 4 send 0. For example, tapping the third tab
            // requests status 4.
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
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * //订单状态（1待支付 2已取消 4待发货 8待收货 16已完成 32归还中 64归还中 128已归还 ）
     */
    protected void loadOrders(int status) {
        // A repeat of the current status keeps currentPage and refreshing as they are, so its
        // answer is appended unless a reload set refreshing. A new status starts again at page 1
        // and replaces the rows.
        if (orderStatus != status) {
            orderStatus = status;
            refreshing = true;
            currentPage = 1;
        }
        // orderType picks which side's orders are listed. The result arrives asynchronously in
        // onSuccess.
        RetrofitOther.getInstance().getRentMergeOrderList(orderType, status, currentPage, pageSize, new MyObserver<RentOrderBean>() {
            @Override
            protected void onSuccess(BaseResponse<RentOrderBean> response) {
                // The answer for a tab left meanwhile is dropped.
                if (status != orderStatus) return;
                orderList = response.getData().data;
                lastPage = response.getData().last_page;
                total = response.getData().total;
                // A non-empty page enables the list with dividers of 20 and hands the rows to
                // showOrderList. An empty or null list disables the list and swaps in
                // EmptyListAdapter, which showOrderList later replaces.
                if (orderList != null && orderList.size() > 0) {
                    currentListView.setEnabled(true);
                    currentListView.setDividerHeight(20);
                    showOrderList();
                } else {
                    currentListView.setDividerHeight(0);
                    currentListView.setEnabled(false);
                    currentListView.setAdapter(new EmptyListAdapter(getActivity()));
                }
            }
        });
    }

    /**
     * One CommonAdapter is shared by every tab's list view. The first call builds it around
     * orderList. Later calls attach it to the current list if that list has none or the empty-list
     * one, then either replace or append the rows.
     */
    private void showOrderList() {
        if (adapter == null) {
            adapter = new CommonAdapter<RentOrderBean.DataBean>(getActivity(), R.layout.item_order_rent, orderList) {
                @Override
                protected void convert(ViewHolder2 holder, RentOrderBean.DataBean item, int position) {
                    // Each listed order_state sets the status label and which of cancel, pay and
                    // delete show. Pay shows only when unpaid, cancel when unpaid or awaiting
                    // shipment, and delete when cancelled or finished; 32 and 64 share the
                    // returning label.
                    switch (item.order_state) {
                        case 1:
                            //待付款
                            holder.setText(R.id.tv_state, getString(R.string.no_pay));
                            holder.setVisible(R.id.bt_cancel, true);
                            holder.setVisible(R.id.bt_go_pay, true);
                            holder.setVisible(R.id.bt_delete, false);
                            break;
                        case 2:
                            //已取消
                            holder.setText(R.id.tv_state, getString(R.string.canceled));
                            holder.setVisible(R.id.bt_delete, true);
                            holder.setVisible(R.id.bt_cancel, false);
                            holder.setVisible(R.id.bt_go_pay, false);
                            break;
                        case 4:
                            //待发货
                            holder.setText(R.id.tv_state, getString(R.string.no_send));
                            holder.setVisible(R.id.bt_cancel, true);
                            holder.setVisible(R.id.bt_go_pay, false);
                            holder.setVisible(R.id.bt_delete, false);
                            break;
                        case 8:
                            //待收货
                            holder.setText(R.id.tv_state, getString(R.string.no_receive));
                            holder.setVisible(R.id.bt_cancel, false);
                            holder.setVisible(R.id.bt_go_pay, false);
                            holder.setVisible(R.id.bt_delete, false);
                            break;
                        case 16:
                            //已完成
                            holder.setText(R.id.tv_state, getString(R.string.finished));
                            holder.setVisible(R.id.bt_delete, true);
                            holder.setVisible(R.id.bt_cancel, false);
                            holder.setVisible(R.id.bt_go_pay, false);
                            break;
                        case 32:
                        case 64:
                            holder.setText(R.id.tv_state, getString(R.string.return_ing));
                            holder.setVisible(R.id.bt_cancel, false);
                            holder.setVisible(R.id.bt_go_pay, false);
                            holder.setVisible(R.id.bt_delete, false);
                            break;
                        case 128:
                            holder.setText(R.id.tv_state, getString(R.string.return_finish));
                            holder.setVisible(R.id.bt_cancel, false);
                            holder.setVisible(R.id.bt_go_pay, false);
                            holder.setVisible(R.id.bt_delete, false);
                            break;

                    }
                    TextView tvOrderNum = (TextView) holder.getView(R.id.tv_order_num);
                    tvOrderNum.setText(getString(R.string.order_num_xxx, item.order_sn));
                    // Click listeners are set on every bind so that a recycled row acts on its
                    // current item, not the one it showed before.
                    holder.setOnClickListener(R.id.bt_cancel, v -> onCancelClick(item, v));
                    holder.setOnClickListener(R.id.bt_delete, v -> onDeleteClick(item, v));
                    // A reused row drops the previous order's picture, texts, lines and pay action
                    // here. Rows with an empty or unknown order_type keep them empty.
                    holder.setImageResource(R.id.iv_picture, 0);
                    holder.setText(R.id.tv_title, "");
                    holder.setText(R.id.tv_time, "");
                    holder.setText(R.id.tv_price, "");
                    holder.setText(R.id.tv_goods_num, "");
                    holder.setText(R.id.tv_total_price, "");
                    holder.setVisible(R.id.layout_2, false);
                    holder.setVisible(R.id.layout_3, false);
                    holder.setOnClickListener(R.id.bt_go_pay, null);
                    // order_type is matched by substring against string resources, and the
                    // down-payment check runs first, so a type containing both labels is treated
                    // as a down payment.
                    if (StringUtils.isEmpty(item.order_type)) return;
                    if (item.order_type.contains(getString(R.string.down_payment_order))) {
                        //首付订单
                        StringUtils.setHtmlTextToTextView((TextView) holder.getView(R.id.tv_total_price), getString(R.string.total_xxx_yuan, item.should_pay_amount));
                        TextView tvGoodsNum = (TextView) holder.getView(R.id.tv_goods_num);
                        tvGoodsNum.setText(getString(R.string.select_xxx_jian, 1));
                        if (!StringUtils.isEmpty(item.image) && item.image.length() > 0) {
                            // Only the first entry of the comma-separated image list is shown.
                            GlideUtil.loadImage(getActivity(), item.image.split(",")[0], (ImageView) (holder.getView(R.id.iv_picture)));
                        }
                        holder.setText(R.id.tv_title, getString(R.string.xxx_down_payment, item.title));
                        holder.setText(R.id.tv_time, item.address);
                        holder.setText(R.id.tv_price, getString(R.string.yuan_xxx, item.should_pay_amount));
                        holder.setVisible(R.id.layout_2, false);
                        holder.setVisible(R.id.layout_3, false);
                        holder.setOnClickListener(R.id.bt_go_pay, v -> goPay(item, v));
                    } else if (item.order_type.contains(getString(R.string.deposit_order))) {
                        //保证金订单
                        StringUtils.setHtmlTextToTextView((TextView) holder.getView(R.id.tv_total_price), getString(R.string.total_xxx_yuan, item.pay_amount));
                        TextView tvGoodsNum = (TextView) holder.getView(R.id.tv_goods_num);
                        tvGoodsNum.setText(getString(R.string.select_xxx_jian, 3));
                        if (!StringUtils.isEmpty(item.image) && item.image.length() > 0) {
                            GlideUtil.loadImage(getActivity(), item.image.split(",")[0], (ImageView) (holder.getView(R.id.iv_picture)));
                        }
                        holder.setText(R.id.tv_title, getString(R.string.xxx_deposit, item.title));
                        holder.setText(R.id.tv_price, getString(R.string.yuan_xxx, item.deposit));
                        holder.setText(R.id.tv_time, item.address);
                        holder.setVisible(R.id.layout_2, true);
                        if (!StringUtils.isEmpty(item.image) && item.image.length() > 0) {
                            GlideUtil.loadImage(getActivity(), item.image.split(",")[0], (ImageView) (holder.getView(R.id.iv_picture_1)));
                        }
                        holder.setText(R.id.tv_title_1, getString(R.string.xxx_rental, item.title));
                        holder.setText(R.id.tv_price_1, getString(R.string.yuan_xxx, item.rental));
                        holder.setText(R.id.tv_time_1, item.address);
                        holder.setVisible(R.id.layout_3, true);
                        TextView tvPrice2 = (TextView) holder.getView(R.id.tv_price_2);
                        // setFlags replaces the whole paint flag set, which drops anti-aliasing,
                        // so anti-aliasing is turned back on right after strike-through is set.
                        tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tvPrice2.getPaint().setAntiAlias(true);
                        holder.setOnClickListener(R.id.bt_go_pay, v -> payDeposit(item, v));
                    }
                }

                private void goPay(RentOrderBean.DataBean item, View v) {
                    showPayDialog(item.should_pay_amount, item.order_sn, 4);
                }

                // Deposit rows also pay should_pay_amount, but with pay way 2 instead of the down
                // payment's 4. The value passes unchanged through onPayWaySelected to WXManager.
                private void payDeposit(RentOrderBean.DataBean item, View v) {
                    showPayDialog(item.should_pay_amount, item.order_sn, 2);
                }

                private void onCancelClick(RentOrderBean.DataBean item, View v) {
                    showCancelConfirm(item.order_id);
                }

                private void onDeleteClick(RentOrderBean.DataBean item, View v) {
                    showDeleteConfirm(item.order_id);
                }
            };
            // The first build attaches the adapter to the current list. orderList is already its
            // data, so no setData or addData is needed.
            setupListView();
        } else {
            // Another tab's list, or one showing EmptyListAdapter, gets the shared adapter and the
            // load-more listener attached before the rows change.
            if (currentListView.getAdapter() != adapter) {
                setupListView();
            }
            if (refreshing) {
                refreshing = false;
                adapter.setData(orderList);
            } else {
                adapter.addData(orderList);
            }
        }
    }

    /**
     * Load-more is registered again on each list the shared adapter moves to.
     */
    private void setupListView() {
        currentListView.setAdapter(adapter);
        currentListView.setOnLoadMoreListener(() -> {
            onLoadMore();
        });
    }

    /**
     * No further page is requested: every load-more ends at once with the no-more toast.
     */
    private void onLoadMore() {
        onNoMoreData();
    }

    /**
     * The dialog is created once, and setting the listener on each call makes confirm act on the
     * id of the row last tapped.
     */
    private void showDeleteConfirm(int id) {
        if (deleteDialog == null) {
            deleteDialog = new TipsDialog(getActivity(), "是否删除当前订单？");
        }
        deleteDialog.setOnConfirmListener(() -> onDeleteConfirmed(id));
        deleteDialog.show();
    }

    private void onDeleteConfirmed(int id) {
        deleteOrder(id);
    }

    /**
     * Delete and cancel both use reloadAfterChange, so either success refreshes the list the same
     * way.
     */
    private void deleteOrder(int id) {
        RetrofitOther.getInstance().deleteRentOrder(id, reloadAfterChange());
    }

    /**
     * Reused in the same way as the delete dialog, with the cancel question and the cancel
     * request.
     */
    private void showCancelConfirm(int id) {
        if (cancelDialog == null) {
            cancelDialog = new TipsDialog(getActivity(), "是否取消当前订单？");
        }
        cancelDialog.setOnConfirmListener(() -> onCancelConfirmed(id));
        cancelDialog.show();
    }

    private void onCancelConfirmed(int id) {
        cancelOrder(id);
    }

    private void cancelOrder(int id) {
        RetrofitOther.getInstance().putCancelRentOrder(id, reloadAfterChange());
    }

    /**
     * Shows the server's message, then reloads the current tab from page 1 so the order's new
     * state shows.
     */
    private SimpleObserver reloadAfterChange() {
        return new SimpleObserver() {
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                super.onSuccess(response);
                // loadOrders leaves refreshing alone when the status is unchanged, so it is set
                // here to make the reload replace the rows instead of appending them.
                refreshing = true;
                currentPage = 1;
                loadOrders(orderStatus);
            }
        };
    }

    private void showPayDialog(String price, String order_num, int payWay) {
        if (payDialog == null) {
            payDialog = new PaySelectDialog(getActivity());
        }
        // the dialog is reused, so bind the listener to the order being paid now
        payDialog.setListener(payType -> onPayWaySelected(order_num, payWay, payType));
        payDialog.show();
        payDialog.setPriceText(price);
    }

    private void onPayWaySelected(String order_num, int payWay, String payType) {
        // Only the choice equal to R.string.wx starts a payment; any other choice does nothing
        // here.
        if (payType.equals(getString(R.string.wx))) {
            wxManager.goServiceQuestPayInfo(order_num, payWay);
        }
    }


    /**
     * After the toast, this also ends the current list's load-more state, which onLoadMore relies
     * on.
     */
    private void onNoMoreData() {
        ToastUtil.showToast(R.string.tips_no_more);
        currentListView.loadMoreComplete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }
}
