/*
 * Builds a feed screen whose list starts with a fixed block of header rows and continues with
 * paged entries from RetrofitOther. Once the activity exists, a search box replaces the title bar.
 * Then loadTopItems fetches the top data, turns it into five typed rows in topItems, and only
 * after that calls fetchData, so the first page finds the top rows ready. Each page response is
 * mapped to typed rows and appended to items; on a refresh, items is first reset to a copy of the
 * top rows. checkNoMore then hands items to InfoAdapter, creating it once and updating it
 * afterwards.
 */
package com.bridevan.mjmh.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.SearchActivity;
import com.bridevan.mjmh.adapter.InfoAdapter;
import com.bridevan.mjmh.base.fragment.BaseListViewFragment;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.find.InfoListBean;
import com.bridevan.mjmh.bean.find.InfoMainBean;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseListViewFragment {

    /**
     * Full list shown by the adapter: the top rows followed by every loaded page, in load order.
     */
    private List<InfoMainBean> items;
    private InfoAdapter adapter;
    /**
     * Header rows built from the top response; they are copied to the head of items on each
     * refresh.
     */
    private List<InfoMainBean> topItems;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both lists are created here, before initHeader starts the first request that fills them.
        items = new ArrayList<>();
        topItems = new ArrayList<>();
        initHeader();
    }

    private void initHeader() {
        // The title bar is hidden and the padding removed so the search header sits at the very
        // top of the content.
        listBinding.titleBar.setVisibility(View.GONE);
        listBinding.contentLayout.setPadding(0, 0, 0, 0);
        // The inflated search box is used as a header row; tapping it goes through onSearchClick to
        // openSearch, which opens the search screen.
        TextView textView = (TextView) View.inflate(getActivity(), R.layout.layout_search_view, null);
        // Fixes the header row at 40 dp, converted to pixels for the current screen.
        textView.setHeight(AndroidUtils.dp2px(40));
        textView.setOnClickListener(this::onSearchClick);

        listBinding.headerLayout.setVisibility(View.VISIBLE);
        listBinding.headerLayout.addView(textView);
        loadTopItems();
    }

    private void onSearchClick(View view) {
        openSearch();
    }

    private void loadTopItems() {
        // Cleared so a repeated call does not add a second set of header rows.
        topItems.clear();
        RetrofitOther.getInstance().getInfoMainTop(new MyObserver<InfoMainBean>() {
            @Override
            protected void onSuccess(BaseResponse<InfoMainBean> baseResponse) {
                super.onSuccess(baseResponse);
                // Row order in the list follows these calls: banner, category, video header,
                // video, brand. That is not the order of their nType values, which run 0, 4, 1, 2,
                // 3.
                addBannerItem(baseResponse.data);
                addCategoryItem(baseResponse.data);
                addVideoHeaderItem();
                addVideoItem(baseResponse.data);
                addBrandItem(baseResponse.data);
                // The first page is fetched only after the top rows exist, so the refresh branch
                // in fetchData can copy them in.
                fetchData();
            }
        });
    }

    @Override
    protected void setListDivider(int height, int colorId) {
        // Ignores the requested height and color and always passes a height of 20 in background
        // gray.
        super.setListDivider(20, R.color.background_gray);
    }

    private void openSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("type", getString(R.string.active));
        openActivity(SearchActivity.class, bundle);
    }

    @Override
    protected void fetchData() {
        RetrofitOther.getInstance().getInfoMainList(pageSize, currentPage, new MyObserver<InfoListBean>() {
            @Override
            protected void onSuccess(BaseResponse<InfoListBean> baseResponse) {
                super.onSuccess(baseResponse);
                // On a refresh the old pages are dropped and the list restarts from the header
                // rows; otherwise the new page is appended to what is already there.
                if (isRefresh) {
                    items.clear();
                    items.addAll(topItems);
                }

                // Paging values kept in the base class for checkNoMore: the total item count and
                // the last page number from the response.
                initialPageSize = baseResponse.data.total;
                totalPages = baseResponse.data.last_page;
                buildListItems(baseResponse.data.data);
                checkNoMore();
            }
        });
    }

    @Override
    protected  void checkNoMore() {
        super.checkNoMore();
        // The adapter is created on the first page and reused after that, receiving the same items
        // list each time.
        if (adapter == null) {
            adapter = new InfoAdapter(getActivity(), items);
            listBinding.listView.setAdapter(adapter);
        } else {
            adapter.setData(items);
        }
    }

    private void buildListItems(List<InfoListBean.DataBean> dataBeans) {
        for (InfoListBean.DataBean dataBean : dataBeans) {
            InfoMainBean infoMainBean = new InfoMainBean();
            // Maps the server type to a row type: 1 becomes 5, 2 becomes 6 and 4 becomes 7. Any
            // other type leaves nType as a new InfoMainBean holds it, but the row is still added.
            switch (dataBean.type) {
                case 1:
                    infoMainBean.nType = 5;
                    break;
                case 2:
                    infoMainBean.nType = 6;
                    break;
                case 4:
                    infoMainBean.nType = 7;
                    break;
            }
            infoMainBean.dataBean = dataBean;
            items.add(infoMainBean);
        }
    }

    /**
     * Each add...Item method wraps one part of the top response in a new row with its own nType;
     * the video header row, type 1, carries no data.
     */
    private void addCategoryItem(InfoMainBean infoMainBean) {
        InfoMainBean classifyItem = new InfoMainBean();
        classifyItem.nType = 4;
        classifyItem.category = infoMainBean.category;
        topItems.add(classifyItem);
    }

    private void addBrandItem(InfoMainBean infoMainBean) {
        InfoMainBean brandItem = new InfoMainBean();
        brandItem.nType = 3;
        brandItem.brand = infoMainBean.brand;
        topItems.add(brandItem);
    }

    private void addVideoItem(InfoMainBean infoMainBean) {
        InfoMainBean videoItem = new InfoMainBean();
        videoItem.nType = 2;
        videoItem.video = infoMainBean.video;
        topItems.add(videoItem);
    }

    private void addVideoHeaderItem() {
        InfoMainBean videoHeaderItem = new InfoMainBean();
        videoHeaderItem.nType = 1;
        topItems.add(videoHeaderItem);
    }

    private void addBannerItem(InfoMainBean infoMainBean) {
        InfoMainBean bannerItem = new InfoMainBean();
        bannerItem.nType = 0;
        bannerItem.banner = infoMainBean.banner;
        topItems.add(bannerItem);
    }
}
