/*
 * Shows one paged list of items for a category passed in through the "category" extra, in one of
 * four layouts chosen by the category's type. On each page load the type picks the request: the
 * activity list, a list filtered by type 3, or a list filtered by the category id. Every reply
 * goes through one handler that saves the paging totals and that page's items and then lets the
 * base class check for the last page. After that the type-specific method builds its adapter and
 * click handler on the first reply, or replaces or appends rows on later ones. Tapping a row opens
 * a web page or an activity-detail screen with the item's id.
 */
package com.bridevan.mjmh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.main.ActiveDetailActivity;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.BaseListViewActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.find.InfoListBean;
import com.bridevan.mjmh.bean.find.InfoMainBean;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.StringUtils;

import java.util.List;

public class InfoListActivity extends BaseListViewActivity {

    /**
     * Holds only the items from the latest reply; the adapters, not this field, keep the rows
     * already shown.
     */
    private List<InfoListBean.DataBean> dataList;

    /**
     * Supplies the title, the list type and, for requests by id, the category id; it stays null
     * when no extras were passed.
     */
    private InfoMainBean.CategoryBean category;

    /**
     * Each adapter below is created on first use for its type and then reused; only the one that
     * matches listType is ever built.
     */
    private CommonAdapter<InfoListBean.DataBean> infoAdapter;

    private CommonAdapter<InfoListBean.DataBean> activeAdapter;

    private CommonAdapter<InfoListBean.DataBean> videoAdapter;

    private CommonAdapter<InfoListBean.DataBean> expAdapter;

    /**
     * These values match the category's type field: 1 info, 2 activities, 3 videos, 4 experience
     * posts.
     */
    private final int typeInfo = 1;
    private final int typeActive = 2;
    private final int typeVideo = 3;
    private final int typeExp = 4;

    /**
     * Defaults to the info layout when no category is given; a type outside 1 to 4 loads data but
     * renders no rows.
     */
    private int listType = 1;

    @Override
    protected void resetPaging() {
        super.resetPaging();

        // The category is read here and not in onCreate, so each reset of paging takes the title
        // and type from the intent again.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            category = extras.getParcelable("category");
        }

        if (category != null) {
            setTitle(category.name);
            listType = category.type;
        }
    }

    @Override
    protected void loadData() {
        // Activities and videos use their own requests that do not take the category id; every
        // other type, including 1 and 4, is requested by category.id.
        if (listType == typeActive) {
            RetrofitOther.getInstance().getInfoActiveListData(pageSize, currentPage, new MyObserver<InfoListBean>() {
                @Override
                protected void onSuccess(BaseResponse<InfoListBean> t) {
                    super.onSuccess(t);
                    handleResponse(t);
                }
            });
        } else if (listType == typeVideo) {
            // The literal 3 asks for the same type as typeVideo.
            RetrofitOther.getInstance().getInfoListType(pageSize, currentPage, 3, new MyObserver<InfoListBean>() {
                @Override
                protected void onSuccess(BaseResponse<InfoListBean> t) {
                    super.onSuccess(t);
                    handleResponse(t);
                }
            });
        } else {
            RetrofitOther.getInstance().getInfoListId(pageSize, currentPage
                    , category.id, new MyObserver<InfoListBean>() {
                        @Override
                        protected void onSuccess(BaseResponse<InfoListBean> t) {
                            super.onSuccess(t);
                            handleResponse(t);
                        }
                    });
        }
    }

    private void handleResponse(BaseResponse<InfoListBean> t) {
        // The response's total item count goes into defaultPageSize and last_page into totalPage,
        // which the base class's paging logic reads.
        defaultPageSize = t.data.total;
        totalPage = t.data.last_page;
        dataList = t.data.data;
        // Calls the overridden checkLastPage, which runs the base class's check and then renders
        // the page that just arrived.
        checkLastPage();
    }

    @Override
    protected void checkLastPage() {
        super.checkLastPage();
        // A type with no matching case falls through, so its data is never shown.
        switch (listType) {
            case typeInfo:
                showInfoList();
                break;
            case typeActive:
                showActiveList();
                break;
            case typeVideo:
                showVideoList();
                break;
            case typeExp:
                showExpList();
                break;
        }
    }

    private void showInfoList() {
        // The first reply creates the adapter and sets the item listener once; both stay in place
        // for later pages.
        if (infoAdapter == null) {
            infoAdapter = new CommonAdapter<InfoListBean.DataBean>(this, R.layout.item_info_house, dataList) {
                @Override
                protected void convert(ViewHolder2 holder, InfoListBean.DataBean item, int position) {
                    // The top section of the shared item layout is hidden in this list.
                    holder.setVisible(R.id.ll_top, false);
                    holder.setText(R.id.tv_describe, item.description);
                    holder.setText(R.id.tv_title, item.title);
                    ImageView cover = (ImageView) holder.getView(R.id.iv_picture);
                    GlideUtil.loadImage(context, item.cover_path, cover);
                }
            };
            binding.listView.setAdapter(infoAdapter);

            binding.listView.setOnItemClickListener((parent, view, position, id) -> {
                onInfoItemClick(parent, view, position, id);
            });
        } else {
            // When the base class's loading flag is set the rows are replaced with this page;
            // otherwise this page is appended below the rows already shown.
            if (loading) {
                infoAdapter.setData(dataList);
            } else {
                infoAdapter.addData(dataList);
            }
        }
    }

    private void onInfoItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's current adapter, and nothing is launched if that lookup
        // returns null.
        InfoListBean.DataBean bean = (InfoListBean.DataBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            Bundle bundle = new Bundle();
            // The numeric id is sent as a string, and "info" tells the web view which kind of page
            // to load.
            bundle.putString("id", bean.id + "");
            bundle.putString("type", "info");
            launchActivityWithBundle(MyWebViewActivity.class, bundle);
        }
    }

    private void showActiveList() {
        if (activeAdapter == null) {
            activeAdapter = new CommonAdapter<InfoListBean.DataBean>(this, R.layout.item_info_active, dataList) {
                @Override
                protected void convert(ViewHolder2 holder, InfoListBean.DataBean item, int position) {
                    holder.setVisible(R.id.ll_top, false);
                    holder.setText(R.id.tv_title, item.title);
                    holder.setText(R.id.tv_date, StringUtils.extractMonthAndDay(item.start_time)
                            + " " + StringUtils.queryWeek(item.start_time));
                    holder.setText(R.id.tv_enter, context.getResources().getString(R.string.xxx_ren_bao_ming, item.enter_times));
                    // An empty price shows a fixed label; otherwise the price is formatted with
                    // StringUtils.doubleTrans and put into a resource string.
                    if (StringUtils.isEmpty(item.price)) {
                        holder.setText(R.id.tv_price, "免费");
                    } else {
                        holder.setText(R.id.tv_price, context.getResources().getString(R.string.xxx_yuan_qi, StringUtils.doubleTrans(item.price)));
                    }

                    ImageView cover = (ImageView) holder.getView(R.id.iv_picture);
                    GlideUtil.loadImage(context, item.cover_path, cover);
                }
            };
            binding.listView.setAdapter(activeAdapter);

            binding.listView.setOnItemClickListener((parent, view, position, id) -> {
                onActiveItemClick(parent, view, position, id);
            });
        } else {
            if (loading) {
                activeAdapter.setData(dataList);
            } else {
                activeAdapter.addData(dataList);
            }
        }
    }

    private void onActiveItemClick(AdapterView<?> parent, View view, int position, long id) {
        InfoListBean.DataBean bean = (InfoListBean.DataBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.id + "");
            // Activities open their own detail screen and pass only the id, with no type.
            launchActivityWithBundle(ActiveDetailActivity.class, bundle);
        }
    }

    private void showVideoList() {
        if (videoAdapter == null) {
            videoAdapter = new CommonAdapter<InfoListBean.DataBean>(this, R.layout.item_info_list_video, dataList) {
                @Override
                protected void convert(ViewHolder2 holder, InfoListBean.DataBean item, int position) {
                    holder.setText(R.id.tv_describe, item.description);
                    holder.setText(R.id.tv_title, item.title);
                    // The three counters are turned into strings by concatenation so that setText
                    // gets text rather than an int.
                    holder.setText(R.id.tv_zan, "" + item.good_times);
                    holder.setText(R.id.tv_ping, "" + item.comment_times);
                    holder.setText(R.id.tv_shou, "" + item.favorite_times);
                    ImageView cover = (ImageView) holder.getView(R.id.iv_picture);
                    GlideUtil.loadImage(context, item.cover_path, cover);
                }
            };
            binding.listView.setAdapter(videoAdapter);

            binding.listView.setOnItemClickListener((parent, view, position, id) -> {
                onVideoItemClick(parent, view, position, id);
            });
        } else {
            if (loading) {
                videoAdapter.setData(dataList);
            } else {
                videoAdapter.addData(dataList);
            }
        }
    }

    private void onVideoItemClick(AdapterView<?> parent, View view, int position, long id) {
        InfoListBean.DataBean bean = (InfoListBean.DataBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.id + "");
            bundle.putString("type", "video");
            launchActivityWithBundle(MyWebViewActivity.class, bundle);
        }
    }

    private void showExpList() {
        if (expAdapter == null) {
            expAdapter = new CommonAdapter<InfoListBean.DataBean>(this, R.layout.item_info_list_exp, dataList) {
                @Override
                protected void convert(ViewHolder2 holder, InfoListBean.DataBean item, int position) {
                    holder.setText(R.id.tv_name, item.nick_name);
                    holder.setText(R.id.tv_see, "" + item.view_times);
                    holder.setText(R.id.tv_title, item.title);
                    holder.setText(R.id.tv_describe, item.description);

                    ImageView head = (ImageView) holder.getView(R.id.iv_portrait);
                    // The portrait falls back to icon_default_head; the cover uses the plain
                    // loader with no fallback image.
                    GlideUtil.loadImage(context, item.portrait, R.drawable.icon_default_head, head);

                    ImageView cover = (ImageView) holder.getView(R.id.iv_picture);
                    GlideUtil.loadImage(context, item.cover_path, cover);
                }
            };
            binding.listView.setAdapter(expAdapter);

            binding.listView.setOnItemClickListener((parent, view, position, id) -> {
                onExpItemClick(parent, view, position, id);
            });
        } else {
            if (loading) {
                expAdapter.setData(dataList);
            } else {
                expAdapter.addData(dataList);
            }
        }
    }

    private void onExpItemClick(AdapterView<?> parent, View view, int position, long id) {
        InfoListBean.DataBean bean = (InfoListBean.DataBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.id + "");
            // Experience posts open the same web view with the same "info" type as info items.
            bundle.putString("type", "info");
            launchActivityWithBundle(MyWebViewActivity.class, bundle);
        }
    }

}
