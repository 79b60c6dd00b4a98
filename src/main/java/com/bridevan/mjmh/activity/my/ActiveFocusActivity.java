/*
 * Lists the activities the user has collected under type code 1 and opens an activity's detail
 * page on tap. loadData asks RetrofitMy for the list. A non-null answer is kept in collectList and
 * handed to checkLastPage, which builds the adapter the first time and afterwards replaces or
 * appends rows depending on the inherited loading flag. The rows reuse the activity-info layout
 * with the delete button and state label hidden. Pull-to-refresh is turned off, so new data comes
 * only through loadData and loadNextPage.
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

public class ActiveFocusActivity extends BaseListViewActivity {

    /**
     * Latest list received from the server. It is replaced on each answer, not merged, and the
     * adapter takes its rows from it.
     */
    private List<CollectBean> collectList;
    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.active_focus));
        binding.refreshLayout.setBackgroundColor(ResourceUtil.getColor(R.color.background_gray));
        //禁止下拉刷新
        binding.refreshLayout.setEnabled(false);
    }

    @Override
    protected void loadNextPage() {
        // The request carries no page index, so the next page is fetched by running the same
        // request again.
        loadData();
    }

    @Override
    protected void setPaddingDp(int left, int top, int right, int bottom) {
        // Whatever padding is asked for, the list gets none.
        super.setPaddingDp(0, 0, 0, 0);
    }

    @Override
    protected void loadData() {
        RetrofitMy.getInstance().getCollectList(1, new MyObserver<List<CollectBean>>() {
            @Override
            protected void onSuccess(BaseResponse<List<CollectBean>> response) {
                super.onSuccess(response);
                collectList = response.getData();
                // A null list leaves the screen as it was: no adapter is built and no rows change.
                if(collectList != null){
                    binding.listView.setEnabled(true);
                    checkLastPage();
                }
            }
        });
    }

    @Override
    protected void checkLastPage() {
        super.checkLastPage();
        // The adapter and click listener are made once. Later calls replace all rows on a reload
        // (loading) and append them otherwise.
        if(adapter == null){
            adapter = new CommonAdapter<CollectBean>(this, R.layout.item_active_info, collectList){
                @Override
                protected void convert(ViewHolder2 holder, CollectBean data, int position) {
                    ImageView im = (ImageView) holder.getView(R.id.iv_picture);
                    GlideUtil.loadImage(ActiveFocusActivity.this, data.getCover_image(), im);
                    holder.setText(R.id.tv_title, data.getTitle());
                    holder.setText(R.id.tv_date, data.getStart_time());
                    holder.setText(R.id.tv_address, data.getAddress());
                    //隐藏删除按钮
                    holder.setVisible(R.id.bt_delete, false);
                    holder.setVisible(R.id.tv_state, false);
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
        // The item is read through the AdapterView's own adapter, so the position matches what the
        // list shows. The activity id is sent as a string under "id".
        CollectBean item = (CollectBean) parent.getAdapter().getItem(position);
        if(item != null){
            Bundle bundle = new Bundle();
            bundle.putString("id", "" + item.activity_id);
            launchActivityWithBundle(ActiveDetailActivity.class, bundle);
        }
    }

}
