/*
 * Custom-furniture tab: it borrows the banner helper from MainActivity, and on every resume it
 * resets the banner and fires two independent requests. The custom types are only kept for a
 * title-to-id lookup, while the house cases fill the list. Tapping a category layout looks up its
 * id by title in the loaded types and opens CustomTypeListActivity. Tapping a case opens its
 * detail page. Because the types load asynchronously, a category tap before that response arrives
 * passes id 0.
 */
package com.bridevan.mjmh.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.CategoryBaseBinding;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.SearchActivity;
import com.bridevan.mjmh.activity.custom.CustomDetailActivity;
import com.bridevan.mjmh.activity.custom.CustomTypeListActivity;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.custom.CustomTypeBean;
import com.bridevan.mjmh.bean.house.HouseCaseBean;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.BannerUtils;
import com.bridevan.mjmh.utils.GlideUtil;

import java.util.List;

@Deprecated
public class CustomFragment extends NoTitleFragment<CategoryBaseBinding> {
    /**
     * Taken from the host, so this fragment requires MainActivity; the cast would fail elsewhere.
     */
    private BannerUtils banner;

    /**
     * Null until the first getCustomType response; used only by navigateToCustomType.
     */
    private CustomTypeBean customType;
    /**
     * Replaced as a whole on every successful case load.
     */
    private List<HouseCaseBean.DataBean> houseCases;
    private CommonAdapter<HouseCaseBean.DataBean> caseAdapter;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        banner = ((MainActivity) getActivity()).getBannerUtils();
        initViews();
    }

    private void initViews() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentBinding.searchText.getLayoutParams();
        // The top margin equals statusBarHeight so the search bar sits below the status bar, with
        // 20dp on each side.
        layoutParams.setMargins(AndroidUtils.dp2px(20), statusBarHeight, AndroidUtils.dp2px(20), 0);
        AndroidUtils.setLinearChildViewSize(contentBinding.banner, 1.63f);
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, not only once at creation.
        banner.setBanner(contentBinding.banner, 2010);
        // Both requests run on each resume, so data refreshes on return, and their responses may
        // arrive in either order.
        loadCustomTypes();//加载定制类型
        loadHouseCases();//加载定制案例列表
    }

    private void loadCustomTypes() {
        RetrofitOther.getInstance().getCustomType(8, 1, new MyObserver<CustomTypeBean>() {
            @Override
            protected void onSuccess(BaseResponse<CustomTypeBean> customTypeBeanBaseResponse) {
                customType = customTypeBeanBaseResponse.getData();
            }
        });
    }

    private void loadHouseCases() {
        RetrofitOther.getInstance().getHomeCaseList(6, 1, new MyObserver<HouseCaseBean>() {
            @Override
            protected void onSuccess(BaseResponse<HouseCaseBean> houseCaseBeanBaseResponse) {
                // The page object's inner list becomes the new data; setupCaseList then passes it
                // to the adapter.
                houseCases = houseCaseBeanBaseResponse.getData().getData();
                setupCaseList();
            }
        });
    }

    private void setupCaseList() {
        // The adapter and item click listener are created only on the first load; later loads
        // hand the adapter the new list.
        if (caseAdapter == null) {
            caseAdapter = new CommonAdapter<HouseCaseBean.DataBean>(getActivity(), R.layout.item_home_list, houseCases) {
                @Override
                protected void convert(ViewHolder2 holder, HouseCaseBean.DataBean item, int position) {
                    ImageView picture = (ImageView) holder.getView(R.id.iv_picture);
                    ImageView portrait = (ImageView) holder.getView(R.id.iv_portrait);
                    GlideUtil.loadHtImage(CustomFragment.this.getActivity(), item.cover_image, picture);
                    GlideUtil.loadHtImage(CustomFragment.this.getActivity(), item.designer_portrait, portrait);
                    holder.setText(R.id.tv_title, item.title);
                    holder.setText(R.id.tv_name, item.designer_name);
                    holder.setText(R.id.tv_describe, item.describe);
                    holder.setText(R.id.tv_like, item.praise + "");
                    holder.setText(R.id.tv_see, item.view_count + "");

                }
            };
            contentBinding.contentList.setAdapter(caseAdapter);
            contentBinding.contentList.setOnItemClickListener((parent, view, position, id) -> onCaseItemClick(parent, view, position, id));
        }
        caseAdapter.setData(houseCases);
    }

    /**
     * 案例item点击
     */
    private void onCaseItemClick(AdapterView parent, View view, int position, long id) {
        // The item comes from the adapter, so it matches the list on screen at tap time; a null
        // item opens nothing.
        HouseCaseBean.DataBean dataBean = (HouseCaseBean.DataBean) parent.getAdapter().getItem(position);
        if (dataBean != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", dataBean.id);
            openActivity(CustomDetailActivity.class, bundle);
        }
    }

    private void bindClickListeners() {
        contentBinding.searchText.setOnClickListener(v -> onSearchClick(v));
        contentBinding.allLayout.setOnClickListener(v -> onAllCustomClick(v));
        contentBinding.multiFunctionLayout.setOnClickListener(v -> onMultiFunctionClick(v));
        // These layouts are wired to handlers whose titles differ from the layout names:
        // homeLayout goes to onBedroomClick and livingRoomLayout to onDiningRoomClick.
        contentBinding.homeLayout.setOnClickListener(v -> onBedroomClick(v));
        contentBinding.livingRoomLayout.setOnClickListener(v -> onDiningRoomClick(v));
        contentBinding.kitchenLayout.setOnClickListener(v -> onKitchenClick(v));
        contentBinding.bathroomLayout.setOnClickListener(v -> onBathroomClick(v));
        contentBinding.childrenRoomLayout.setOnClickListener(v -> onTeenRoomClick(v));
        contentBinding.leisureLayout.setOnClickListener(v -> onLeisureAreaClick(v));
    }

    private void onSearchClick(View v) {
        openSearch();
    }

    private void onAllCustomClick(View v) {
        navigateToCustomType(getString(R.string.zh_quanwudingzhi));
    }

    private void onMultiFunctionClick(View v) {
        navigateToCustomType(getString(R.string.zh_duogongnengfang));
    }

    private void onBedroomClick(View v) {
        navigateToCustomType(getString(R.string.zh_wofang));
    }

    private void onDiningRoomClick(View v) {
        navigateToCustomType(getString(R.string.zh_kecanting));
    }

    private void onKitchenClick(View v) {
        navigateToCustomType(getString(R.string.zh_chufang));
    }

    private void onBathroomClick(View v) {
        navigateToCustomType(getString(R.string.zh_weishengjian));
    }

    private void onTeenRoomClick(View v) {
        navigateToCustomType(getString(R.string.zh_qingshangnianfang));
    }

    private void onLeisureAreaClick(View v) {
        navigateToCustomType(getString(R.string.zh_xiuxianqu));
    }

    private void openSearch() {
        Bundle bundle = new Bundle();
        // SearchActivity receives the R.string.custom text under "type".
        bundle.putString("type", getString(R.string.custom));
        openActivity(SearchActivity.class, bundle);
    }

    /**
     * 进入自定义分类页面
     */
    private void navigateToCustomType(String typeName) {
        // Stays 0 when types are not loaded, the list is empty, or no title matches.
        int customTypeId = 0;
        if (customType != null) {
            if (customType.data.size() > 0) {
                // The loop does not stop at a match, so the last match wins: titles [A id 3, B id
                // 5, A id 9] and a tap on A give 9.
                for (CustomTypeBean.DataBean dataBean : customType.data) {
                    if (dataBean.title.equals(typeName)) {//分类名称一致
                        customTypeId = dataBean.id;
                    }
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", typeName);
        bundle.putInt("id", customTypeId);
        // The title is always passed, even when the id is 0.
        openActivity(CustomTypeListActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_custom;
    }
}
