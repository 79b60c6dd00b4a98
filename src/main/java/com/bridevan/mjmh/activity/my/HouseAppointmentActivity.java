/*
 * Lists the houses in the type-4 collect list and opens the new-house detail page when one is
 * tapped. loadData keeps a non-null answer in collectList and passes it to checkLastPage. On the
 * first answer that builds the adapter and click listener, then it replaces or appends rows
 * according to the inherited loading flag. Each row uses the house-info layout showing name,
 * recommended house type, address and average price, with the delete button hidden.
 * Pull-to-refresh is off, and the list has a gray background and no padding.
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
import com.bridevan.mjmh.utils.ResourceUtil;

import java.util.List;

public class HouseAppointmentActivity extends BaseListViewActivity {

    private List<CollectBean> collectList;
    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.house_appointment));
        //禁止下拉刷新
        binding.refreshLayout.setEnabled(false);
        binding.refreshLayout.setBackgroundColor(ResourceUtil.getColor(R.color.background_gray));
    }

    @Override
    protected void loadNextPage() {
        // No page number reaches getCollectList, so loading the next page repeats the same
        // request.
        loadData();
    }

    @Override
    protected void setPaddingDp(int left, int top, int right, int bottom) {
        // Padding arguments are ignored, and the list is always laid out with zero padding.
        super.setPaddingDp(0, 0, 0, 0);
    }

    @Override
    protected void loadData() {
        RetrofitMy.getInstance().getCollectList(4, new MyObserver<List<CollectBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<CollectBean>> response) {
                collectList = response.getData();
                // Nothing happens on a null list, so the adapter stays unbuilt until a non-null
                // answer arrives.
                if(collectList != null){
                    checkLastPage();
                }
            }
        });
    }

    @Override
    protected void checkLastPage() {
        super.checkLastPage();
        // Built once from the first result. Afterwards rows are replaced on a reload (loading) and
        // appended otherwise.
        if(adapter == null){
            adapter = new CommonAdapter<CollectBean>(this, R.layout.item_house_info, collectList){
                @Override
                protected void convert(ViewHolder2 holder, CollectBean data, int position) {
                    ImageView im = (ImageView) holder.getView(R.id.iv_picture);
                    GlideUtil.loadHtImage(HouseAppointmentActivity.this, data.cover_image, im);
                    holder.setText(R.id.tv_name, data.houses_name);
                    holder.setText(R.id.tv_size, data.recommend_house_type);
                    holder.setText(R.id.tv_address, data.houses_address);
                    // The average price is turned into text and placed into the
                    // yuan-per-square-metre string resource.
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
        // The item comes from the view's own adapter, and its houses_id goes to the detail screen
        // as an int under "id", unlike the activity lists, which send a string.
        CollectBean item = (CollectBean) parent.getAdapter().getItem(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", item.houses_id);
            launchActivityWithBundle(NewHouseDetailActivity.class, bundle);
        }
    }
}
