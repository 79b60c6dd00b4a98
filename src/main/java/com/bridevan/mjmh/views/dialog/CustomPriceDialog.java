/*
 * Bottom dialog for picking one of several prices and a quantity between 1 and the chosen price's
 * purchase limit. setData stores the list and builds its adapter. The first row is preselected and
 * its limit and total are shown. Tapping a row sets selectedIndex, resets the quantity to 1 and
 * redraws the highlight. The two quantity buttons change count within its bounds and recompute the
 * total. Confirm passes the selected price and count to OnPriceSelectedListener while the list is
 * not empty.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.binding.CustomPriceDialogBinding;
import com.bridevan.mjmh.bean.main.ActivePriceBean;
import com.bridevan.mjmh.utils.ArithUtils;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义多价格选择对话框
 */
public class CustomPriceDialog extends BaseBottomDialog {

    /**
     * This indexes dataList and is also the row the adapter highlights. It starts at 0, so setData
     * must supply at least one entry.
     */
    private int selectedIndex = 0;
    private int count = 1;
    private List<ActivePriceBean.DataBean> dataList;

    private OnPriceSelectedListener listener;
    private CustomPriceDialogBinding binding;
    /**
     * Copied from limit_buy of the selected price in refreshPrice. It is the upper bound for
     * count.
     */
    private int limit = 1;

    public interface OnPriceSelectedListener {
        void onNext(ActivePriceBean.DataBean data, int count);
    }

    public void setOnNextListener(OnPriceSelectedListener listener) {
        this.listener = listener;
    }

    public CustomPriceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Listeners are bound on the binding before its root becomes the content view. setData
        // therefore works only after initView, which is when binding exists.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_custom_price, null, false);
        binding.closeView.setOnClickListener(this::onCloseClick);
        // Until setData runs, the list is empty, so confirm does nothing.
        dataList = new ArrayList<>();

        binding.rentHintView.setVisibility(View.GONE);

        binding.confirmView.setOnClickListener(this::onConfirmClick);

        // buyLimitView raises the quantity and limitView lowers it.
        binding.buyLimitView.setOnClickListener(this::onIncreaseClick);

        binding.limitView.setOnClickListener(this::onDecreaseClick);

        setContentView(binding.getRoot());
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (dataList !=null && dataList.size() >0) {
            // setOnNextListener must be called before confirm is pressed on a non-empty list.
            listener.onNext(dataList.get(selectedIndex), count);
        }
    }

    private void onIncreaseClick(View view) {
        // For example, with limit 2 and count 2, a tap shows the limit toast and count stays at 2.
        if (count + 1 > limit) {
            ToastUtil.showToast(context.getString(R.string.xiangou_xxx_zhang_1, limit));
        } else {
            count += 1;
            binding.quantityView.setText("" + count);
            // price is a string parsed with Double.valueOf, so a price that is not numeric throws.
            // For example, count 3 times "9.9" gives a total of 29.7.
            double totalPrice = ArithUtils.mul(count, Double.valueOf(dataList.get(selectedIndex).price));
            StringUtils.setHtmlTextToTextView(binding.totalPriceView, context.getString(R.string.total_xxx_yuan, totalPrice + ""));

        }
    }

    private void onDecreaseClick(View view) {
        // count never drops below 1. At 1, a tap shows the must-buy-one toast instead.
        if (count - 1 > 0) {
            count -= 1;
            binding.quantityView.setText("" + count);
            double totalPrice = ArithUtils.mul(count, Double.valueOf(dataList.get(selectedIndex).price));
            StringUtils.setHtmlTextToTextView(binding.totalPriceView, context.getString(R.string.total_xxx_yuan, totalPrice + ""));
        } else {
            ToastUtil.showToast(R.string.must_buy_one);
        }

    }

    /**
     * 初始化listview
     */
    private void initList() {
        ILog.x("dataList = "  + dataList.size());
        // 设置适配器
        CommonAdapter<ActivePriceBean.DataBean> adapter = new CommonAdapter<ActivePriceBean.DataBean>(context, R.layout.item_custom_price, dataList) {
            @Override
            protected void convert(ViewHolder2 holder, ActivePriceBean.DataBean bean, int position) {
                // The remaining quantity is limit_member minus registered. For example, 50 minus
                // 12 shows 38.
                int remain = bean.limit_member - bean.registered;
                holder.setText(R.id.tv_title, bean.title + " " + context.getString(R.string.remain_xxx_zhang, remain));
                holder.setText(R.id.tv_price, context.getString(R.string.yuan_xxx, bean.price));
                // Only the row at selectedIndex gets the green frame. notifyDataSetChanged redraws
                // every row after the selection changes.
                if (position == selectedIndex) {
                    holder.getConvertView().setBackgroundResource(R.drawable.bg_frame_green_select);
                } else {
                    holder.getConvertView().setBackgroundResource(R.drawable.bg_frame_gray);
                }
            }
        };
        binding.listView.setAdapter(adapter);

        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            onItemSelected(adapter, parent, view, position, id);
        });
        // Shows the limit and total for the preselected row. This reads
        // dataList.get(selectedIndex), so an empty list throws here.
        refreshPrice();

    }

    private void onItemSelected(CommonAdapter adapter,AdapterView<?> parent, View view, int position, long id) {
        // The index comes from the ListView's checked position, which depends on its choice mode.
        // If nothing is checked, the value is -1 and the refreshPrice call below fails on the
        // lookup.
        selectedIndex = binding.listView.getCheckedItemPosition();
        count = 1;
        refreshPrice();
        adapter.notifyDataSetChanged();
    }

    private void refreshPrice() {
        // The limit changes whenever the selection changes. count is reset to 1 before this call,
        // so it always starts within the new limit.
        this.limit = dataList.get(selectedIndex).limit_buy;
        binding.remainView.setText(context.getString(R.string.xiangou_xxx_zhang, limit));
        binding.quantityView.setText("" + count);
        double totalPrice = ArithUtils.mul(count, Double.valueOf(dataList.get(selectedIndex).price));
        StringUtils.setHtmlTextToTextView(binding.totalPriceView, context.getString(R.string.total_xxx_yuan, totalPrice + ""));
        binding.confirmView.setEnabled(true);
    }

    public void setData(List<ActivePriceBean.DataBean> dataList) {
        // Replaces the list and rebuilds the adapter and click handler, keeping the current
        // selectedIndex and count.
        this.dataList = dataList;
        initList();
    }
}
