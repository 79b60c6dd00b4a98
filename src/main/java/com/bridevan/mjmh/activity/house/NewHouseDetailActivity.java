/*
 * Shows one new-house listing: a web view renders the page for the house id, and a server call
 * fetches the detail that drives the bottom bar. The id comes from the intent extras, or else from
 * the WebBean id string, and resetPaging starts both loads with it. Once the detail arrives, the
 * focus label is drawn from collect_state and the bottom buttons are wired. Tapping focus toggles
 * the state on the server and then flips the local copy; booking registers the member for the
 * listing's viewing activity before opening that activity's detail page.
 */
package com.bridevan.mjmh.activity.house;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.main.ActiveDetailActivity;
import com.bridevan.mjmh.base.activity.BaseDetailActivity;
import com.bridevan.mjmh.bean.BaseResponse;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.bean.WebBean;
import com.bridevan.mjmh.bean.house.NewHouseDetailBean;
import com.bridevan.mjmh.binding.LayoutNewHouseDetailBottomBinding;
import com.bridevan.mjmh.http.factory.RetrofitOther;
import com.bridevan.mjmh.http.network.MyObserver;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.MyChormeClient;
import com.bridevan.mjmh.utils.MyWebViewClient;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;

public class NewHouseDetailActivity extends BaseDetailActivity {

    /**
     * Both icons get bounds in initTitleAndIcons because setCompoundDrawables draws a drawable at
     * its bounds, which would otherwise be empty.
     */
    private Drawable focusIcon;
    private Drawable focusedIcon;
    /**
     * Parsed from the detail in onActivityClick and read again in openActivityDetail once booking
     * succeeds.
     */
    private int activityId;
    private NewHouseDetailBean houseDetail;
    private LayoutNewHouseDetailBottomBinding bottomBinding;

    private int houseId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resetPaging reads the id and starts both loads. After that, initTitleAndIcons sets the
        // title, the icons and the bar height.
        resetPaging();
        initTitleAndIcons();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Inflated without a parent and then added to bottomContainer; initTitleAndIcons reads
        // this binding, so it must exist before that runs.
        bottomBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_new_house_detail_bottom, null, false);
        binding.bottomContainer.addView(bottomBinding.getRoot());
    }

    private void initTitleAndIcons() {
        setTitle(getString(R.string.new_house_detail));
        focusIcon = getResources().getDrawable(R.drawable.icon_focus);
        focusedIcon = getResources().getDrawable(R.drawable.icon_focused);
        focusIcon.setBounds(0, 0, focusIcon.getMinimumWidth(), focusIcon.getMinimumHeight());
        focusedIcon.setBounds(0, 0, focusedIcon.getMinimumWidth(), focusedIcon.getMinimumHeight());

        // Gives the bottom bar the full width and a fixed height of 50dp.
        bottomBinding.bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(50)));
    }

    @Override
    protected void resetPaging() {
        super.resetPaging();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the bundle holds no id.
            houseId = bundle.getInt("id");
            loadWebDetail();
            loadDetail();
        } else {
            // Without extras the id comes from the WebBean string; when that is empty nothing
            // loads and houseId keeps its prior value.
            String id = WebBean.get().id;
            if (!StringUtils.isEmpty(id)) {
                houseId = Integer.valueOf(id);
                loadWebDetail();
                loadDetail();
            }
        }
    }

    private void loadWebDetail() {
        AndroidUtils.setWebViewSetting(binding.webView);
        binding.webView.setWebChromeClient(new MyChormeClient(binding.progressBar));
        binding.webView.setWebViewClient(new MyWebViewClient());
        // The id is passed as a string to build the page address; for example, id 42 becomes "42".
        binding.webView.loadUrl(Constant.toNewHouseDetail(houseId + ""));
    }

    private void loadDetail() {
        RetrofitOther.getInstance()
                .getNewHouseDetail(houseId, new MyObserver<NewHouseDetailBean>() {
                    @Override
                    protected void onSuccess(BaseResponse<NewHouseDetailBean> t) {
                        super.onSuccess(t);
                        houseDetail = t.getData();
                        refreshFocusState();//刷新关注状态
                        // Listeners are bound only here because both handlers read houseDetail;
                        // until the response arrives, tapping the buttons does nothing.
                        bindListeners();//设置点击事件
                    }
                });
    }

    private void refreshFocusState() {
        // 关注状态 2 时显示“关注”，其他显示“已关注”
        if (houseDetail.collect_state == 2) {
            bottomBinding.tvFocus.setText(getString(R.string.focus));
            bottomBinding.tvFocus.setCompoundDrawables(focusIcon, null, null, null);
        } else {
            bottomBinding.tvFocus.setText(getString(R.string.focused));
            bottomBinding.tvFocus.setCompoundDrawables(focusedIcon, null, null, null);
        }
    }

    private void onFocusClick(View view) {
        toggleFocus();
    }

    private void bindListeners() {
        bottomBinding.tvFocus.setOnClickListener(this::onFocusClick);
        bottomBinding.tvBook.setOnClickListener(this::onActivityClick);
    }

    private void onActivityClick(View view) {
        // An empty or non-positive activity_id means there is no viewing activity yet: "15" books
        // for activity 15, while "0" shows the toast.
        if (!StringUtils.isEmpty(houseDetail.activity_id)) {
            activityId = Integer.valueOf(houseDetail.activity_id);
            if (activityId > 0) {
                bookAppointment();
            } else {
                ToastUtil.showToast("当前新房我们将很快组织看房活动，敬请关注！");
            }
        } else {
            ToastUtil.showToast("当前新房我们将很快组织看房活动，敬请关注！");
        }
    }

    private void toggleFocus() {
        RetrofitOther.getInstance()
                .getNewHouseFocus(houseId, new MyObserver<String>() {
                    @Override
                    protected void onSuccess(BaseResponse<String> t) {
                        super.onSuccess(t);
                        // The local state flips only after the server call succeeds: 2 becomes 1,
                        // and any other value becomes 2.
                        if (houseDetail.collect_state == 2) {
                            houseDetail.collect_state = 1;
                        } else {
                            houseDetail.collect_state = 2;
                        }
                        refreshFocusState();
                    }
                });
    }

    private void bookAppointment() {
        RetrofitOther.getInstance()
                .getNewHouseAppointment(houseId, UserInfo.get().member.real_name, UserInfo.get().member.tel, new MyObserver<String>() {
                    @Override
                    protected void onSuccess(BaseResponse<String> t) {
                        openActivityDetail();
                    }
                });
    }

    private void openActivityDetail() {
        Bundle bundle = new Bundle();
        // Passed as a string, so activityId 15 becomes "15".
        bundle.putString("id", activityId + "");
        launchActivityWithBundle(ActiveDetailActivity.class, bundle);
    }
}
