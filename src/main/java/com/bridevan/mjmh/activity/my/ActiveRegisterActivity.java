/*
 * Lists the activities in the type-2 collect list and opens an activity's detail page on tap.
 * loadData stores a non-null answer in collectList and calls checkLastPage. There the first answer
 * builds the adapter, and later ones either replace all rows or append them according to the
 * inherited loading flag. Rows use the activity-info layout with the delete button hidden, while
 * the state label stays as the layout has it. Pull-to-refresh is disabled, and the list sits on a
 * gray background with no padding.
 */
package com.bridevan.mjmh.activity.my;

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
import com.bridevan.mjmh.bean.my.CollectBean;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.ResourceUtil;

import java.util.List;

public class ActiveRegisterActivity extends BaseListViewActivity {

    private List<CollectBean> collectList;
    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.active_register));
        //禁止下拉刷新
        binding.refreshLayout.setEnabled(false);
        binding.refreshLayout.setBackgroundColor(ResourceUtil.getColor(R.color.background_gray));
    }

    @Override
    protected void loadNextPage() {
        // Next page reuses loadData. getCollectList is sent only the type code, with no page
        // number.
        loadData();
    }

    @Override
    protected void setPaddingDp(int left, int top, int right, int bottom) {
        // Drops the requested padding and always applies zero on every side.
        super.setPaddingDp(0, 0, 0, 0);
    }

    @Override
    protected void loadData() {
        RetrofitMy.getInstance().getCollectList(2, new MyObserver<List<CollectBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<CollectBean>> response) {
                // The base onSuccess is not called here; only the list is processed.
                collectList = response.getData();
                // A null list changes nothing on screen.
                if(collectList != null){
                    checkLastPage();
                }
            }
        });
    }

    @Override
    protected void checkLastPage() {
        super.checkLastPage();
        // The first result builds the adapter and click listener. Later results replace the rows
        // on a reload (loading) and append otherwise.
        if(adapter == null){
            adapter = new CommonAdapter<CollectBean>(this, R.layout.item_active_info, collectList){
                @Override
                protected void convert(ViewHolder2 holder, CollectBean data, int position) {
                    ImageView im = (ImageView) holder.getView(R.id.iv_picture);
                    GlideUtil.loadImage(ActiveRegisterActivity.this, data.getCover_image(), im);
                    holder.setText(R.id.tv_title, data.getTitle());
                    holder.setText(R.id.tv_date, data.getStart_time());
                    holder.setText(R.id.tv_address, data.getAddress());
                    //隐藏删除按钮
                    holder.setVisible(R.id.bt_delete, false);
                }
            };
            binding.listView.setAdapter(adapter);
            binding.listView.setOnItemClickListener((parent, view, position, id) -> openCollectDetail(parent, view, position, id));
        } else {
            if (loading) {
                adapter.setData(collectList);
            } else {
                adapter.addData(collectList);
            }
        }
    }

    private void openCollectDetail(AdapterView parent, View view, int position, long id){
        // Reads the tapped item from the view's adapter and passes its activity id, turned into a
        // string, as "id" to the detail screen.
        CollectBean item = (CollectBean) parent.getAdapter().getItem(position);
        if(item != null){
            Bundle bundle = new Bundle();
            bundle.putString("id", "" + item.activity_id);
            launchActivityWithBundle(ActiveDetailActivity.class, bundle);
        }
    }
}
