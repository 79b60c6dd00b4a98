/*
 * Lists the user's visit appointments page by page and lets each pending one be cancelled, or
 * confirmed by scanning a QR code. loadData requests the current page and copies the server's
 * last_page and total into the base paging fields. The non-null list then goes to checkLastPage,
 * which builds the adapter on first use and afterwards replaces or appends rows by the loading
 * flag. Cancel sends the row's id at once. Confirm stores the id in appointId, opens the scanner
 * and finishes the appointment when its result returns. After either call succeeds, paging is
 * reset and loading is set, so the next result replaces the list.
 */
package com.bridevan.mjmh.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.base.activity.BaseListViewActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.my.AppointBean;
import com.bridevan.mjmh.http.factory.RetrofitMy;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.http.network.SimpleObserver;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.utils.ResourceUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class MyAppointActivity extends BaseListViewActivity {

    /**
     * Starts as an empty list so the adapter can be built before any answer. Each answer then
     * replaces the reference with the server's list.
     */
    private List<AppointBean.DataBean> appointList;
    private CommonAdapter adapter;

    /**
     * Id of the appointment being confirmed. It bridges the scanner launch and onActivityResult,
     * and a second confirm tap overwrites it.
     */
    private int appointId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.my_appoint));

        appointList = new ArrayList<>();
        binding.refreshLayout.setBackgroundColor(ResourceUtil.getColor(R.color.background_gray));
    }

    @Override
    protected void setPaddingDp(int left, int top, int right, int bottom) {
        super.setPaddingDp(0, 0, 0, 0);
    }

    @Override
    protected void setDivider(int size, int colorId) {
        // Ignores the requested divider and always uses size 20 in the gray background colour.
        super.setDivider(20, R.color.background_gray);
    }

    @Override
    protected void loadData() {
        RetrofitMy.getInstance().getMyAppoint(currentPage, pageSize, new MyObserver<AppointBean>() {
            @Override
            protected void onSuccess(BaseResponse<AppointBean> response) {
                appointList = response.data.data;
                // last_page and total from the answer feed the base paging fields totalPage and
                // defaultPageSize, set before checkLastPage runs.
                totalPage = response.getData().last_page;
                defaultPageSize = response.getData().total;
                if(appointList != null){
                    checkLastPage();
                }
            }
        });
        // Runs right after the request is issued, so the first adapter can be built from the empty
        // list made in onCreate; once it exists, only the answer fills it.
        if (adapter == null) checkLastPage();
    }

    @Override
    protected void checkLastPage() {
        super.checkLastPage();
        if(adapter == null){
            adapter = new CommonAdapter<AppointBean.DataBean>(this, R.layout.item_my_appoint, appointList){
                @Override
                protected void convert(ViewHolder2 holder, AppointBean.DataBean data, int position) {
                    View cancel = holder.getView(R.id.bt_cancel);
                    View confirm = holder.getView(R.id.bt_confirm);
                    TextView finish = (TextView) holder.getView(R.id.bt_finish);
                    holder.setText(R.id.tv_address, data.address);
                    holder.setText(R.id.tv_phone, data.tel);
                    // Date and time are joined with a space and, together with the visitor count,
                    // filled into the visit-info format string.
                    holder.setText(R.id.tv_visit_info, context.getString(R.string.bai_fang_x_x_ren, data.visit_day + " " + data.visit_time, data.visitor_num + ""));
                    // Status 1 shows cancel and confirm. Any other status hides both and shows a
                    // label: 2 reads as a finished visit, and every other value as a cancelled
                    // one.
                    if(data.status == 1){
                        cancel.setVisibility(View.VISIBLE);
                        confirm.setVisibility(View.VISIBLE);
                        finish.setVisibility(View.GONE);
                    } else {
                        cancel.setVisibility(View.GONE);
                        confirm.setVisibility(View.GONE);
                        finish.setVisibility(View.VISIBLE);
                        if(data.status == 2){
                            finish.setText("完成参观");
                        } else {
                            finish.setText("取消参观");
                        }
                    }

                    // Listeners are set on every bind, hidden buttons included, and they capture
                    // this row's position in the adapter, which holds every loaded page.
                    cancel.setOnClickListener(v -> onCancelClick(position, v));
                    confirm.setOnClickListener(v -> onConfirmClick(position, v));
                }

                /**
                 * 取消预约
                 */
                private void onCancelClick(int position, View v) {
                    // getItem(position) reads from the adapter's current rows, so the id is
                    // whatever sits at that position when the button is clicked.
                    cancelAppointment(getItem(position).id);
                }

                /**
                 * 确认到访
                 */
                private void onConfirmClick(int position, View v){
                    startScanForAppoint(getItem(position));
                }
            };
            binding.listView.setAdapter(adapter);
        } else {
            if (loading) {
                adapter.setData(appointList);
            } else {
                adapter.addData(appointList);
            }
        }
    }

    /**
     * 取消预约
     */
    private void cancelAppointment(int id) {
        RetrofitMy.getInstance().getCancelAppoint(id, new SimpleObserver(){
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                super.onSuccess(response);
                // Both cancel and finish reload from page 1 after the base success handling.
                resetPaging();
                // Loading is set so the next answer replaces all rows instead of appending them.
                setLoading(true);
            }
        });
    }

    /**
     * 启动二维码扫描
     */
    private void startScanForAppoint(AppointBean.DataBean data){
        appointId = data.id;
        // Request code 1 ties the scanner result to the check in onActivityResult.
        launchActivityForResult(CaptureActivity.class, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from request 1 finishes an appointment. A cancelled scan
        // leaves appointId set but sends nothing.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK && data !=null){
            // The scanner returns the decoded text under the "codedContent" extra.
            String scanResult = data.getStringExtra("codedContent");
            ILog.x(getPageName() + " : scranResult = " + scanResult);
            finishAppointment(scanResult);
        }
    }

    /**
     * 确认参观
     */
    private void finishAppointment(String qrCode) {
        RetrofitMy.getInstance().getFinishAppoint(appointId, qrCode, new SimpleObserver(){
            @Override
            protected void onSuccess(BaseResponse<String> response) {
                super.onSuccess(response);
                //刷新列表
                resetPaging();
                setLoading(true);
            }
        });
    }
}
