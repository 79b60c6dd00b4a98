/*
 * Shows a paged list of activities and opens ActiveDetailActivity for a tapped row.
 * BaseListViewActivity owns the paging state (pageSize, currentPage, totalPage, loading). loadData
 * fetches one page, fills that state from the response, and calls checkLastPage, which creates the
 * adapter the first time and then either replaces or appends rows. The screen title comes from an
 * optional "title" extra.
 */
package com.bridevan.mjmh.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.BaseListViewActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.main.ActiveBean;
import com.bridevan.mjmh.http.factory.RetrofitMain;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.GlideUtil;

import java.util.List;

/**
 * <p>活动专题
 */
public class ActiveListActivity extends BaseListViewActivity {
    private List<ActiveBean.DataBean> activeList;
    private CommonAdapter<ActiveBean.DataBean> listAdapter;

    @Override protected void resetPaging() {
        super.resetPaging();
        String title = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) title = bundle.getString("title");
        // A missing or empty "title" extra leaves the default title.
        if (!TextUtils.isEmpty(title)) setTitle(title);
        loadData();
    }

    @Override protected void setDivider(int height, int color) {
        // The passed arguments are ignored, so the divider is always 20 high and white.
        super.setDivider(20, R.color.white);
    }

    @Override protected void loadData() {
        RetrofitMain.getInstance().getActiveList(pageSize, currentPage, new MyObserver<ActiveBean>() {
            @Override protected void onSuccess(BaseResponse<ActiveBean> response) {
                activeList = response.getData().getData();
                // last_page becomes totalPage and total becomes defaultPageSize for the base
                // class's paging. If the data list is null, the adapter is left untouched.
                totalPage = response.getData().getLast_page();
                defaultPageSize = response.getData().getTotal();
                if (activeList != null) checkLastPage();
            }
        });
    }

    @Override protected void checkLastPage() {
        super.checkLastPage();
        // The first page creates the adapter and the click listener. After that, a load with
        // loading set replaces the rows, as on a refresh, and any other load appends them as the
        // next page.
        if (listAdapter == null) {
            listAdapter = new CommonAdapter<ActiveBean.DataBean>(this, R.layout.item_main_active, activeList) {
                @Override protected void convert(ViewHolder2 h, ActiveBean.DataBean bean, int position) {
                    GlideUtil.loadImage(ActiveListActivity.this, bean.getCover_image(), (ImageView) h.getView(R.id.iv_active_picture));
                    h.setText(R.id.tv_active_title, bean.getTitle());
                    h.setText(R.id.tv_active_date, bean.getStart_time());
                    h.setText(R.id.tv_active_describe, bean.getDescription());
                }
            };
            binding.listView.setAdapter(listAdapter);
            binding.listView.setOnItemClickListener(this::onItemClicked);
        } else {
            if (loading) listAdapter.setData(activeList);
            else listAdapter.addData(activeList);
        }
    }

    private void onItemClicked(AdapterView parent, View view, int position, long id) {
        ActiveBean.DataBean item = (ActiveBean.DataBean) parent.getAdapter().getItem(position);
        if (item != null) {
            Bundle b = new Bundle();
            // The id is passed as a string under "id", the key ActiveDetailActivity reads.
            b.putString("id", "" + item.id);
            launchActivityWithBundle(ActiveDetailActivity.class, b);
        }
    }

}
