/*
 * Shows a paged list of either current or past activities, using the same load and append pattern
 * as the plain activity list. The type is chosen by matching the "title" extra, and it is sent
 * with each page request. It also picks the banner header and whether rows show the past badge.
 * Each row turns its tag string into small chip views. A tap opens ActiveDetailActivity with the
 * row's id.
 */
package com.bridevan.mjmh.activity.main;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.BaseListViewActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.main.ActiveBeanTwo;
import com.bridevan.mjmh.http.factory.RetrofitMain;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.GlideUtil;

import java.util.List;

/**
 * <p>往期活动和当前活动
 */
public class BeforeAndNowActiveActivity extends BaseListViewActivity {
    private List<ActiveBeanTwo.DataBean> dataList;
    private CommonAdapter<ActiveBeanTwo.DataBean> listAdapter;

    /**
     * Type codes sent to getNowAndBefor; 1 means current and 2 means past.
     */
    private final int nowType = 1;
    private final int beforeType = 2;

    /**
     * Stays on current when the title matches neither label.
     */
    private int activeType = nowType;

    @Override protected void resetPaging() {
        String title = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) title = bundle.getString("title");
        if (!TextUtils.isEmpty(title)) setTitle(title);
        // The title must equal one of the two exact labels, for current or past activities, to
        // select a type.
        switch (title) {
            case "当前活动":
                activeType = nowType;
                break;
            case "往期活动":
                activeType = beforeType;
                break;
            default:
                break;
        }
        // The type is settled before super.resetPaging runs, so anything it starts already uses
        // the right type.
        super.resetPaging();
    }

    @Override protected void loadData() {
        RetrofitMain.getInstance()
                .getNowAndBefor(pageSize, currentPage, activeType, new MyObserver<ActiveBeanTwo>() {
                    @Override protected void onSuccess(BaseResponse<ActiveBeanTwo> response) {
                        dataList = response.getData().getData();
                        totalPage = response.getData().getLast_page();
                        // Page count and total feed the base class's paging. A null data list
                        // skips the adapter update.
                        defaultPageSize = response.getData().getTotal();
                        if (dataList != null) checkLastPage();
                    }
                });
    }

    @Override protected void checkLastPage() {
        super.checkLastPage();
        if (listAdapter == null) {
            listAdapter = new CommonAdapter<ActiveBeanTwo.DataBean>(this, R.layout.item_active_list, dataList) {
                @Override protected void convert(ViewHolder2 h, ActiveBeanTwo.DataBean bean, int position) {
                    ImageView imageView = (ImageView) h.getView(R.id.iv_active_picture);
                    GlideUtil.loadImage(BeforeAndNowActiveActivity.this, bean.getCover(), imageView);
                    h.setText(R.id.tv_active_title, bean.getTitle());
                    h.setText(R.id.tv_active_date, bean.getStart_time());
                    h.setText(R.id.tv_active_addr, bean.getAddress());
                    LinearLayout layout = (LinearLayout) h.getView(R.id.ll_tag);
                    // A recycled row still holds the chips of the row it showed before.
                    layout.removeAllViews();
                    String[] tags = TextUtils.isEmpty(bean.getTag()) ? new String[]{} : new String[]{bean.getTag()};
                    // Tags split on ASCII or full-width commas. If both occur, the full-width
                    // split replaces the ASCII one. A tag without either is one chip.
                    if (bean.getTag().contains(",")) {
                        // Example: "x，y,z" is first split on the ASCII comma, then re-split on the
                        // full-width one, ending as two chips, "x" and "y,z".
                        tags = bean.getTag().split(",");
                    }
                    if (bean.getTag().contains("，")) {
                        tags = bean.getTag().split("，");
                    }
                    if (tags != null && tags.length > 0) {
                        for (String tag : tags) {
                            // Each chip gets a gray 9 text style, a rounded translucent
                            // background, 5dp by 3dp padding and a 5dp right margin.
                            TextView textView = new TextView(context);
                            textView.setTextAppearance(context, R.style.tv_gray3_9);
                            textView.setBackgroundResource(R.drawable.frame_radius2_translucent);
                            textView.setPadding(AndroidUtils.dp2px(5), AndroidUtils.dp2px(3), AndroidUtils.dp2px(5), AndroidUtils.dp2px(3));
                            textView.setText(tag);
                            layout.addView(textView);
                            AndroidUtils.setMargins(textView, 0, 0, AndroidUtils.dp2px(5), 0);
                        }
                    }
                    // The past badge is shown only for the past type and hidden for current.
                    switch (activeType) {
                        case nowType:
                            h.setVisible(R.id.iv_active_before, false);
                            break;
                        case beforeType:
                            h.setVisible(R.id.iv_active_before, true);
                            break;
                        default:
                            break;
                    }
                }
            };
            // The 100dp banner header is built only once, together with the adapter, and its image
            // is chosen by type.
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AndroidUtils.dp2px(100)));
            switch (activeType) {
                case nowType:
                    imageView.setImageResource(R.drawable.banner_now_active);
                    break;
                case beforeType:
                    imageView.setImageResource(R.drawable.banner_before_active);
                    break;
                default:
                    break;
            }
            binding.listView.setAdapter(listAdapter);
            binding.listView.setOnItemClickListener(this::onItemClicked);
            // The header is added as not selectable with null data, and header dividers are turned
            // off below it.
            binding.listView.addHeaderView(imageView, null, false);
            binding.listView.setHeaderDividersEnabled(false);
        } else {
            // A refresh replaces the items; a later page appends them.
            if (loading) listAdapter.setData(dataList);
            else listAdapter.addData(dataList);
        }
    }

    private void onItemClicked(AdapterView parent, View view, int position, long id) {
        // parent.getAdapter() is the ListView's header-wrapping adapter, so the position already
        // counts the banner. The header yields null data, which the null check skips.
        ActiveBeanTwo.DataBean item = (ActiveBeanTwo.DataBean) parent.getAdapter().getItem(position);
        if (item != null) {
            Bundle b = new Bundle();
            b.putString("id", "" + item.id);
            launchActivityWithBundle(ActiveDetailActivity.class, b);
        }
    }

}
