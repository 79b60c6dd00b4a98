/*
 * Edits one space of a share: its text and at most one picture. The item is either a fresh
 * CaseItemBean or the host's list entry at the given position. The picture list starts with the
 * item's saved path and changes through the host's picker callback and the adapter's delete
 * action. It is written back, together with the text, only when confirm passes its check. Confirm
 * also rebuilds the host caseBean's detail string from the whole list before going back.
 */
package com.bridevan.mjmh.fragment.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.ShareActivity;
import com.bridevan.mjmh.adapter.GridImageAdapter;
import com.bridevan.mjmh.base.fragment.ActionBarFragment;
import com.bridevan.mjmh.bean.PictureBean;
import com.bridevan.mjmh.bean.custom.CaseItemBean;
import com.bridevan.mjmh.binding.RecyclerEditBaseBinding;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fourth step of creating a share: one space's words and picture. The "position" argument picks the
 * item of the host's caseList; below 0 it adds a new one.
 */
public class CreateShareFourFragment extends ActionBarFragment<RecyclerEditBaseBinding>
        implements GridImageAdapter.PhotoActionListener {

    private ShareActivity shareActivity;
    private CaseItemBean item;
    /**
     * True when no position, or a negative one, was passed. It decides whether confirm appends the
     * item to the host list.
     */
    private boolean isNew;
    private List<PictureBean> pictures = new ArrayList<>();
    private GridImageAdapter imageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_share_four;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shareActivity = (ShareActivity) getActivity();
        setTitle("空间详情");
        setActionBarBackground(R.color.main_green);

        int position = getArguments().getInt("position", -1);
        isNew = position < 0;
        // An existing item is the host's own object, so the values set on confirm change that list
        // entry in place and it is not added again.
        item = isNew ? new CaseItemBean() : shareActivity.caseList.get(position);
        contentBinding.contentEdit.setText(item.text);
        if (!StringUtils.isEmpty(item.image_path)) {
            PictureBean picture = new PictureBean();
            picture.path = item.image_path;
            pictures.add(picture);
        }

        // One picture per space.
        imageAdapter = new GridImageAdapter(getActivity(), this);
        imageAdapter.setMaxCount(1);
        imageAdapter.setPictures(pictures);
        contentBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        contentBinding.recyclerView.setAdapter(imageAdapter);

        // Pictures picked through the host reach this page through this callback, which is
        // registered each time the page is created.
        shareActivity.setFourFragmentCallback(this::onPictureSelected);
        contentBinding.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onPictureSelected(PictureBean picture) {
        // Clearing the list first keeps the one-picture rule: a new pick replaces the old picture
        // instead of adding a second.
        pictures.clear();
        pictures.add(picture);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPhoto() {
        shareActivity.showPickDialog();
    }

    @Override
    public void onDeletePhoto(int position) {
        // The server delete is sent right away, not on confirm. The item keeps its old path until
        // confirm writes the remaining picture back.
        PictureBean picture = pictures.remove(position);
        // Only an uploaded picture has an archive id to delete on the server.
        if (!StringUtils.isEmpty(picture.archive_id)) {
            shareActivity.deletePicture(picture.archive_id);
        }
        imageAdapter.notifyDataSetChanged();
    }

    private void onConfirmClick(View view) {
        String text = contentBinding.contentEdit.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            ToastUtil.showToast("请输入空间描述");
            return;
        }
        item.text = text;
        // With no picture left, the path becomes an empty string rather than null.
        item.image_path = pictures.isEmpty() ? "" : pictures.get(0).path;
        if (isNew) {
            shareActivity.caseList.add(item);
        }
        // Detail is regenerated from the full list, so edits to existing spaces and newly added
        // spaces are both included.
        shareActivity.caseBean.detail = StringUtils.beanList2String(shareActivity.caseList);
        goBack();
    }
}
