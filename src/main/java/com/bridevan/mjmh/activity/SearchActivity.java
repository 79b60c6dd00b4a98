/*
 * Runs a paged keyword search over one of five catalogs and lists the results with a row layout
 * that matches that catalog. The type string from the starting bundle fixes the catalog for the
 * life of the screen. onEditorAction takes the keyword and restarts paging, and loadData, the base
 * list screen's load hook, sends the request that matches type. showPage then feeds each page into
 * one shared CommonAdapter. bindItem and onItemClick both branch on the item's bean class, not on
 * type, so each row binds and opens its detail screen by what it actually holds.
 */
package com.bridevan.mjmh.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.custom.CustomDetailActivity;
import com.bridevan.mjmh.activity.house.NewHouseDetailActivity;
import com.bridevan.mjmh.activity.house.RentHouseDetailActivity;
import com.bridevan.mjmh.activity.main.ActiveDetailActivity;
import com.bridevan.mjmh.activity.store.GoodsDetailActivity;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.BaseListViewActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.house.HouseCaseBean;
import com.bridevan.mjmh.bean.house.NewHouseBean;
import com.bridevan.mjmh.bean.house.RentHouseBean;
import com.bridevan.mjmh.bean.main.ActiveBean;
import com.bridevan.mjmh.bean.store.GoodsBean;
import com.bridevan.mjmh.binding.MySearchViewBinding;
import com.bridevan.mjmh.http.factory.RetrofitCommon;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;

import java.util.List;

/**
 * 搜索：bundle 的 type（定制、新房、租房、商品、活动）决定搜索的列表和列表项
 */
public class SearchActivity extends BaseListViewActivity<MySearchViewBinding> {

    /**
     * Compared against the custom, new_house, rent_house, goods and active string resources, and
     * also shown in the title and hint. It stays empty when the bundle has none, and then no
     * search branch matches.
     */
    private String type = "";
    /**
     * Empty until the first search is submitted. loadData sends nothing while it is empty, so any
     * load before a search is a no-op.
     */
    private String keyword = "";
    /**
     * Built on the first result page and kept for later pages. Its row layout is fixed at that
     * point, which works because type is only set in onCreate.
     */
    private CommonAdapter<Object> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("type") != null) {
            type = bundle.getString("type");
        }
        setTitle("搜索" + type);
        setContentLayout(R.layout.my_search_view);
        // nothing searched yet, so no "no data" text
        binding.emptyView.setVisibility(View.GONE);
        contentBinding.etSearch.setHint("搜索" + type);
        contentBinding.etSearch.setOnEditorActionListener(this::onEditorAction);
        contentBinding.tvCancel.setOnClickListener(v -> finish());
    }

    /**
     * Only the keyboard's search action is handled. Returning false for other actions leaves them
     * to default handling, while a blank query is consumed with a toast and nothing is searched.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Trimmed, so a query of only spaces counts as empty and is refused.
        String text = v.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            ToastUtil.showToast("请输入关键字");
            return true;
        }
        keyword = text;
        // getSystemService may return null, hence the check before hiding the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // A new keyword must start again from the first page. resetPaging and setLoading(true)
        // hand the reload to the base list screen, and showPage reads its loading flag to replace
        // the old results instead of appending to them.
        resetPaging();
        setLoading(true);
        return true;
    }

    @Override
    protected void loadData() {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        RetrofitCommon api = RetrofitCommon.getInstance();
        // Each catalog has its own endpoint, bean and row layout, and all send the same page size,
        // page number and keyword. A type that matches none of the five resources sends no request
        // at all.
        if (type.equals(getString(R.string.custom))) {
            api.getCustomSearch(pageSize, currentPage, keyword, new MyObserver<HouseCaseBean>() {
                @Override
                protected void onSuccess(BaseResponse<HouseCaseBean> r) {
                    showPage(r.data.data, r.data.last_page, r.data.total, R.layout.item_home_list);
                }
            });
        } else if (type.equals(getString(R.string.new_house))) {
            api.getNewHouseSearch(pageSize, currentPage, keyword, new MyObserver<NewHouseBean>() {
                @Override
                protected void onSuccess(BaseResponse<NewHouseBean> r) {
                    showPage(r.data.data, r.data.last_page, r.data.total, R.layout.item_house_type_two);
                }
            });
        } else if (type.equals(getString(R.string.rent_house))) {
            api.getRentHouseSearch(pageSize, currentPage, keyword, new MyObserver<RentHouseBean>() {
                @Override
                protected void onSuccess(BaseResponse<RentHouseBean> r) {
                    showPage(r.data.data, r.data.last_page, r.data.total, R.layout.item_house_type_two);
                }
            });
        } else if (type.equals(getString(R.string.goods))) {
            api.getGoodsSearch(pageSize, currentPage, keyword, new MyObserver<GoodsBean>() {
                @Override
                protected void onSuccess(BaseResponse<GoodsBean> r) {
                    showPage(r.data.data, r.data.last_page, r.data.total, R.layout.item_goods);
                }
            });
        } else if (type.equals(getString(R.string.active))) {
            // Activities use a POST endpoint and a bean read through getters, but the page reaches
            // showPage the same way.
            api.postActiveSearch(pageSize, currentPage, keyword, new MyObserver<ActiveBean>() {
                @Override
                protected void onSuccess(BaseResponse<ActiveBean> r) {
                    showPage(r.data.getData(), r.data.getLast_page(), r.data.getTotal(), R.layout.item_main_active);
                }
            });
        }
    }

    /**
     * The first page builds the adapter; a new search replaces the items and the next page is
     * appended, as on the list screens.
     */
    @SuppressWarnings("unchecked")
    private void showPage(List<?> items, int lastPage, int total, int itemLayout) {
        // A page without a list changes nothing: the paging counters and the rows stay as they
        // were.
        if (items == null) {
            return;
        }
        // The paging counters are set from the response before checkLastPage, which reads them to
        // decide whether more pages can load.
        totalPage = lastPage;
        defaultPageSize = total;
        checkLastPage();
        // First page: the adapter is created around the response list itself, and the click
        // listener is attached once.
        if (adapter == null) {
            // The casts are unchecked. The list is held as List<Object>, while its elements keep
            // the catalog's DataBean type that bindItem and onItemClick test for.
            adapter = new CommonAdapter<Object>(this, itemLayout, (List<Object>) items) {
                @Override
                protected void convert(ViewHolder2 holder, Object item, int position) {
                    bindItem(holder, item);
                }
            };
            binding.listView.setAdapter(adapter);
            binding.listView.setOnItemClickListener(this::onItemClick);
        } else if (loading) {
            adapter.setData((List<Object>) items);
        } else {
            adapter.addData((List<Object>) items);
        }
    }

    /**
     * Binds by the bean's class, and an item of any other class leaves the row unbound.
     */
    private void bindItem(ViewHolder2 holder, Object item) {
        if (item instanceof HouseCaseBean.DataBean) {
            HouseCaseBean.DataBean bean = (HouseCaseBean.DataBean) item;
            GlideUtil.loadHtImage(this, bean.cover_image, (ImageView) holder.getView(R.id.iv_picture));
            GlideUtil.loadHtImage(this, bean.designer_portrait, (ImageView) holder.getView(R.id.iv_portrait));
            holder.setText(R.id.tv_title, bean.title);
            holder.setText(R.id.tv_describe, bean.describe);
            holder.setText(R.id.tv_like, bean.praise + "");
            holder.setText(R.id.tv_see, bean.view_count + "");
        } else if (item instanceof NewHouseBean.DataBean) {
            NewHouseBean.DataBean bean = (NewHouseBean.DataBean) item;
            GlideUtil.loadHtImage(this, bean.cover_image, (ImageView) holder.getView(R.id.iv_picture));
            holder.setText(R.id.tv_name, bean.houses_name);
            holder.setText(R.id.tv_address, bean.houses_address);
            holder.setText(R.id.tv_price, getString(R.string.xxx_yuan_square_metre, bean.average_price + ""));
            holder.setText(R.id.tv_house_type, bean.recommend_house_type);
            // Tags arrive separated by |, which is escaped because replaceAll takes a regex. So
            // a|b shows as a，b, and a null tag shows as empty.
            holder.setText(R.id.tv_tag, bean.tag == null ? "" : bean.tag.replaceAll("\\|", "，"));
        } else if (item instanceof RentHouseBean.DataBean) {
            RentHouseBean.DataBean bean = (RentHouseBean.DataBean) item;
            GlideUtil.loadImage(this, bean.cover, (ImageView) holder.getView(R.id.iv_picture));
            holder.setText(R.id.tv_name, bean.title);
            holder.setText(R.id.tv_address, bean.address);
            holder.setText(R.id.tv_price, getString(R.string.xxx_yuan_square_metre, StringUtils.doubleTrans(bean.rental)));
            // Rent rows reuse the new-house layout: tv_house_type carries mode_text plus the area,
            // and tv_tag carries the facilities.
            holder.setText(R.id.tv_house_type, bean.mode_text + " " + getString(R.string.xxx_square, StringUtils.doubleTrans(bean.area)));
            holder.setText(R.id.tv_tag, bean.facility == null ? "" : bean.facility.replaceAll("\\|", "，"));
        } else if (item instanceof GoodsBean.DataBean) {
            GoodsBean.DataBean bean = (GoodsBean.DataBean) item;
            GlideUtil.loadHtImage(this, bean.cover, (ImageView) holder.getView(R.id.iv_picture));
            holder.setText(R.id.tv_describe, bean.describe);
            holder.setText(R.id.tv_name, bean.goods_name);
            holder.setText(R.id.tv_shop_price, getString(R.string.yuan_xxx, bean.shop_price));
            holder.setText(R.id.tv_integral, getString(R.string.xxx_jifen_1, bean.integral));
            // The market price is drawn struck through, to set it apart from shop_price.
            TextView marketPrice = (TextView) holder.getView(R.id.tv_market_price);
            marketPrice.setText(bean.market_price);
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (item instanceof ActiveBean.DataBean) {
            ActiveBean.DataBean bean = (ActiveBean.DataBean) item;
            GlideUtil.loadImage(this, bean.getCover_image(), (ImageView) holder.getView(R.id.iv_active_picture));
            holder.setText(R.id.tv_active_title, bean.getTitle());
            holder.setText(R.id.tv_active_date, bean.getStart_time());
            holder.setText(R.id.tv_active_describe, bean.getDescription());
        }
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        // Each detail screen reads "id" with its own type: an int for custom, new-house and rent
        // items, and a String for goods and activities.
        if (item instanceof HouseCaseBean.DataBean) {
            bundle.putInt("id", ((HouseCaseBean.DataBean) item).id);
            launchActivityWithBundle(CustomDetailActivity.class, bundle);
        } else if (item instanceof NewHouseBean.DataBean) {
            // New houses are keyed by houses_id, not by id.
            bundle.putInt("id", ((NewHouseBean.DataBean) item).houses_id);
            launchActivityWithBundle(NewHouseDetailActivity.class, bundle);
        } else if (item instanceof RentHouseBean.DataBean) {
            bundle.putInt("id", ((RentHouseBean.DataBean) item).id);
            // The rent detail also gets the cover that the row already loaded.
            bundle.putString("cover", ((RentHouseBean.DataBean) item).cover);
            launchActivityWithBundle(RentHouseDetailActivity.class, bundle);
        } else if (item instanceof GoodsBean.DataBean) {
            bundle.putString("id", "" + ((GoodsBean.DataBean) item).id);
            launchActivityWithBundle(GoodsDetailActivity.class, bundle);
        } else if (item instanceof ActiveBean.DataBean) {
            bundle.putString("id", "" + ((ActiveBean.DataBean) item).id);
            launchActivityWithBundle(ActiveDetailActivity.class, bundle);
        }
    }
}
