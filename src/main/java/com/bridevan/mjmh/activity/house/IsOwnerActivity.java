/*
 * Shows the signed-in user's own listed houses as a paged list, with entry points to publish a
 * rental, publish a second-hand sale or view owner orders. The base list activity calls loadData
 * for each page; the response fills the shared owners field, and checkLastPage then builds,
 * replaces or extends the adapter from it. Each row's more button opens one reused popup whose
 * listener is rebound to that row's id and type. List, unlist and delete call the server and then
 * pass true to setLoading, and checkLastPage replaces the rows rather than appending while loading
 * is set. Publishing is gated on the member's zhima_auth value, which brings up a certification
 * dialog instead.
 */
package com.bridevan.mjmh.activity.house;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.CertificationActivity;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.BaseListViewActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.house.OwnerBean;
import com.bridevan.mjmh.binding.IsOwnerBinding;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.http.network.SimpleObserver;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.views.dialog.TipsDialog;
import com.bridevan.mjmh.views.popups.OwnerMorePopup;

import java.util.List;

public class IsOwnerActivity extends BaseListViewActivity<IsOwnerBinding> {

    // 是否是业主-卖房出租
    private OwnerMorePopup morePopup;
    /**
     * Built the first time it is needed and reused after that; its confirm action opens
     * certification and dismisses it.
     */
    private TipsDialog certificationDialog;
    /**
     * Rows of the latest page response, written by loadData and read by checkLastPage; each
     * response replaces it rather than merging into it.
     */
    private List<OwnerBean.DataBean> owners;
    private CommonAdapter<OwnerBean.DataBean> ownerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.top_is_owner);
        // Padding is 12dp left, 12dp right and 80dp bottom; with clipToPadding off, rows scroll
        // under the bottom padding instead of being cut at its edge.
        setPaddingDp(12, 0, 12, 80);
        binding.listView.setClipToPadding(false);
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        setTitle(getString(R.string.is_owner));
        contentBinding.orderView.setOnClickListener(this::onOrderClick);
        contentBinding.rentView.setOnClickListener(this::onRentClick);
        contentBinding.sellView.setOnClickListener(this::onSellClick);
    }

    private void onOrderClick(View view) {
        launchActivity(OwnerOrderActivity.class);
    }

    private void onRentClick(View view) {
        // A value of 1 blocks rental publishing; any other value, including 0, goes straight to
        // the form.
        if (UserInfo.get().member.zhima_auth == 1) {
            // 未认证不让发布，需要展示认证提示
            showCertificationDialog();
        } else {
            //直接启动租赁页面
            launchActivity(HouseRentActivity.class);
        }
    }

    private void onSellClick(View view) {
        // Same gate as rent, but this path also shows a toast before the dialog.
        if (UserInfo.get().member.zhima_auth == 1) {
            // 未认证不让发布，需要展示认证提示
            ToastUtil.showToast(R.string.please_certification);
            showCertificationDialog();
        } else {
            //直接启动发布二手房页面
            launchActivity(SendSecondHandActivity.class);
        }
    }

    private void showCertificationDialog() {
        // Created once so that repeated taps reuse one dialog with its texts and listener already
        // set.
        if (certificationDialog == null) {
            certificationDialog = new TipsDialog(this, getString(R.string.certification), getString(R.string.tips_certification));
            certificationDialog.setButtonTexts(getString(R.string.go_cercifite), getString(R.string.i_look));
            certificationDialog.setOnConfirmListener(this::openCertification);
        }
        certificationDialog.show();
    }

    private void openCertification() {
        launchActivity(CertificationActivity.class);
        // Dismissed after the launch so the dialog is not still showing when the user comes back.
        certificationDialog.dismiss();
    }

    @Override
    protected void loadData() {
        RetrofitOther.getInstance()
                .getOwnerList(pageSize, currentPage, new MyObserver<OwnerBean>() {
                    @Override
                    protected void onSuccess(BaseResponse<OwnerBean> t) {
                        super.onSuccess(t);
                        // Stores the server's last_page as totalPage for the base class's paging.
                        totalPage = t.getData().last_page;
                        owners = t.getData().data;
                        // A null or empty page hides the count; the adapter still takes it, so a
                        // reload that finds no rows empties the list.
                        if (owners != null && owners.size() > 0) {
                            contentBinding.houseCountView.setVisibility(View.VISIBLE);
                            // The count is the size of this page only: a page of 10 rows shows 10
                            // even when more pages exist.
                            contentBinding.houseCountView.setText(getString(R.string.you_have_x_house, owners.size()));
                        } else {
                            contentBinding.houseCountView.setVisibility(View.GONE);
                        }
                        checkLastPage();
                    }
                });
    }

    @Override
    protected void checkLastPage() {
        // The first call creates the adapter over the current page; later calls replace when
        // loading is set (a reload) and append otherwise (the next page).
        if (ownerAdapter == null) {
            ownerAdapter = new CommonAdapter<OwnerBean.DataBean>(this, R.layout.item_owner_house, owners) {
                @Override
                protected void convert(ViewHolder2 holder, OwnerBean.DataBean item, int position) {
                    holder.setText(R.id.tv_title, item.title);

                    StringBuilder describeSb = new StringBuilder();
                    // With room 3, lobby 2 and floor 6, the text reads 建面 plus the formatted area,
                    // then " | 户型3房2厅 | 6层" for a rental.
                    describeSb.append("建面").append(getString(R.string.xxx_square, StringUtils.doubleTrans(item.area))).append(" | ");
                    describeSb.append("户型").append(item.room).append("房").append(item.lobby).append("厅").append(" | ");
                    TextView tv_state = (TextView) holder.getView(R.id.tv_state);

                    if (item.type == 1) { // 房源类型 1 出租 2 二手房
                        describeSb.append(item.floor).append("层");
                        // Rentals show the rental with a per-month unit and hide the supplement
                        // line, which only sales use.
                        holder.setText(R.id.tv_price, item.rental);
                        holder.setText(R.id.tv_price_unit, getString(R.string.yuan_and_month));
                        holder.setVisible(R.id.tv_supplement, false);

                        if (item.state == 1) { // 房源状态 1 生效，其他为停租
                            // An audit_state other than 1, 2 or 3 leaves tv_state as it was before
                            // this bind.
                            switch (item.audit_state) {
                                case 1: // 审核状态 1 审核中 2 审核通过 3 审核拒绝
                                    tv_state.setText("审核中");
                                    tv_state.setBackgroundResource(R.drawable.shape_radius2_orange);
                                    break;
                                case 2:
                                    tv_state.setText("在租");
                                    tv_state.setBackgroundResource(R.drawable.shape_radius2_blue);
                                    break;
                                case 3:
                                    tv_state.setText("审核拒绝");
                                    tv_state.setBackgroundResource(R.drawable.shape_radius2_red);
                                    break;
                            }
                        } else {
                            tv_state.setText("停租");
                            tv_state.setBackgroundResource(R.drawable.shape_radius2_gray);
                        }
                    } else if (item.type == 2) {
                        describeSb.append(item.house_style);
                        holder.setText(R.id.tv_price, item.expect_price);
                        holder.setText(R.id.tv_price_unit, getString(R.string.wan_yuan));
                        holder.setVisible(R.id.tv_supplement, true);
                        // The supplement line shows sale_price through the jun_jia format string.
                        holder.setText(R.id.tv_supplement, getString(R.string.jun_jia_x_yuan_p, item.sale_price));

                        if (item.state == 1) { // 房源状态 1 生效，其他为停售
                            switch (item.audit_state) {
                                case 1: // 审核状态 1 审核中 2 审核通过 3 审核拒绝
                                    tv_state.setText("审核中");
                                    tv_state.setBackgroundResource(R.drawable.shape_radius2_orange);
                                    break;
                                case 2:
                                    tv_state.setText("在售");
                                    tv_state.setBackgroundResource(R.drawable.shape_radius2_blue);
                                    break;
                                case 3:
                                    tv_state.setText("审核拒绝");
                                    tv_state.setBackgroundResource(R.drawable.shape_radius2_red);
                                    break;
                            }
                        } else {
                            tv_state.setText("停售");
                            tv_state.setBackgroundResource(R.drawable.shape_radius2_gray);
                        }
                    }
                    // Set after the type branch so the floor or house style is already appended; a
                    // type other than 1 or 2 leaves the text ending in " | ".
                    holder.setText(R.id.tv_describe, describeSb.toString());

                    // Each bind sets a new listener capturing this row's item, so a recycled view
                    // opens the popup for the row it now shows.
                    holder.setOnClickListener(R.id.bt_more, v -> onMoreClick(item, v));
                }

                private void onMoreClick(OwnerBean.DataBean item, View v) {
                    showMorePopup(v, item.id, item.type);
                }
            };
            binding.listView.setAdapter(ownerAdapter);
        } else {
            if (loading) {
                ownerAdapter.setData(owners);
            } else {
                ownerAdapter.addData(owners);
            }
        }
    }

    /**
     * The listener captures id and type, so onModify opens the matching editor: type 1 opens the
     * rental form and type 2 the sale form, each with the id under "id".
     */
    private void showMorePopup(View v, final int id, final int type) {
        if (morePopup == null) {
            morePopup = new OwnerMorePopup(this);
        }
        // The popup is reused, so its listener is replaced on every call to point at the current
        // row.
        morePopup.setListener(new OwnerMorePopup.OwnerMoreListener() {
            @Override
            public void onSend(int id) {
                // 上架
                RetrofitOther.getInstance()
                        .postOwnerMore(id, 1, new SimpleObserver() {
                            @Override
                            protected void onSuccess(BaseResponse<String> t) {
                                // Sets the loading state under which checkLastPage replaces the
                                // rows instead of appending to them.
                                setLoading(true);
                            }
                        });
            }

            @Override
            public void onStop(int id) {
                // 停止
                RetrofitOther.getInstance()
                        .postOwnerMore(id, 2, new SimpleObserver() {
                            @Override
                            protected void onSuccess(BaseResponse<String> t) {
                                setLoading(true);
                            }
                        });
            }

            @Override
            public void onModify(int id) {
                // 修改
                if (type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    launchActivityWithBundle(HouseRentActivity.class, bundle);
                } else if (type == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    launchActivityWithBundle(SendSecondHandActivity.class, bundle);
                }
            }

            @Override
            public void onDelete(int id) {
                // 删除
                RetrofitOther.getInstance()
                        .deleteOwnerMore(id, new SimpleObserver() {
                            @Override
                            protected void onSuccess(BaseResponse<String> t) {
                                setLoading(true);
                            }
                        });
            }
        }, id);
        // The popup is anchored at the tapped more button.
        morePopup.toggle(v);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ILog.x(getPageName() + " : onStop() ");
        // Closing the popup here keeps it from staying up after the activity leaves the screen.
        if (morePopup != null) {
            morePopup.dismiss();
        }
    }
}
