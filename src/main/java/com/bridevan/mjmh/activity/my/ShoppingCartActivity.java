/*
 * Shows the shopping cart with per-row selection, quantity buttons, a running total, and a settle
 * button. Each resume re-fetches the cart, marks every row unselected, rebinds the list and
 * recomputes the summary. Selection lives in `selectedMap`, keyed by row position and kept the
 * same size as `cartItems`. `refreshSummary` walks it to total the price and count, rebuild
 * `goodsList` and serialize it into `goodsJson`, which the settle button passes on. Quantity
 * changes and deletions go to the server, and the summary is refreshed when it answers.
 */
package com.bridevan.mjmh.activity.my;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.my.GoodsTwoBean;
import com.bridevan.mjmh.bean.store.ShoppingCartBean;
import com.bridevan.mjmh.binding.ShoppingCartBinding;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.ArithUtils;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCartActivity extends ActionBarActivity<ShoppingCartBinding> {

    /**
     * Replaced on every reload; list positions index both this list and selectedMap.
     */
    private List<ShoppingCartBean.ListBean> cartItems;
    private CommonAdapter<ShoppingCartBean.ListBean> cartAdapter;
    /**
     * Row position mapped to selected state, with keys 0 to size-1 once a load or delete has reset
     * it.
     */
    private SparseBooleanArray selectedMap;
    /**
     * The items to pay for, rebuilt by every refreshSummary; settle acts only when it is
     * non-empty.
     */
    private ArrayList<GoodsTwoBean> goodsList;
    /**
     * Only rewritten when at least one row is selected, so it can keep an older value, but settle
     * is gated on goodsList, not on this.
     */
    private String goodsJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows the current cart after returning from settlement and
        // starts again with nothing selected.
        resetPaging();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        setTitle(getString(R.string.shopping_cart));
        binding.listView.setEmptyView(binding.emptyView);
        selectedMap = new SparseBooleanArray();
        binding.btnSettle.setOnClickListener(this::onSettleClick);
    }

    /**
     * 去结算
     */
    private void onSettleClick(View view) {
        // With nothing selected, the tap does nothing.
        if (goodsList.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("goods", goodsJson);
            launchActivityWithBundle(ShoppingSettlementActivity.class, bundle);
        }
    }

    /**
     * 重新加载页面信息
     */
    @Override
    protected void resetPaging() {
        // A fresh list is set before the request, so refreshSummary always has one to clear.
        goodsList = new ArrayList<>();
        RetrofitMy.getInstance().getShoppingCart(new MyObserver<ShoppingCartBean>() {
            @Override
            protected void onSuccess(BaseResponse<ShoppingCartBean> baseResponse) {
                cartItems = baseResponse.getData().list;
                // Selection is reset before the adapter binds, so every row position has a key
                // when convert reads it.
                resetSelection();
                setupAdapter();
                bindCheckListener();
                refreshSummary();
            }
        });
    }

    /**
     * 绑定选择全部事件
     */
    private void bindCheckListener() {
        // Bound after each load; the new listener replaces the earlier one.
        binding.cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckAllChanged(buttonView, isChecked));
    }

    /**
     * 选择或取消选择
     */
    private void onCheckAllChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed passes only taps by the user, so the setChecked calls in refreshSummary do not
        // feed back into select-all or deselect-all.
        if (buttonView.isPressed()) {
            setAllSelected(isChecked);
            refreshSummary();
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置为默认选择
     */
    private void resetSelection() {
        // Keys of rows that a smaller reload no longer has are dropped as well.
        selectedMap.clear();
        if (cartItems != null && cartItems.size() > 0) {
            setAllSelected(false);
        }
    }

    /**
     * 设置存储数组中的状态
     */
    private void setAllSelected(boolean isChecked) {
        // Expects cartItems to be non-null; every position from 0 to size-1 gets the same state.
        for (int i = 0; i < cartItems.size(); i++) {
            selectedMap.put(i, isChecked);
        }
    }

    /**
     * 设置列表
     */
    private void setupAdapter() {
        // The adapter and item listener are created once and reused by later reloads.
        if (cartAdapter == null) {
            cartAdapter = new CommonAdapter<ShoppingCartBean.ListBean>(this,
                    R.layout.item_shopping_cart, cartItems) {
                @Override
                protected void convert(ViewHolder2 holder, ShoppingCartBean.ListBean bean, int position) {
                    GlideUtil.loadHtImage(ShoppingCartActivity.this, bean.cover, (ImageView) holder.getView(R.id.iv_picture));
                    holder.setText(R.id.tv_name, bean.goods_name);
                    holder.setText(R.id.tv_price, getString(R.string.yuan_xxx, bean.shop_price));
                    holder.setText(R.id.tv_describe, bean.describe);
                    holder.setText(R.id.tv_attr, bean.goods_attr);
                    holder.setText(R.id.tv_box_num, bean.goods_number + "");
                    // SparseBooleanArray returns false for a missing key, so an unknown row shows
                    // as unselected.
                    if (selectedMap.get(position)) {
                        holder.setImageResource(R.id.iv_select, R.drawable.selected_red);
                    } else {
                        holder.setImageResource(R.id.iv_select, R.drawable.unselected);
                    }

                    holder.setOnClickListener(R.id.bt_delete, view -> onDeleteClick(bean, view));
                    holder.setOnClickListener(R.id.bt_sub, view -> onSubClick(position, view));
                    holder.setOnClickListener(R.id.bt_add, view -> onAddClick(position, view));
                }

                /**
                 * 删除，移除购物车
                 */
                private void onDeleteClick(ShoppingCartBean.ListBean bean, View view) {
                    deleteCartItem(bean);
                }

                /**
                 * 减去
                 */
                private void onSubClick(int position, View view) {
                    // Quantity never drops below 1: 2 becomes 1 and is sent to the server, while
                    // at 1 only the toast is shown and no request is made.
                    if (cartItems.get(position).goods_number > 1) {
                        cartItems.get(position).goods_number--;
                        updateCartNum(cartItems.get(position));
                        // A row whose quantity changes becomes selected; the totals show this once
                        // the server confirms.
                        selectedMap.put(position, true);
                    } else {
                        ToastUtil.showToast(R.string.tips_last_one);
                    }
                }

                /**
                 * 添加
                 */
                private void onAddClick(int position, View view) {
                    // No upper limit is checked here, so each tap raises the count by one and
                    // sends it.
                    cartItems.get(position).goods_number++;
                    selectedMap.put(position, true);
                    updateCartNum(cartItems.get(position));
                }
            };
            binding.listView.setAdapter(cartAdapter);
            binding.listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        }
        // A reload brings a new list, which the adapter must show and the handlers act on.
        cartAdapter.setData(cartItems);
    }

    /**
     * 选择当前项
     */
    private void onItemClick(AdapterView parent, View view, int position, long id) {
        ShoppingCartBean.ListBean bean = (ShoppingCartBean.ListBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            // Toggles only this row; select-all follows from refreshSummary.
            selectedMap.put(position, !selectedMap.get(position));
            refreshSummary();
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新购买商品数量
     */
    private void updateCartNum(ShoppingCartBean.ListBean bean) {
        // The local quantity has already changed when this runs, and totals are recomputed only on
        // success.
        RetrofitMy.getInstance().putCartNum(bean.id, bean.goods_number, new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> baseResponse) {
                refreshSummary();
                cartAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 从购物车删除商品
     */
    private void deleteCartItem(ShoppingCartBean.ListBean bean) {
        RetrofitMy.getInstance().deleteShoppingCart(bean.id, new MyObserver<String>() {
            @Override
            protected void onSuccess(BaseResponse<String> baseResponse) {
                ToastUtil.showToast(R.string.tips_ok_delete);
                // After removal, positions shift, so the old selection keys would point to the
                // wrong rows; every row is therefore reset to unselected.
                cartItems.remove(bean);
                selectedMap.clear();
                setAllSelected(false);
                refreshSummary();
                cartAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 刷新统计信息
     */
    private void refreshSummary() {
        goodsList.clear();
        double totalPrice = 0.0;
        int totalCount = 0;
        int selectedCount = 0;
        // Because the keys run from 0 to size-1, i is both the map key and the position in
        // cartItems.
        for (int i = 0; i < selectedMap.size(); i++) {
            if (selectedMap.get(i)) {
                // The price text is parsed and multiplied by the quantity. For example, "12.5" × 2
                // plus "3" × 1 gives a total of 28.0 and a count of 3.
                totalPrice = ArithUtils.add(ArithUtils.mul(Double.valueOf(cartItems.get(i).shop_price), cartItems.get(i).goods_number), totalPrice);
                totalCount += cartItems.get(i).goods_number;
                addToPayList(cartItems.get(i));
                selectedCount++;
            }
        }
        if (goodsList != null && goodsList.size() > 0) {
            goodsJson = StringUtils.beanList2String(goodsList);
        }
        ILog.x(getPageName() + " : goodsPayStr = " + goodsJson);
        // Select-all is ticked only when every row is selected and there is at least one row; an
        // empty cart leaves it unticked.
        if (selectedCount == selectedMap.size() && selectedCount > 0) {
            binding.cbSelectAll.setChecked(true);
        } else {
            binding.cbSelectAll.setChecked(false);
        }
        // Settle is enabled only when the selected quantity is above zero.
        if (totalCount > 0) {
            binding.btnSettle.setEnabled(true);
        } else {
            binding.btnSettle.setEnabled(false);
        }
        binding.tvSelectedCount.setText(getString(R.string.select_xxx_jian, totalCount));
        StringUtils.setHtmlTextToTextView(binding.tvTotalPrice, getString(R.string.total_xxx_yuan, "" + totalPrice));
    }

    /**
     * 添加到待支付列表
     */
    private void addToPayList(ShoppingCartBean.ListBean bean) {
        // Copies the goods id and quantity; attributes are copied only when goods_attr text is
        // present and goods_attribute is non-null, and otherwise the item carries none.
        GoodsTwoBean tempBean = new GoodsTwoBean();
        tempBean.goods_id = bean.goods_id;
        tempBean.goods_number = bean.goods_number;
        if (!StringUtils.isEmpty(bean.goods_attr)) {
            if (bean.goods_attribute != null) {
                List<GoodsTwoBean.GoodsAttributeBean> attribute = new ArrayList<>();
                for (int i = 0; i < bean.goods_attribute.size(); i++) {
                    GoodsTwoBean.GoodsAttributeBean attributeBean = new GoodsTwoBean.GoodsAttributeBean();
                    attributeBean.attr_id = bean.goods_attribute.get(i).attr_id;
                    attributeBean.attr_text = bean.goods_attribute.get(i).attr_text;
                    attributeBean.attr_value_id = bean.goods_attribute.get(i).attr_value_id;
                    attributeBean.attr_value_text = bean.goods_attribute.get(i).attr_value_text;
                    attribute.add(attributeBean);
                }
                tempBean.goods_attribute = attribute;
            }
        }
        goodsList.add(tempBean);
    }
}
