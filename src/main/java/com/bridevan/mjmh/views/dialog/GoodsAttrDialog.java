/*
 * Bottom dialog for choosing a product's attribute values and a quantity before buying or adding
 * it to the cart. initView fills the header from goods and calls renderAttributes, which builds
 * one row of radio buttons for each entry in goods.attribute. On buy or add-to-cart,
 * collectAttributes rebuilds the attributes list from the checked buttons. The listener is called
 * only when that list has one entry per goods attribute. The plus and minus buttons change the
 * shared quantity, and collectAttributes copies it into each entry.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.GoodsAttrDialogBinding;
import com.bridevan.mjmh.binding.GoodsAttrItemBinding;
import com.bridevan.mjmh.bean.my.GoodsTwoBean;
import com.bridevan.mjmh.bean.store.GoodsDetailBean;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.views.FlexRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class GoodsAttrDialog extends BaseBottomDialog {
    private GoodsAttrDialogBinding binding;
    private GoodsDetailBean goods;
    /**
     * Kept between 1 and goods.stock by the plus and minus handlers.
     */
    private int quantity = 1;
    /**
     * Reused between clicks: collectAttributes clears it each time, and this same list object is
     * what the listener receives.
     */
    private List<GoodsTwoBean.GoodsAttributeBean> attributes;
    private OnAttrSelectListener listener;

    public GoodsAttrDialog(Context context, GoodsDetailBean goods) {
        super(context);
        this.goods = goods;
    }

    @Override
    protected void initView() {
        attributes = new ArrayList<>();
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_goods_attr, null, false);
        setContentView(binding.getRoot());
        binding.closeView.setOnClickListener(this::onCancelClick);
        GlideUtil.loadHtImage(context, goods.cover, binding.coverView);
        binding.goodsNameView.setText(goods.goods_name);
        binding.marketPriceView.setText(context.getString(R.string.yuan_xxx, goods.market_price));
        binding.integralView.setText(context.getString(R.string.xxx_jifen_1, goods.integral));
        binding.increaseView.setOnClickListener(this::onIncreaseClick);
        binding.decreaseView.setOnClickListener(this::onDecreaseClick);
        renderAttributes();
        binding.buyView.setOnClickListener(this::onBuyClick);
        binding.addToCartView.setOnClickListener(this::onAddToCartClick);
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onIncreaseClick(View v) {
        // Example with stock 3: taps go 1→2→3, and a fourth tap is ignored because 4 > 3; with
        // stock 1 or less it never rises.
        if (quantity + 1 <= goods.stock) {
            binding.quantityView.setText("" + ++quantity);
        }
    }

    private void onDecreaseClick(View v) {
        // Stops at 1, so quantity never reaches 0.
        if (quantity - 1 > 0) {
            binding.quantityView.setText("" + --quantity);
        }
    }

    private void onAddToCartClick(View v) {
        collectAttributes();
        // Equal sizes mean every attribute group had a checked button, because a missing choice
        // makes collectAttributes return early with a shorter list. When goods has no attributes,
        // both sizes are 0 and the listener is called directly.
        if (attributes.size() == goods.attribute.size()) {
            listener.onAddToCart(attributes, quantity);
        }
    }

    private void onBuyClick(View v) {
        collectAttributes();
        if (attributes.size() == goods.attribute.size()) {
            listener.onBuy(attributes, quantity);
        }
    }

    private void collectAttributes() {
        attributes.clear();
        // Counts FlexRadioGroups across all rows, so the nth group found is paired with
        // goods.attribute.get(n); this holds only while rows stay in the order renderAttributes
        // added them.
        int index = -1;
        for (int i = 0; i < binding.attrContainer.getChildCount(); i++) {
            ViewGroup linearLayout = (ViewGroup) binding.attrContainer.getChildAt(i);
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                // Other children of a row, such as its title, are skipped and do not advance
                // index.
                if (!(linearLayout.getChildAt(j) instanceof FlexRadioGroup)) {
                    continue;
                }
                index++;
                GoodsTwoBean.GoodsAttributeBean bean = new GoodsTwoBean.GoodsAttributeBean();
                bean.goods_id = goods.id;
                bean.goods_number = quantity;
                bean.attr_id = goods.attribute.get(index).attr_id;
                bean.attr_text = goods.attribute.get(index).attr_name;
                FlexRadioGroup group = (FlexRadioGroup) linearLayout.getChildAt(j);
                int checkedId = group.getCheckedRadioButtonId();
                // NO_ID means no button is checked. Returning here leaves the list short, which
                // blocks both actions.
                if (checkedId == View.NO_ID) {
                    ToastUtil.showToast("请勾选完商品属性！");
                    return;
                }
                bean.attr_value_text = group.findRadioButtonById(checkedId).getText().toString();
                // Recovers the value id by matching the checked button's text against attr_values
                // names; with no match attr_value_id keeps its default, and with several matches
                // the last one wins.
                for (GoodsDetailBean.AttributeBean.AttrValuesBean valuesBean : goods.attribute.get(index).attr_values) {
                    if (valuesBean.attr_name.equals(bean.attr_value_text)) {
                        bean.attr_value_id = valuesBean.id;
                    }
                }
                attributes.add(bean);
            }
        }
    }

    private void renderAttributes() {
        // Clearing old rows first keeps a repeated call from duplicating them.
        binding.attrContainer.removeAllViews();
        if (goods == null || goods.attribute == null || goods.attribute.size() <= 0) {
            return;
        }
        for (GoodsDetailBean.AttributeBean bean : goods.attribute) {
            GoodsAttrItemBinding itemBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_goods_attr, null, false);

            itemBinding.titleView.setText(bean.attr_name);
            if (bean.attr_values != null && bean.attr_values.size() > 0) {
                for (GoodsDetailBean.AttributeBean.AttrValuesBean attrValuesBean : bean.attr_values) {
                    // Each value button gets its own wrap-content params with a 10dp end margin,
                    // spacing the buttons as they wrap in the flex layout.
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMarginEnd(AndroidUtils.dp2px(10));
                    RadioButton button = (RadioButton) View.inflate(context, R.layout.rbt_green_frame, null);
                    // The button text is the value name, which collectAttributes later matches
                    // back to the value id.
                    button.setText(attrValuesBean.attr_name);
                    button.setLayoutParams(params);
                    itemBinding.valuesLayout.addView(button);
                }
            }
            binding.attrContainer.addView(itemBinding.getRoot());
        }
    }

    public void setOnEventListener(OnAttrSelectListener listener) {
        this.listener = listener;
    }

    public interface OnAttrSelectListener {
        void onAddToCart(List<GoodsTwoBean.GoodsAttributeBean> attributeList, int quantity);

        void onBuy(List<GoodsTwoBean.GoodsAttributeBean> attributeList, int quantity);
    }
}
