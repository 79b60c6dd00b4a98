/*
 * Bottom dialog that lists a custom item's price options, shows the chosen option's remark, stock
 * and total, and hands the choice to a listener. initView inflates the layout and calls
 * setupAdapter, which builds the list adapter once and then fills the detail views through
 * refreshDetails. A row click updates selectedIndex, refreshes the details and redraws the list so
 * the highlight moves. selectedIndex and quantity are shared by the adapter, refreshDetails and
 * the confirm handler, and setOnNextListener should be called before confirm can be tapped.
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
import com.bridevan.mjmh.bean.custom.CustomDetailBean;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;

import java.util.List;

/**
 * 定制报价信息弹窗
 */

public class CustomPriceDialog2 extends BaseBottomDialog {
    private CustomPriceDialogBinding binding;
    private List<CustomDetailBean.PriceBean> prices;

    /**
     * Starts at 0, so the first option shows as selected and refreshDetails reads prices.get(0) as
     * soon as the adapter is set up; prices must therefore hold at least one entry.
     */
    private int selectedIndex = 0;
    /**
     * Set to 1 here and in onItemSelected and never raised anywhere in this class, so onNext
     * always receives 1.
     */
    private int quantity = 1;
    private OnPriceConfirmListener listener;
    private CommonAdapter<CustomDetailBean.PriceBean> adapter;


    public CustomPriceDialog2(@NonNull Context context, List<CustomDetailBean.PriceBean> prices) {
        super(context);
        this.prices = prices;
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_custom_price, null, false);
        setContentView(binding.getRoot());
        binding.closeView.setOnClickListener(this::onCloseClick);
        setupAdapter();
        binding.confirmView.setOnClickListener(this::onConfirmClick);
        binding.buyLimitView.setOnClickListener(this::onBuyLimitClick);
        binding.limitView.setOnClickListener(this::onLimitClick);
    }


    private void onCloseClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        // Passes the option at selectedIndex with the quantity; the dialog itself stays open, and
        // the listener decides what follows.
        listener.onNext(prices.get(selectedIndex), quantity);
    }

    /**
     * Both limit views only explain the one-item limit with the same toast; neither changes
     * quantity.
     */
    private void onBuyLimitClick(View v) {
        if (selectedIndex < 0) {
            return;
        }
        ToastUtil.showToast(R.string.only_buy_one);
    }

    private void onLimitClick(View v) {
        if (selectedIndex < 0) {
            return;
        }
        ToastUtil.showToast(R.string.only_buy_one);
    }

    private void setupAdapter() {
        // The adapter and the item click listener are created only once; later calls just refresh
        // the detail views.
        if (adapter == null) {
            adapter = new CommonAdapter<CustomDetailBean.PriceBean>(context, R.layout.item_custom_price, prices) {
                @Override
                protected void convert(ViewHolder2 holder, final CustomDetailBean.PriceBean bean, final int position) {
                    holder.setText(R.id.tv_title, bean.title);
                    holder.setText(R.id.tv_price, context.getString(R.string.yuan_xxx, bean.price));
                    // Highlighting compares against the shared selectedIndex, so a new selection
                    // only shows once notifyDataSetChanged rebinds the rows.
                    if (position == selectedIndex) {
                        holder.getConvertView().setBackgroundResource(R.drawable.bg_frame_green_select);
                    } else {
                        holder.getConvertView().setBackgroundResource(R.drawable.bg_frame_gray);
                    }
                }
            };
            binding.listView.setAdapter(adapter);
            binding.listView.setOnItemClickListener(this::onItemSelected);
        }
        refreshDetails();
    }

    private void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the list view's checked position rather than the position argument, then resets
        // quantity to 1 for the new option.
        selectedIndex = binding.listView.getCheckedItemPosition();
        quantity = 1;
        refreshDetails();
        // Rebinds every row so the previous row drops its green frame and the new one gets it.
        adapter.notifyDataSetChanged();
    }

    private void refreshDetails() {
        // All four values come from prices.get(selectedIndex); for example, choosing row 2 shows
        // that option's describe text, stock and price.
        binding.remarkView.setText(context.getString(R.string.remark_xxx, prices.get(selectedIndex).describe));
        binding.remainView.setText(context.getString(R.string.remain_xxx_xi, prices.get(selectedIndex).stock));
        binding.quantityView.setText("" + quantity);
        StringUtils.setHtmlTextToTextView(binding.totalPriceView, context.getString(R.string.total_price_xxx_yuan, prices.get(selectedIndex).price));
        binding.confirmView.setEnabled(true);
    }

    public void setOnNextListener(OnPriceConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnPriceConfirmListener {
        void onNext(CustomDetailBean.PriceBean bean, int quantity);
    }
}
