/*
 * Runs the third step of creating a share: a list of spaces with a footer for adding one, a visit
 * switch with its day and time, and save and send buttons. All state lives in the host's caseBean
 * and caseList. The list shows a copy that is refreshed whenever this page becomes visible again,
 * so changes made on the space page appear on return. Submitting gathers the item ids and the
 * list's detail string into caseBean, sets the status, and leaves the request to the host.
 */
package com.bridevan.mjmh.fragment.share;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.ShareActivity;
import com.bridevan.mjmh.adapter.BaseListAdapter;
import com.bridevan.mjmh.base.fragment.NoTitleFragment;
import com.bridevan.mjmh.bean.custom.CaseBean;
import com.bridevan.mjmh.bean.custom.CaseItemBean;
import com.bridevan.mjmh.binding.DetailBaseBinding;
import com.bridevan.mjmh.binding.ItemCaseShareBinding;
import com.bridevan.mjmh.binding.LayoutShareThreeBottomBinding;
import com.bridevan.mjmh.utils.Constant;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;
import com.bridevan.mjmh.views.dialog.VisitPickerDialog;

import java.util.ArrayList;

/**
 * Third step of creating a share: the list of spaces (caseList of the host), whether and when
 * visits are open, and saving as a draft (status 0) or publishing (status 1).
 */
public class CreateShareThreeFragment extends NoTitleFragment<DetailBaseBinding> {

    private ShareActivity shareActivity;
    private LayoutShareThreeBottomBinding bottomBinding;
    private BaseListAdapter<CaseItemBean> adapter;
    private VisitPickerDialog visitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_share_three;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shareActivity = (ShareActivity) getActivity();
        setCustomBarBackground(R.color.main_green);

        bottomBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_share_three_bottom, null, false);
        // The footer is added as a non-selectable view, so item clicks come only from real spaces.
        contentBinding.contentList.addFooterView(bottomBinding.getRoot(), null, false);
        adapter = new BaseListAdapter<CaseItemBean>(getActivity()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ItemCaseShareBinding itemBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_case_share, parent, false);
                CaseItemBean item = getItem(position);
                itemBinding.tvText.setText(item.text);
                GlideUtil.loadImage(context, item.image_path, R.drawable.bg_add_photo, itemBinding.ivPicture);
                return itemBinding.getRoot();
            }
        };
        contentBinding.contentList.setAdapter(adapter);
        // The footer comes after the items, so list positions match caseList indices and can be
        // passed straight to the space page.
        contentBinding.contentList.setOnItemClickListener((parent, view, position, id) -> openSpace(position));
        refreshList();

        bottomBinding.btAdd.setOnClickListener(v -> openSpace(-1));
        // The checked state is restored before the listener is attached, so restoring it does not
        // run onVisitChecked.
        bottomBinding.cbVisit.setChecked(shareActivity.caseBean.can_visit == 1);
        showVisitText();
        bottomBinding.cbVisit.setOnCheckedChangeListener((buttonView, isChecked) -> onVisitChecked(isChecked));
        bottomBinding.tvVisit.setOnClickListener(v -> showVisitDialog());

        contentBinding.leftImage.setOnClickListener(v -> getActivity().onBackPressed());
        contentBinding.saveText.setOnClickListener(v -> submit(0));
        contentBinding.sendText.setOnClickListener(v -> submit(1));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Back from the space page, which may have changed or added an item.
        if (!hidden) {
            refreshList();
        }
    }

    private void refreshList() {
        // The adapter gets a copy, so changes to caseList show only after the next refresh.
        adapter.setItems(new ArrayList<>(shareActivity.caseList));
    }

    /**
     * A position below 0 adds a new space.
     */
    private void openSpace(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        CreateShareFourFragment fourFragment = new CreateShareFourFragment();
        fourFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, fourFragment)
                .addToBackStack(null)
                .hide(this)
                .show(fourFragment)
                .commit();
    }

    private void onVisitChecked(boolean checked) {
        CaseBean caseBean = shareActivity.caseBean;
        caseBean.can_visit = checked ? 1 : 0;
        // Turning visits on while no day is chosen sets both types to 1, so the text is never
        // blank while the box is checked. Turning visits off keeps the chosen types and only
        // blanks the text.
        if (checked && caseBean.visit_day_type == 0) {
            caseBean.visit_day_type = 1;
            caseBean.visit_time_type = 1;
        }
        showVisitText();
    }

    private void showVisitText() {
        CaseBean caseBean = shareActivity.caseBean;
        if (caseBean.can_visit == 1 && caseBean.visit_day_type > 0 && caseBean.visit_time_type > 0) {
            // The types are 1-based and the arrays are 0-based. For example, day type 2 and time
            // type 1 read VISIT_DATE[1] and VISIT_TIME[0]. If either type is 0, the text stays
            // blank.
            bottomBinding.tvVisit.setText(Constant.VISIT_DATE[caseBean.visit_day_type - 1] + " " + Constant.VISIT_TIME[caseBean.visit_time_type - 1]);
        } else {
            bottomBinding.tvVisit.setText("");
        }
    }

    private void showVisitDialog() {
        // The dialog is built once and reused, so its starting selection is taken from caseBean
        // only on the first open.
        if (visitDialog == null) {
            CaseBean caseBean = shareActivity.caseBean;
            visitDialog = new VisitPickerDialog(getActivity());
            // Math.max maps an unset type of 0 to index 0 instead of -1.
            visitDialog.setSelection(Math.max(caseBean.visit_day_type - 1, 0), Math.max(caseBean.visit_time_type - 1, 0));
            visitDialog.setOnCallBackListener(new VisitPickerDialog.OnVisitSelectedListener() {
                @Override
                public void onSelectedValues(String date, String time) {
                    bottomBinding.tvVisit.setText(date + " " + time);
                }

                @Override
                public void onSelectedIndices(int date, int time) {
                    // Index + 1 gives visit_day_type and visit_time_type.
                    caseBean.visit_day_type = date + 1;
                    caseBean.visit_time_type = time + 1;
                    caseBean.can_visit = 1;
                    // setChecked notifies its listener only when the state actually changes. If
                    // visits were off, this call therefore also runs onVisitChecked, which redraws
                    // the text from the new types.
                    bottomBinding.cbVisit.setChecked(true);
                }
            });
        }
        visitDialog.show();
    }

    private void submit(int status) {
        CaseBean caseBean = shareActivity.caseBean;
        // A draft can be saved with no spaces; only publishing needs at least one.
        if (status == 1 && shareActivity.caseList.isEmpty()) {
            ToastUtil.showToast("请添加空间");
            return;
        }
        // Item ids carry a trailing space, so joined they make a space-separated list.
        StringBuilder purposeIds = new StringBuilder();
        for (CaseItemBean item : shareActivity.caseList) {
            if (!StringUtils.isEmpty(item.id)) {
                purposeIds.append(item.id);
            }
        }
        // Trimming drops the space left after the last id. For example, ids "3 " and "5 " give "3
        // 5".
        caseBean.purpose_id = purposeIds.toString().trim();
        caseBean.detail = StringUtils.beanList2String(shareActivity.caseList);
        caseBean.status = status;
        // All caseBean fields are set before submitCase, so the host receives the finished bean.
        shareActivity.submitCase();
    }
}
