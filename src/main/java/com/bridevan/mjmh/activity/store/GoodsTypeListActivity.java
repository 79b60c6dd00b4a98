/*
 * Lists store goods page by page for one heading, opened with a "title" and an "id" extra.
 * resetPaging reads them, and loadData picks the recommendation or category endpoint from the
 * title. Both responses set the paging totals and pass the page to checkLastPage, which builds or
 * updates the adapter. Tapping an item opens GoodsDetailActivity for that item.
 */
package com.bridevan.mjmh.activity.store;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.BaseListViewActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.store.GoodsBean;
import com.bridevan.mjmh.http.factory.RetrofitMain;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.views.NiceImageView;

import java.util.List;

public class GoodsTypeListActivity extends BaseListViewActivity {

    private List<GoodsBean.DataBean> goodsList;
    private CommonAdapter goodsAdapter;

    private String pageTitle;
    /**
     * Stays -1 only without extras. Bundle.getInt yields 0 when "id" is absent, and the
     * recommendation titles overwrite it anyway.
     */
    private int typeId = -1;

    @Override
    protected void resetPaging() {
        super.resetPaging();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageTitle = bundle.getString("title");
            typeId = bundle.getInt("id");
        }

        if (!TextUtils.isEmpty(pageTitle)) {
            setTitle(pageTitle);
        }
    }

    /**
     * Ignores the requested values and always applies zero padding.
     */
    @Override
    protected void setPaddingDp(int left, int top, int right, int bottom) {
        super.setPaddingDp(0, 0, 0, 0);
    }

    @Override
    protected void loadData() {
        loadGoods();
    }

    // Recommendation titles load the recommend list by type; any other title loads the goods list of its category
    private void loadGoods() {
        // The title is matched against three fixed recommendation headings. Each maps to its own
        // recommend type (1, 2 or 3), which replaces the id from the extras; for example, the
        // heading mapped to 2 requests recommend type 2. Any other title requests the category
        // list for typeId.
        switch (pageTitle) {
            case "热销推荐":
                typeId = 2;
                loadRecommendGoods();
                break;
            case "最新优惠":
                typeId = 1;
                loadRecommendGoods();
                break;
            case "新品抢购":
                typeId = 3;
                loadRecommendGoods();
                break;
            default:
                loadCategoryGoods();
                break;
        }
    }

    /**
     * Requests page currentPage of pageSize items. last_page becomes totalPage and total becomes
     * defaultPageSize, and a null data list skips checkLastPage, leaving the list unchanged.
     */
    protected void loadRecommendGoods() {
        RetrofitMain.getInstance().getRecommendShopList(pageSize, currentPage, typeId, new MyObserver<GoodsBean>() {
            @Override
            protected void onSuccess(BaseResponse<GoodsBean> response) {
                goodsList = response.getData().data;
                totalPage = response.getData().last_page;
                defaultPageSize = response.getData().total;
                if (goodsList != null) {
                    checkLastPage();
                }
            }

            // On failure only the refresh indicator is stopped; the category request in
            // loadCategoryGoods overrides no failure handler.
            @Override
            protected void onFailure(BaseResponse response) {
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadCategoryGoods() {
        RetrofitOther.getInstance().getGoodsList(pageSize, currentPage, typeId, new MyObserver<GoodsBean>() {
            @Override
            protected void onSuccess(BaseResponse<GoodsBean> response) {
                goodsList = response.getData().data;
                totalPage = response.getData().last_page;
                defaultPageSize = response.getData().total;
                if (goodsList != null) {
                    checkLastPage();
                }
            }
        });
    }

    @Override
    protected void checkLastPage() {
        // The adapter is built on the first result. Later results replace the data while loading
        // is true (a reload from page 1), and are otherwise appended.
        super.checkLastPage();
        if (goodsAdapter == null) {
            goodsAdapter = new CommonAdapter<GoodsBean.DataBean>(this, R.layout.item_goods, goodsList) {
                // Binds one row: cover image, description, name, shop price and integral via
                // formatted strings, and the raw market price struck through.
                @Override
                protected void convert(ViewHolder2 holder, final GoodsBean.DataBean dataBean, final int position) {
                    NiceImageView imageView = (NiceImageView) holder.getView(R.id.iv_picture);
                    GlideUtil.loadHtImage(GoodsTypeListActivity.this, dataBean.cover, imageView);
                    holder.setText(R.id.tv_describe, dataBean.describe);
                    holder.setText(R.id.tv_name, dataBean.goods_name);
                    holder.setText(R.id.tv_shop_price, context.getString(R.string.yuan_xxx, dataBean.shop_price));
                    holder.setText(R.id.tv_integral, context.getString(R.string.xxx_jifen_1, dataBean.integral));
                    TextView textView = (TextView) holder.getView(R.id.tv_market_price);
                    textView.setText(dataBean.market_price);
                    textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            };
            binding.listView.setAdapter(goodsAdapter);
            binding.listView.setOnItemClickListener(this::onGoodsItemClick);
        } else {
            if (loading) {
                goodsAdapter.setData(goodsList);
            } else {
                goodsAdapter.addData(goodsList);
            }
        }
    }

    private void onGoodsItemClick(AdapterView<?> parent, View view, int position, long id) {
        final GoodsBean.DataBean goodsBean = (GoodsBean.DataBean) parent.getAdapter().getItem(position);
        if (goodsBean != null) {
            Bundle bundle = new Bundle();
            // The id travels as a string because GoodsDetailActivity reads it with getString and
            // parses it.
            bundle.putString("id", "" + goodsBean.id);
            launchActivityWithBundle(GoodsDetailActivity.class, bundle);
        }
    }
}
