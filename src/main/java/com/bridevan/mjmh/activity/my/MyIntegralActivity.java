/*
 * Shows the user's points total and a paged history of point changes, with buttons to the share
 * screen and the points rules page. Each resume reloads page 1 and replaces the list. Reaching the
 * end of the list requests the next page, whose records are appended. The server response sets the
 * page fields, and refreshing tells refreshAdapter whether new records replace or extend the
 * adapter data.
 */
package com.bridevan.mjmh.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.MyWebViewActivity;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.my.MyIntegralBean;
import com.bridevan.mjmh.binding.MyIntegralActivityBinding;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;

import java.util.List;

/**
 * 我的积分页面
 */
public class MyIntegralActivity extends ActionBarActivity<MyIntegralActivityBinding> {

    private int totalIntegral;
    private int income;
    private int expend;

    /**
     * Overwritten by the server's current_page on each response; lastPage and total come from the
     * same response.
     */
    private int currentPage = 1;
    /**
     * Starts at 50; resetPaging lowers it to 20 for later requests.
     */
    private int pageSize = 50;

    private List<MyIntegralBean.ListBean.DataBean> records;

    private CommonAdapter<MyIntegralBean.ListBean.DataBean> adapter;

    /**
     * True for a resume reload and false for a next-page load; read by refreshAdapter once the
     * adapter exists.
     */
    private boolean refreshing;

    private int lastPage;
    private int total;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_integral);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.my_integral));

        binding.btnShare.setOnClickListener(view -> openShare(view));
        binding.btnRule.setOnClickListener(view -> openIntegralRule(view));

        // The empty view shows while the list has no rows.
        binding.records.setEmptyView(binding.emptyView);
    }

    private void openShare(View view) {
        launchActivity(ShareActivity.class);
    }

    private void openIntegralRule(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "integral");
        launchActivityWithBundle(MyWebViewActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume replaces the list with the first page instead of appending to it.
        refreshing = true;
        currentPage = 1;
        loadIntegral();
    }

    /**
     * Changes only the page size; currentPage and refreshing are left as they are.
     */
    @Override
    protected void resetPaging() {
        pageSize = 20;
    }

    /**
     * Requests page currentPage with pageSize rows. On success it stores the totals, shows the
     * current total as HTML text and hands the page's records to refreshAdapter.
     */
    protected void loadIntegral() {
        RetrofitMy.getInstance().getMyIntegral(currentPage, pageSize, new MyObserver<MyIntegralBean>() {
            @Override
            protected void onSuccess(BaseResponse<MyIntegralBean> myIntegralBeanBaseResponse) {
                totalIntegral = myIntegralBeanBaseResponse.getData().getTotalIntegral();
                expend = myIntegralBeanBaseResponse.getData().getExpend();
                income = myIntegralBeanBaseResponse.getData().getIncome();
                StringUtils.setHtmlTextToTextView(binding.tvTotal, getString(R.string.dangqian_jifen_xxx, totalIntegral));

                lastPage = myIntegralBeanBaseResponse.getData().getList().getLast_page();
                total = myIntegralBeanBaseResponse.getData().getList().getTotal();
                currentPage = myIntegralBeanBaseResponse.getData().getList().getCurrent_page();

                records = myIntegralBeanBaseResponse.getData().getList().getData();
                refreshAdapter();
            }
        });
    }

    /**
     * The first call builds the adapter over records and only then sets the load-more listener, so
     * paging can start only after the first response. Later calls replace the data on a refresh
     * and append it otherwise.
     */
    protected void refreshAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<MyIntegralBean.ListBean.DataBean>(this, R.layout.item_my_integral, records) {
                @Override
                protected void convert(ViewHolder2 holder, final MyIntegralBean.ListBean.DataBean dataBean, int i) {
                    holder.setText(R.id.tv_date, dataBean.getCreate_time());
                    holder.setText(R.id.tv_name, dataBean.getRemark());
                    TextView tvIntegral = (TextView) holder.getView(R.id.tv_integral);
                    // direction 1 is shown as a gain, with a plus sign in green; any other value
                    // is shown as a deduction, with a minus sign in gray.
                    if (dataBean.direction == 1) {
                        // 积分增加的情况
                        tvIntegral.setText("+" + dataBean.getIntegral());
                        tvIntegral.setTextColor(getResources().getColor(R.color.main_green));
                    } else {
                        // 积分减少的情况
                        tvIntegral.setText("-" + dataBean.getIntegral());
                        tvIntegral.setTextColor(getResources().getColor(R.color.gray_1));
                    }
                }
            };
            binding.records.setAdapter(adapter);
            binding.records.setOnLoadMoreListener(() -> onLoadMore());
        } else {
            if (refreshing) {
                adapter.setData(records);
            } else {
                adapter.addData(records);
            }
        }
    }

    private void onLoadMore() {
        loadNextPage();
    }

    /**
     * Example: with currentPage 2 and lastPage 3 it asks for page 3; on the next call 3 < 3 fails
     * and the no-more toast shows. loadMoreComplete is called at once, before the request returns.
     */
    protected void loadNextPage() {
        if (currentPage < lastPage) {
            currentPage++;
            refreshing = false;
            loadIntegral();
        } else {
            ToastUtil.showToast(R.string.tips_no_more);
        }
        binding.records.loadMoreComplete();
    }
}
