/*
 * Lists a user's active orders under status tabs, with one list view per tab inside a ViewPager,
 * plus cancel, delete, pay and load-more actions. Selecting a page maps its position to a status
 * code and calls loadOrders, which restarts paging when the status changes. Responses fill
 * whichever list is current at that moment, through a single adapter that all tabs share. The
 * needRefresh flag decides whether a response replaces the adapter data or is appended to it, so
 * tab switches and reloads after an action set it before loading, while load-more leaves it false.
 * Payment goes through the WXManager taken from MyOrderActivity.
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
import com.bridevan.mjmh.adapter.MyPagerAdapter;
import com.bridevan.mjmh.adapter.EmptyListAdapter;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.main.ActiveOrderBean;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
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

public class ActiveOrderFragment extends NoTitleFragment<FragmentOrderBinding> {
    /**
     * One MyListView per entry of ORDER_STATUS_ACTIVE, in tab order; these views are also the
     * pager's pages.
     */
    private List<MyListView> listViews;
    /**
     * Set on every page selection and read when a response arrives, so results go to the list
     * visible at that moment.
     */
    private MyListView currentListView;
    private TipsDialog deleteDialog;
    private TipsDialog cancelDialog;
    /**
     * Starts at 0, which is also the status of the first tab, so the first load does not set
     * needRefresh; the adapter-creation path in showOrderList covers that case.
     */
    private int currentStatus;//当前现实的状态
    private List<ActiveOrderBean.DataBean> orders;
    /**
     * Created on the first non-empty response and reused by every tab afterwards.
     */
    private CommonAdapter orderAdapter;
    /**
     * True means the next showOrderList replaces the adapter data; false means it appends.
     */
    private boolean needRefresh;
    /**
     * Holds last_page from the latest response; loadNextPage stops requesting once pageNum reaches
     * it.
     */
    private int lastPage = 0;
    private int totalCount = 0;//总的订单数
    private int pageSize = 10;//每页显示的数量
    private int pageNum = 1;//当前现实哪一页
    private MyOrderActivity orderActivity;
    private PaySelectDialog payDialog;
    private WXManager wxManager;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MyOrderActivity, or this cast throws ClassCastException.
        orderActivity = (MyOrderActivity) getActivity();
        wxManager = orderActivity.getWxManager();
        resetState();
    }

    @Override
    protected void resetState() {
        super.resetState();
        // Each call builds a new listViews list and a new pager adapter over it.
        initTabs();
    }

    private void initTabs() {
        listViews = new ArrayList<>();
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < Constant.ORDER_STATUS_ACTIVE.length; i++) {
            mTabEntities.add(new TabEntity(Constant.ORDER_STATUS_ACTIVE[i]));

            // Inflated without a parent; MyPagerAdapter receives the list below and shows these
            // views as pages.
            MyListView listView = (MyListView)
                    View.inflate(getActivity(), R.layout.my_listview, null);
            listViews.add(listView);
        }
        contentBinding.tabLayout.setTabData(mTabEntities);
        MyPagerAdapter adapter = new MyPagerAdapter(getActivity());
        adapter.setViews(listViews);
        contentBinding.viewPager.setAdapter(adapter);
        MyPageListener pageListener = new MyPageListener();
        contentBinding.viewPager.addOnPageChangeListener(pageListener);
        contentBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager, and onPageSelected then sets the tab, so the tab strip
                // and the pager stay in step whichever one the user moves.
                contentBinding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Calling it directly marks page 0's list as current and loads it without waiting for a
        // swipe.
        pageListener.onPageSelected(0);
    }

    public class MyPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentListView = listViews.get(position);
            contentBinding.tabLayout.setCurrentTab(position);
            // Positions 0 to 3 map to status codes 0, 1, 10 and 20; e.g. moving to the third page
            // requests status 10, and any other position falls back to 0.
            switch (position) {
                case 0:
                    loadOrders(0);
                    break;
                case 1:
                    loadOrders(1);
                    break;
                case 2:
                    loadOrders(10);
                    break;
                case 3:
                    loadOrders(20);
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
     * 加载订单
     * status 1未付款 10已取消 20已支付
     */
    protected void loadOrders(int status) {
        // E.g. going from the status-1 tab to the status-10 tab sets currentStatus to 10, pageNum
        // to 1 and needRefresh to true; a load-more on the same tab skips this block and keeps
        // appending.
        if (currentStatus != status) {
            currentStatus = status;
            needRefresh = true;
            pageNum = 1;
        }
        RetrofitMy.getInstance().getActiveOrderList(status, pageNum, pageSize,
                new MyObserver<ActiveOrderBean>() {
                    @Override
                    protected void onSuccess(BaseResponse<ActiveOrderBean> response) {
                        // The answer for a tab left meanwhile is dropped.
                        if (status != currentStatus) return;
                        orders = response.getData().data;
                        lastPage = response.getData().last_page;
                        totalCount = response.getData().total;
                        // A non-empty page enables the list with a 20 px divider and hands the
                        // rows to the shared adapter.
                        if (orders != null && orders.size() > 0) {
                            currentListView.setEnabled(true);
                            currentListView.setDividerHeight(20);
                            showOrderList();
                        } else {
                            currentListView.setDividerHeight(0);
                            currentListView.setEnabled(false);
                            // The placeholder adapter replaces the shared one on this list, so the
                            // next non-empty response must bind the shared adapter here again.
                            currentListView.setAdapter(new EmptyListAdapter(orderActivity));
                        }
                    }
                });
    }

    private void showOrderList() {
        // The first non-empty response anywhere creates the adapter with its rows as the initial
        // data, so no setData is needed and needRefresh is cleared.
        if (orderAdapter == null) {
            orderAdapter = new CommonAdapter<ActiveOrderBean.DataBean>(getActivity(), R.layout.item_order_active
                    , orders) {
                @Override
                protected void convert(ViewHolder2 holder, ActiveOrderBean.DataBean item, int position) {
                    // Only states 1, 10 and 20 are handled: 1 shows the cancel and pay buttons, 10
                    // shows delete only, and 20 shows none.
                    switch (item.state) {
                        case 1:
                            holder.setText(R.id.tv_state, getString(R.string.no_pay));
                            holder.setVisible(R.id.bt_cancel, true);
                            holder.setVisible(R.id.bt_go_pay, true);
                            holder.setVisible(R.id.bt_delete, false);
                            break;
                        case 10:
                            holder.setText(R.id.tv_state, getString(R.string.canceled));
                            holder.setVisible(R.id.bt_delete, true);
                            holder.setVisible(R.id.bt_cancel, false);
                            holder.setVisible(R.id.bt_go_pay, false);
                            break;
                        case 20:
                            holder.setText(R.id.tv_state, getString(R.string.paid));
                            holder.setVisible(R.id.bt_cancel, false);
                            holder.setVisible(R.id.bt_go_pay, false);
                            holder.setVisible(R.id.bt_delete, false);
                            break;
                    }

                    ((TextView) holder.getView(R.id.tv_order_num)).setText(getString(R.string.order_num_xxx
                            , item.order_sn));
                    ((TextView) holder.getView(R.id.tv_goods_num)).setText(getString(R.string.select_xxx_jian
                            , item.quantity));
                    // The total line is set as HTML text rather than plain text.
                    StringUtils.setHtmlTextToTextView((TextView) holder.getView(R.id.tv_total_price)
                            , getString(R.string.total_xxx_yuan, item.should_pay_amount));

                    // Listeners are rebound on every convert, so a recycled row acts on the item
                    // it currently shows.
                    holder.setOnClickListener(R.id.bt_cancel, view -> onCancelClick(item, view));
                    holder.setOnClickListener(R.id.bt_delete, view -> onDeleteClick(item, view));
                    holder.setOnClickListener(R.id.bt_go_pay, view -> onPayClick(item, view));

                    String start = StringUtils.extractDateAndTime(item.start_time);
                    String end = StringUtils.extractDateAndTime(item.end_time);
                    String time = start + "～" + end;

                    // The replacement "\\/" yields a plain slash, so every dash in the range
                    // becomes "/", e.g. "a-b～c-d" becomes "a/b～c/d".
                    time = time.replaceAll("-", "\\/");
                    GlideUtil.loadHtImage(getActivity(), item.cover,
                            (ImageView) holder.getView(R.id.iv_picture));
                    holder.setText(R.id.tv_title, item.title);
                    holder.setText(R.id.tv_time, time);
                    holder.setText(R.id.tv_price, getString(R.string.yuan_xxx, item.price));
                    holder.setText(R.id.tv_num, getString(R.string.x_num, item.quantity));
                }

                private void onCancelClick(ActiveOrderBean.DataBean
                                                   item, View view) {
                    showCancelDialog(item.id);
                }

                private void onDeleteClick(ActiveOrderBean.DataBean
                                                   item, View view) {
                    showDeleteDialog(item.id);
                }

                private void onPayClick(ActiveOrderBean.DataBean
                                                item, View view) {
                    // The pay dialog receives the amount due and the order number of this row.
                    showPayDialog(item.should_pay_amount, item.order_sn);
                }
            };
            bindAdapter();
            needRefresh = false;
        } else {
            // A tab shown for the first time, or shown empty before, gets the shared adapter.
            if (currentListView.getAdapter() != orderAdapter) {
                bindAdapter();
            }
            // E.g. after a tab switch, the 10 new rows replace the old list; after a load-more of
            // page 2, its 10 rows are appended to page 1's 10, giving 20.
            if (needRefresh) {
                orderAdapter.setData(orders);
                needRefresh = false;
            } else {
                orderAdapter.addData(orders);
            }
        }
    }

    private void bindAdapter() {
        currentListView.setAdapter(orderAdapter);
        // The load-more listener is attached wherever the shared adapter is bound, so every list
        // that shows orders can page.
        currentListView.setOnLoadMoreListener(() -> onLoadMore());
    }

    private void onLoadMore() {
        loadNextPage();
    }

    private void requestDeleteOrder(int activeOrderId) {
        RetrofitMy.getInstance().deleteActiveOrder(activeOrderId,
                new MyObserver<String>() {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        // Reloaded from page 1, and the rows replace the list instead of being
                        // appended; cancel below does the same.
                        needRefresh = true;
                        pageNum = 1;
                        loadOrders(currentStatus);
                    }
                });
    }

    private void requestCancelOrder(int activeOrderId) {
        RetrofitMy.getInstance().putCancelActiveOrder(activeOrderId,
                new MyObserver<String>() {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        needRefresh = true;
                        pageNum = 1;
                        loadOrders(currentStatus);
                    }
                });
    }

    private void showDeleteDialog(int activeOrderId) {
        // The dialog is built once; the listener below is replaced on each call, so confirming
        // acts on the order tapped last. The cancel dialog follows the same pattern.
        if (deleteDialog == null) {
            deleteDialog = new TipsDialog(getActivity(),
                    "是否删除当前订单？");
        }
        deleteDialog.setOnConfirmListener(() -> onDeleteConfirmed(activeOrderId));
        deleteDialog.show();
    }

    private void onDeleteConfirmed(int activeOrderId) {
        requestDeleteOrder(activeOrderId);
    }

    private void showCancelDialog(int activeOrderId) {
        if (cancelDialog == null) {
            cancelDialog = new TipsDialog(getActivity(),
                    "是否取消当前订单？");
        }
        cancelDialog.setOnConfirmListener(() -> onCancelConfirmed(activeOrderId));
        cancelDialog.show();
    }

    private void onCancelConfirmed(int activeOrderId) {
        requestCancelOrder(activeOrderId);
    }

    private void showPayDialog(String price, String orderNum) {
        if (payDialog == null) {
            payDialog = new PaySelectDialog(getActivity());
        }
        // 每次都绑定当前订单号
        payDialog.setListener(payType -> payWithWx(orderNum, payType));
        payDialog.show();
        payDialog.setPriceText(price);
    }

    private void payWithWx(String orderSn, String payType) {
        // Only the option whose text equals the wx string starts a payment; any other choice
        // returns without a request.
        if (payType.equals(getString(R.string.wx))) {
            wxManager.goServiceQuestPayInfo(orderSn, 3);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void loadNextPage() {
        // E.g. with lastPage 3, pageNum 2 becomes 3 and the next page loads, while at pageNum 3
        // only the no-more toast is shown.
        if (pageNum < lastPage) {
            pageNum++;
            loadOrders(currentStatus);
        } else {
            ToastUtil.showToast(R.string.tips_no_more);
        }
        // Runs straight away rather than when the next page arrives, so the list's loading state
        // ends immediately.
        currentListView.loadMoreComplete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }
}
