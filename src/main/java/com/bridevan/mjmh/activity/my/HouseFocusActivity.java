/*
 * Lists the houses in the type-3 collect list page by page and opens the new-house detail page on
 * tap. Unlike the other collect lists, the request here sends the inherited currentPage and
 * pageSize, so each loadNextPage call asks for the page those fields name. A non-null answer goes
 * to checkLastPage, which builds the adapter once and then replaces rows when loading is set or
 * appends the page otherwise. This screen doesn't disable pull-to-refresh or change the
 * background.
 */
package com.bridevan.mjmh.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.house.NewHouseDetailActivity;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.BaseListViewActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.my.CollectBean;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.GlideUtil;

import java.util.List;

public class HouseFocusActivity extends BaseListViewActivity {

    private List<CollectBean> collectList;
    /**
     * Created from the first page and reused for every later page.
     */
    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.house_focus));
    }

    @Override
    protected void loadNextPage() {
        // Paging state lives in the base class. This just re-issues the request with whatever
        // currentPage holds.
        loadData();
    }

    @Override
    protected void setPaddingDp(int left, int top, int right, int bottom) {
        // Requested padding is discarded in favour of zero on all sides.
        super.setPaddingDp(0, 0, 0, 0);
    }

    @Override
    protected void loadData() {
        RetrofitMy.getInstance().getHouseCollectList(3, currentPage, pageSize, new MyObserver<List<CollectBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<CollectBean>> response) {
                collectList = response.getData();
                // A null page is ignored and leaves the rows as they are.
                if(collectList != null){
                    checkLastPage();
                }
            }
        });
    }

    @Override
    protected void checkLastPage() {
        super.checkLastPage();
        // The first page builds the adapter and click listener. A reload (loading) replaces all
        // rows, and otherwise the page is appended.
        if(adapter == null){
            adapter = new CommonAdapter<CollectBean>(this, R.layout.item_house_info, collectList){
                @Override
                protected void convert(ViewHolder2 holder, CollectBean data, int position) {
                    ImageView im = (ImageView) holder.getView(R.id.iv_picture);
                    GlideUtil.loadHtImage(HouseFocusActivity.this, data.cover_image, im);
                    holder.setText(R.id.tv_name, data.houses_name);
                    holder.setText(R.id.tv_size, data.recommend_house_type);
                    holder.setText(R.id.tv_address, data.houses_address);
                    // Average price is shown through the yuan-per-square-metre format string.
                    holder.setText(R.id.tv_area, getString(R.string.xxx_yuan_square_metre, "" + data.average_price));
                    //隐藏删除按钮
                    holder.setVisible(R.id.ibt_delete, false);
                }
            };
            binding.listView.setAdapter(adapter);
            binding.listView.setOnItemClickListener((parent, view, position, id) -> openHouseDetail(parent, view, position, id));
        } else {
            if (loading) {
                adapter.setData(collectList);
            } else {
                adapter.addData(collectList);
            }
        }
    }

    /**
     * 新房详情
     */
    private void openHouseDetail(AdapterView parent, View view, int position, long id) {
        // Reads the tapped row from the view's adapter. The house id is sent as an int extra named
        // "id".
        CollectBean item = (CollectBean) parent.getAdapter().getItem(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", item.houses_id);
            launchActivityWithBundle(NewHouseDetailActivity.class, bundle);
        }
    }

}
