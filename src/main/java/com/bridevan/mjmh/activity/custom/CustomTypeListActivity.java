/*
 * Lists the cases of one classification in pages, with four filter tabs above the list: style,
 * purpose, budget and area. Style and purpose names come from two server requests, and budget and
 * area options come from Constant arrays. A single shared popup shows the options for whichever
 * tab is opened. Choosing an option stores a matching id or start/end range in a field, returns to
 * page 1 and dismisses the popup. loadData sends every filter field with the classification id,
 * and checkLastPage builds the adapter the first time, then either replaces or appends the list.
 * Tapping a case opens CustomDetailActivity with its id.
 */
package com.bridevan.mjmh.activity.custom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.BaseListViewActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.custom.CustomTypeBean;
import com.bridevan.mjmh.bean.house.HouseCaseBean;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.views.ExpandTabView;
import com.bridevan.mjmh.views.popups.ItemSelectPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 量身定制 - 案例列表
 */
public class CustomTypeListActivity extends BaseListViewActivity
{
    private ExpandTabView expandTab;

    /**
     * Read from extras key "id" in resetPaging, and 0 if absent.
     */
    private int classifyId;
    /**
     * All filter ids and ranges start at 0 and are sent as 0 until an option sets them.
     */
    private int styleId = 0;
    private int purposeId = 0;
    private int budgetStart = 0;
    private int budgetEnd = 0;
    private int areaStart = 0;
    private int areaEnd = 0;
    /**
     * Holds only the most recent page returned, not the whole list.
     */
    private List<HouseCaseBean.DataBean> caseList;
    private CommonAdapter adapter;

    /**
     * One popup serves all four tabs; showOptions swaps its items when the tab changes.
     */
    private ItemSelectPopup typeDialog;
    /**
     * Kept so onOptionSelected can map a chosen text back to its id.
     */
    private CustomTypeBean styleType;
    private CustomTypeBean purposeType;

    private List<String> styleNames;
    private List<String> purposeNames;
    private String selectedStyle;
    private String selectedPurpose;
    private String selectedPrice;
    private String selectedArea;

    /**
     * currentTab is the tab being handled now. lastTab is the tab whose items the popup last
     * loaded, and -1 makes the first open always load items.
     */
    private int currentTab = 0;
    private int lastTab = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Six cases are asked for per page.
        pageSize = 6;
        initFilterTabs();
    }

    private void initFilterTabs()
    {
        expandTab = (ExpandTabView) View.inflate(this, R.layout.layout_expand_tab, null);
        View lineHeader = View.inflate(this, R.layout.view_line_h, null);
        // A 1dp line is placed under the tabs inside the header.
        lineHeader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(1)));

        expandTab.setValue(Arrays.asList(Constant.CUSTOM_SELECT_LABELS));
        // Each tab tap passes the tab index and whether the tab is now expanded.
        expandTab.setOnButtonClickListener(this::onTabClick);

        binding.llHeader.addView(expandTab);
        binding.llHeader.addView(lineHeader);
    }

    private void onTabClick(int tabNum, boolean isExpand)
    {
        showTabOptions(tabNum, isExpand);
    }

    /**
     * 根据 tab 显示选择框
     */
    private void showTabOptions(int tabNum, boolean isExpand)
    {
        if (null == typeDialog)
        {
            typeDialog = new ItemSelectPopup(this);
            typeDialog.setOnDismissListener(this::collapseTabs);
        }

        currentTab = tabNum;
        switch (tabNum)
        {
            // 设计风格
            case 0:
                // A tap while the popup is open, or a collapse, closes the popup, and its dismiss
                // listener then resets every tab.
                if (typeDialog.isShowing() || !isExpand)
                {
                    typeDialog.dismiss();
                }
                else if (null == styleNames)
                {
                    collapseTabs();
                }
                else
                {
                    // styleNames stays null until the style request succeeds with a non-empty
                    // list. purposeNames follows the same rule with its own request. Until then
                    // the tab folds back without options.
                    showOptions(styleNames.toArray(new String[styleNames.size()]), selectedStyle);
                }
                break;
            // 设计用途
            case 1:
                if (typeDialog.isShowing() || !isExpand)
                {
                    typeDialog.dismiss();
                }
                else if (null == purposeNames)
                {
                    collapseTabs();
                }
                else
                {
                    showOptions(purposeNames.toArray(new String[purposeNames.size()]), selectedPurpose);
                }
                break;
            // 预算价格
            case 2:
                if (typeDialog.isShowing() || !isExpand)
                {
                    typeDialog.dismiss();
                }
                else
                {
                    // Budget labels come from Constant.SELECT_PRICE_TEXT, whose positions line up
                    // with the rows of SELECT_PRICE_INDEX.
                    showOptions(Constant.SELECT_PRICE_TEXT, selectedPrice);
                }
                break;
            // 面积
            case 3:
                if (typeDialog.isShowing() || !isExpand)
                {
                    typeDialog.dismiss();
                }
                else
                {
                    // Area labels come from Constant.SELECT_AREA_TEXT, whose positions line up
                    // with the rows of SELECT_AREA_INDEX.
                    showOptions(Constant.SELECT_AREA_TEXT, selectedArea);
                }
                break;
        }
    }

    private void collapseTabs()
    {
        expandTab.resetTabs();
    }

    @Override
    protected void resetPaging()
    {
        Bundle bundle = getIntent().getExtras();
        String title = "";
        if (null != bundle)
        {
            title = bundle.getString("title");
            classifyId = bundle.getInt("id");
        }
        // With no title in the extras, or an empty one, the default title stays.
        if (!TextUtils.isEmpty(title))
        {
            setTitle(title);
        }
        // Fetches the style options, and loadPurposeTypes fetches the purpose options (20 and 1 passed
        // as given). Both must finish before those tabs can open.
        loadStyleTypes();
        loadPurposeTypes();
        // The base paging reset runs after both type requests have started.
        super.resetPaging();
    }

    @Override
    protected void setDivider(int heightDp, int colorResId)
    {
        // Ignores its arguments: the divider is always 1dp and translucent.
        super.setDivider(1, R.color.translucent);
    }

    private void loadStyleTypes()
    {
        RetrofitOther.getInstance().getCustomStyleType(20, 1, new MyObserver<CustomTypeBean>()
        {
            @Override
            protected void onSuccess(BaseResponse<CustomTypeBean> response)
            {
                super.onSuccess(response);
                styleType = response.getData();
                // Stays null when the server sends no styles, which keeps the style tab from
                // opening.
                styleNames = toOptionNames(styleType.data);
            }
        });
    }

    /**
     * 显示选择框
     *
     * @param options 文本内容
     */
    private void showOptions(String[] options, String selectedItem)
    {
        // Items are rebuilt only when the tab differs from the last one loaded. For example,
        // opening style and then budget rebuilds the items, while reopening budget only calls
        // update and keeps the earlier check.
        if (currentTab != lastTab)
        {
            typeDialog.setItemsAndCheck(options, selectedItem);
            // The listener captures this tab's options array, which the budget and area branches
            // search by position.
            typeDialog.setOnItemClickListener(value -> onOptionSelected(options, value));
            lastTab = currentTab;
        }
        else
        {
            typeDialog.update();
        }
        typeDialog.showBelow(binding.llHeader);
    }

    /**
     * 选择对应选项
     *
     * @param options 对应的内容数组
     * @param value   被选中的内容
     */
    private void onOptionSelected(String[] options, String value)
    {
        int index = 0;
        switch (currentTab)
        {
            case 0:
                // The chosen text is matched against the server entries, not the option position,
                // because the added 全部 option shifts positions by one. With no match the id stays
                // 0; with duplicate texts the last match wins.
                for (CustomTypeBean.DataBean style : styleType.data)
                {
                    if (style.text.equals(value))
                    {
                        index = style.id;
                    }
                }
                styleId = index;
                selectedStyle = value;
                break;
            case 1:
                for (CustomTypeBean.DataBean purpose : purposeType.data)
                {
                    if (purpose.text.equals(value))
                    {
                        index = purpose.id;
                    }
                }
                purposeId = index;
                selectedPurpose = value;
                break;
            case 2:
                //此处将option和index建立好映射, 在 Constant.SELECT_PRICE_INDEX 中
                int start = 0;
                int end = 0;
                // The position of the chosen text picks a row of SELECT_PRICE_INDEX, with [0] as
                // start and [1] as end. For example, the text at position 2 uses
                // SELECT_PRICE_INDEX[2]. With no match both values stay 0.
                for (int i = 0; i < options.length; i++)
                {
                    if (options[i].equals(value))
                    {
                        start = Constant.SELECT_PRICE_INDEX[i][0];
                        end = Constant.SELECT_PRICE_INDEX[i][1];
                    }
                }
                budgetStart = start;
                budgetEnd = end;
                selectedPrice = value;
                break;
            case 3:
                //此处将option和index建立好映射, 在 Constant.SELECT_AREA_INDEX 中
                int start2 = 0;
                int end2 = 0;
                // The same position lookup as the budget case, using SELECT_AREA_INDEX for the
                // area range.
                for (int i = 0; i < options.length; i++)
                {
                    if (options[i].equals(value))
                    {
                        start2 = Constant.SELECT_AREA_INDEX[i][0];
                        end2 = Constant.SELECT_AREA_INDEX[i][1];
                    }
                }
                areaStart = start2;
                areaEnd = end2;
                selectedArea = value;
                break;
        }
        // Any new filter restarts from the first page.
        currentPage = 1;
        setLoading(true);
        typeDialog.dismiss();
    }

    private void loadPurposeTypes()
    {
        RetrofitOther.getInstance().getCustomPurposeType(20, 1, new MyObserver<CustomTypeBean>()
        {
            @Override
            protected void onSuccess(BaseResponse<CustomTypeBean> response)
            {
                super.onSuccess(response);
                purposeType = response.getData();
                purposeNames = toOptionNames(purposeType.data);
            }
        });
    }

    /**
     * 选项内容转化为选项集合
     */
    private ArrayList<String> toOptionNames(List<CustomTypeBean.DataBean> list)
    {
        if (null != list && list.size() > 0)
        {
            ArrayList<String> options = new ArrayList<>();
            for (int i = 0; i < list.size(); i++)
            {
                options.add(list.get(i).text);
            }
            // 全部 is inserted at the front after the server names, so the list is one longer than
            // the data it came from.
            options.add(0, "全部");
            return options;
        }
        // A null or empty list gives null, and showTabOptions then folds the tab back.
        return null;
    }

    @Override
    protected void loadData()
    {
        Map<String, String> params = new HashMap<>();
        // Every filter goes out as a decimal string, unset ones as "0".
        params.put("classify_id", classifyId + "");
        params.put("style_id", styleId + "");
        params.put("purpose_id", purposeId + "");
        params.put("budget_start", budgetStart + "");
        params.put("budget_end", budgetEnd + "");
        params.put("area_start", areaStart + "");
        params.put("area_end", areaEnd + "");
        RetrofitOther.getInstance().getHomeCaseList(params, pageSize, currentPage, new MyObserver<HouseCaseBean>()
        {
            @Override
            protected void onSuccess(BaseResponse<HouseCaseBean> response)
            {
                super.onSuccess(response);
                caseList = response.getData().data;
                // last_page feeds totalPage and total feeds defaultPageSize for the base paging.
                totalPage = response.getData().last_page;
                defaultPageSize = response.getData().total;
                // A null data list skips checkLastPage, so the adapter is left unchanged.
                if (null != caseList)
                    checkLastPage();
            }
        });
    }

    @Override
    protected void checkLastPage()
    {
        super.checkLastPage();
        if (null == adapter)
        {
            // Created once, with the first page and the row click handler. Later pages go through
            // setData or addData.
            adapter = new CommonAdapter<HouseCaseBean.DataBean>(this, R.layout.item_home_list, caseList)
            {
                @Override
                protected void convert(ViewHolder2 holder, HouseCaseBean.DataBean dataBean, int position)
                {
                    ImageView iv_picture = (ImageView) holder.getView(R.id.iv_picture);
                    ImageView iv_portrait = (ImageView) holder.getView(R.id.iv_portrait);
                    GlideUtil.loadHtImage(CustomTypeListActivity.this, dataBean.cover_image, iv_picture);
                    GlideUtil.loadHtImage(CustomTypeListActivity.this, dataBean.designer_portrait, iv_portrait);
                    holder.setText(R.id.tv_describe, dataBean.describe);
                    holder.setText(R.id.tv_like, dataBean.praise + "");
                    holder.setText(R.id.tv_see, dataBean.view_count + "");
                }
            };
            binding.listView.setOnItemClickListener(this::onCaseClick);
            binding.listView.setAdapter(adapter);
        }
        else
        {
            // When loading is set, the list is replaced, as after a filter change. Otherwise the
            // page is appended.
            if (loading)
            {
                adapter.setData(caseList);
            }
            else
            {
                adapter.addData(caseList);
            }
        }
    }

    /**
     * 到案例详情
     */
    private void onCaseClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The item is taken from the list's adapter at this position, not from caseList, which
        // holds only the latest page.
        HouseCaseBean.DataBean bean = (HouseCaseBean.DataBean) parent.getAdapter().getItem(position);
        if (null != bean)
        {
            Bundle bundle = new Bundle();
            bundle.putInt("id", bean.id);
            launchActivityWithBundle(CustomDetailActivity.class, bundle);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (null != typeDialog)
        {
            // The shared popup is closed if it is open, so it is not left over the list when the
            // page stops.
            typeDialog.dismissIfShowing();
        }
    }
}
