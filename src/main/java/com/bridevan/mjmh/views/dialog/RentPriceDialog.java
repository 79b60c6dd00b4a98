/*
 * Bottom dialog that lists rental price options and passes the chosen one to a listener. It reuses
 * the custom price layout and hides the remark, rent hint and label views. Nothing is selected at
 * first. Tapping a row stores selectedIndex, recolours the list's rows and shows that option's
 * price. Confirm then hands prices.get(selectedIndex) to the listener set through
 * setOnNextListener.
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
import com.bridevan.mjmh.bean.house.RentPriceBean;
import com.bridevan.mjmh.utils.StringUtils;

import java.util.ArrayList;

/**
 * 租房报价信息弹窗
 */

public class RentPriceDialog extends BaseBottomDialog {
    private CustomPriceDialogBinding binding;
    private ArrayList<RentPriceBean> prices;

    /**
     * -1 means no choice yet; confirm relies on a row having been tapped so this becomes a valid
     * index.
     */
    private int selectedIndex = -1;
    private int quantity = 1;
    private OnRentPriceConfirmListener listener;
    private CommonAdapter<RentPriceBean> adapter;


    public RentPriceDialog(@NonNull Context context, ArrayList<RentPriceBean> prices) {
        super(context);
        this.prices = prices;
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_custom_price, null, false);
        setContentView(binding.getRoot());
        binding.closeView.setOnClickListener(this::onCancelClick);
        setupAdapter();
        binding.confirmView.setOnClickListener(this::onConfirmClick);
        // INVISIBLE keeps the remark and label space in the layout, while GONE removes the hint
        // entirely.
        binding.remarkView.setVisibility(View.INVISIBLE);
        binding.rentHintView.setVisibility(View.GONE);
        binding.rentLabelView.setVisibility(View.INVISIBLE);
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        listener.onNext(prices.get(selectedIndex));
    }


    private void setupAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<RentPriceBean>(context, R.layout.item_custom_price, prices) {
                @Override
                protected void convert(ViewHolder2 holder, final RentPriceBean bean, final int position) {
                    holder.setText(R.id.tv_title, bean.title);
                    holder.setText(R.id.tv_price, context.getString(R.string.yuan_xxx, bean.price));
                }
            };
            binding.listView.setAdapter(adapter);
            binding.listView.setOnItemClickListener(this::onItemSelected);
        }
        adapter.notifyDataSetChanged();
    }

    private void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Takes the list view's checked position, not the position argument.
        selectedIndex = binding.listView.getCheckedItemPosition();
        refreshSelection();
    }

    private void refreshSelection() {
        // Walks the list's current child views, giving the one at selectedIndex the green frame
        // and all others the gray frame.
        for (int i = 0; i < binding.listView.getChildCount(); i++) {
            if (i == selectedIndex) {
                binding.listView.getChildAt(i).setBackgroundResource(R.drawable.bg_frame_green_select);
            } else {
                binding.listView.getChildAt(i).setBackgroundResource(R.drawable.bg_frame_gray);
            }
        }
        // Shows the chosen option's price; enabling confirm here makes it usable only after a
        // selection.
        StringUtils.setHtmlTextToTextView(binding.totalPriceView, context.getString(R.string.price_xxx_yuan, prices.get(selectedIndex).price));
        binding.confirmView.setEnabled(true);
    }

    public void setOnNextListener(OnRentPriceConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnRentPriceConfirmListener {
        void onNext(RentPriceBean bean);
    }
}
