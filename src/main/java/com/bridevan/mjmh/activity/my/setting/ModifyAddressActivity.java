/*
 * Lists the user's addresses and reloads them on every resume. Each row can be deleted, set as
 * default, or edited; editing opens AddAddressActivity with the row's bean as "address", and the
 * add button opens it without one. A delete removes the row locally right after the request is
 * sent. Setting the default sends the full address with its new flag and marks that row 1 and all
 * others 0 locally. Each fetch builds a new adapter over the fresh list.
 */
package com.bridevan.mjmh.activity.my.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.my.AddressBean;
import com.bridevan.mjmh.binding.ModifyAddressBinding;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyAddressActivity extends ActionBarActivity<ModifyAddressBinding> {

    private CommonAdapter addressAdapter;
    private List<AddressBean> addressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_address);
        initView();
    }

    @Override
    protected void onResume() {
        // Fetching before super.onResume means the list reloads after returning from the add or
        // edit screen.
        resetPaging();
        super.onResume();
    }

    private void initView() {
        setTitle(getString(R.string.modify_address));
        binding.btnAdd.setOnClickListener(this::onAddClick);
    }

    private void onAddClick(View view) {
        launchActivity(AddAddressActivity.class);
    }


    @Override
    protected void resetPaging() {
        fetchAddressList();
    }


    private void fetchAddressList() {
        RetrofitMy.getInstance().getAddressList(new MyObserver<List<AddressBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<AddressBean>> response) {
                super.onSuccess(response);
                addressList = response.getData();
                ILog.x(getPageName() + " : List " + " size = " + addressList.size());
                initAdapter();
            }
        });
    }


    private void initAdapter() {
        // A new adapter is made on each fetch; row listeners capture the position at bind time and
        // index addressList with it.
        addressAdapter = new CommonAdapter<AddressBean>(this, R.layout.item_address, addressList) {

            @Override
            protected void convert(ViewHolder2 holder, AddressBean addressBean, int position) {
// 收件人名字
                holder.setText(R.id.tv_name, addressBean.getConsignee());
// 收件人地址
                holder.setText(R.id.tv_address, StringUtils.addrSubIndex(addressBean.getAddress()));
// 删除地址
                holder.setOnClickListener(R.id.bt_delete, view -> removeAddress(position, view));
// 设为默认地址
                holder.setOnCheckedChangeListener(R.id.cb_set_default, (view, isChecked) -> onDefaultChanged(position, view, isChecked));
                if (addressBean.getIs_default() == 1) {
                    holder.setChecked(R.id.cb_set_default, true);
                } else {
                    holder.setChecked(R.id.cb_set_default, false);
                }
// 修改
                holder.setOnClickListener(R.id.bt_edit, view -> onEditClick(position, view));
            }

            private void removeAddress(int position, View view) {
                // The request takes the id before the row is removed; the list is updated and
                // redrawn without waiting for the server reply.
                deleteAddress(addressList.get(position).getId(), position);
                addressList.remove(position);
                notifyDataSetChanged();
            }


            private void onDefaultChanged(int position, CompoundButton view, boolean isChecked) {
                // isPressed is true only for a user tap, so setChecked during binding below does
                // not send a request.
                if (view.isPressed()) {
                    setDefaultAddress(isChecked, addressList.get(position));
                    // Unchecking sends is_default 2 but leaves the local flags unchanged.
                    if (isChecked) {
                        for (int i = 0; i < addressList.size(); i++) {
                            if (i == position) {
                                addressList.get(i).setIs_default(1);
                            } else {
                                addressList.get(i).setIs_default(0);
                            }
                        }
                        notifyDataSetChanged();
                    }

                }
            }


            private void onEditClick(int position, View view) {
                openEditAddress(addressList.get(position));
            }
        };
        binding.lvAddress.setAdapter(addressAdapter);
    }


    private void deleteAddress(int id, int position) {
        RetrofitMy.getInstance().deleteAddress(id, new MyObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse<BaseResponse> response) {
                // refreshItem runs only when the deleted position is not above the first visible
                // row.
                int firstPosition = binding.lvAddress.getFirstVisiblePosition();
                if (position - firstPosition >= 0) {
                    addressAdapter.refreshItem(position);
                }
            }
        });
    }


    // 设置选中地址为默认地址
    private void setDefaultAddress(boolean isChecked, AddressBean addressBean) {
        // 1 when checked and 2 otherwise; the other fields are resent from the bean so the edit
        // keeps them.
        int isDefault = isChecked ? 1 : 2;
        Map<String, String> params = new HashMap<>();
        params.put("consignee", addressBean.getConsignee());
        params.put("address", addressBean.getAddress());
        params.put("tel", addressBean.getTel());
        params.put("id", "" + addressBean.getId());
        params.put("is_default", "" + isDefault);     // 是否设为默认
        params.put("province", "" + addressBean.getProvince());
        params.put("city", "" + addressBean.getCity());
        params.put("district", "" + addressBean.getDistrict());
        RetrofitMy.getInstance().putAddressEdit(params, new MyObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse<BaseResponse> response) {

            }
        });
    }

    /**
     * Passing the bean as "address" puts AddAddressActivity into edit mode.
     */
    private void openEditAddress(AddressBean addressBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("address", addressBean);
        launchActivityWithBundle(AddAddressActivity.class, bundle);
    }

}
