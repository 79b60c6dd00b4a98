/*
 * Bottom dialog that lists coupons and reports the chosen one when the user confirms. For a null
 * or empty list it shows an EmptyListAdapter. Otherwise it shows a CommonAdapter that draws each
 * coupon row. A row tap stores the ListView's checked position and marks the tapped visible row
 * green. Confirm passes the coupon at the stored position to OnCouponConfirmListener. It does
 * nothing while no position is stored. The dialog does not dismiss itself on confirm.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.EmptyListAdapter;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.bean.my.SettlementBean;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;

import java.util.List;

public class CouponDialog extends BaseBottomDialog {
    private ListView listView;
    private List<SettlementBean.CouponsBean> coupons;
    /**
     * -1 means nothing is chosen. Confirm is ignored until this is 0 or more.
     */
    private int selectedPosition = -1;
    private OnCouponConfirmListener listener;

    public CouponDialog(Context context, List<SettlementBean.CouponsBean> coupons) {
        super(context);
        this.coupons = coupons;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_coupon);
        listView = (ListView) findViewById(R.id.lv_coupon);
        initList();
        findViewById(R.id.bt_ok).setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View view) {
        if (selectedPosition >= 0) {
            // setListener must be called before a coupon can be confirmed.
            listener.onConfirm(coupons.get(selectedPosition));
        }
    }


    private void initList() {
        // A tap on an empty-list row still runs the item click handler below, which then reads the
        // checked position.
        if (coupons != null && coupons.size()> 0) {
            CommonAdapter<SettlementBean.CouponsBean> adapter = new CommonAdapter<SettlementBean.CouponsBean>(context, R.layout.item_coupon_dialog, coupons) {
                @Override
                protected void convert(ViewHolder2 holder, SettlementBean.CouponsBean bean, int position) {

                    // Type 1 shows the amount and the spend threshold. Every other type hides the
                    // price and name and shows the pick-up-card text instead.
                    if (bean.type == 1) {
                        holder.setVisible(R.id.tv_price, true);
                        holder.setVisible(R.id.tv_name, true);
                        holder.setText(R.id.tv_name, context.getString(R.string.voucher));
                        StringUtils.setHtmlTextToTextView((TextView) holder.getView(R.id.tv_price), context.getString(R.string.yuan_xxx_big, StringUtils.doubleTrans(bean.amount)));
                        holder.setText(R.id.tv_describe, context.getString(R.string.man_xxx_jian_xxx, StringUtils.doubleTrans(bean.order_amount_condition), StringUtils.doubleTrans(bean.amount)));
                    } else {
                        holder.setText(R.id.tv_describe, context.getString(R.string.pick_up_card));
                        holder.setVisible(R.id.tv_price, false);
                        holder.setVisible(R.id.tv_name, false);
                    }

                    // 图片展示
                    GlideUtil.loadHtImage(context, bean.image_path,R.drawable.bg_coupon_default, (ImageView) holder.getView(R.id.iv_goods));
                    // 标题
                    holder.setText(R.id.tv_title, bean.title);
                    // 优惠券过期时间
                    holder.setText(R.id.tv_time, context.getString(R.string.expire_time_xxx, bean.coupon_type_expire_time));

                    // If AndroidUtils.isExpireTime returns true, the selection marker is shown.
                    // Otherwise the expired marker is shown in its place.
                    if (AndroidUtils.isExpireTime(bean.coupon_type_expire_time)) {
                        holder.setVisible(R.id.iv_select, true);
                        holder.setVisible(R.id.iv_expire, false);
                    } else {
                        holder.setVisible(R.id.iv_select, false);
                        holder.setVisible(R.id.iv_expire, true);
                    }
                }
            };

            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            listView.setAdapter(new EmptyListAdapter(context));
        }

        listView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(parent, view, position, id);
        });
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The stored index is the ListView's checked position, not the tapped position, so it
        // depends on the list's choice mode. Without a checked item it is -1 and confirm stays
        // inactive.
        selectedPosition = listView.getCheckedItemPosition();
        updateSelection(position);
        ILog.x("点击了 +" + selectedPosition);
    }

    private void updateSelection(int position) {
        // Child i shows the row at adapter position first visible + i.
        for (int i = 0; i < listView.getChildCount(); i++) {
            // For example, with the first visible position at 4 and a tap at position 6, child 2
            // turns green and every other visible child turns unselected. Rows that are off screen
            // are not touched.
            if (i + listView.getFirstVisiblePosition() == position) {
                listView.getChildAt(i).findViewById(R.id.iv_select).setBackgroundResource(R.drawable.selected_green);
            } else {
                listView.getChildAt(i).findViewById(R.id.iv_select).setBackgroundResource(R.drawable.unselected);
            }
        }
    }

    public void setListener(OnCouponConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnCouponConfirmListener {
        void onConfirm(SettlementBean.CouponsBean bean);
    }
}
