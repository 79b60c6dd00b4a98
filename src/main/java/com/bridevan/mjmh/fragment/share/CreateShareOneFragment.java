/*
 * Runs the first step of creating a share: the cover picture, the title and a short description.
 * The fields are filled from the host's caseBean, so returning to this page shows what was stored
 * earlier. A picked picture is written straight into caseBean.cover_image and redrawn, while the
 * title and description are copied in only when next passes its checks. The bottom button and the
 * action bar's right button run the same check, and both open the second step over this page.
 */
package com.bridevan.mjmh.fragment.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.my.ShareActivity;
import com.bridevan.mjmh.base.fragment.ActionBarFragment;
import com.bridevan.mjmh.bean.PictureBean;
import com.bridevan.mjmh.binding.PublishFormBaseBinding;
import com.bridevan.mjmh.utils.GlideUtil;
import com.bridevan.mjmh.utils.StringUtils;
import com.bridevan.mjmh.utils.ToastUtil;

/**
 * First step of creating a share: the cover picture, the title and a few words, kept in the host
 * ShareActivity's caseBean before CreateShareTwoFragment opens.
 */
public class CreateShareOneFragment extends ActionBarFragment<PublishFormBaseBinding> {

    private ShareActivity shareActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_share_one;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shareActivity = (ShareActivity) getActivity();
        setTitle(getString(R.string.create_share));
        setActionBarBackground(R.color.main_green);

        contentBinding.titleEdit.setText(shareActivity.caseBean.title);
        contentBinding.talkEdit.setText(shareActivity.caseBean.describe);
        showCover();

        // The upload result comes back through the host while this page fills fl_content.
        shareActivity.setOneFragmentCallback(this::onPictureSelected);
        contentBinding.pictureView.setOnClickListener(v -> shareActivity.showPickDialog());
        contentBinding.nextButton.setOnClickListener(this::onNextClick);
        setRightButton(R.string.next, this::onNextClick);
    }

    private void showCover() {
        // While no cover is set, nothing is loaded and the view keeps the image from its layout.
        if (!StringUtils.isEmpty(shareActivity.caseBean.cover_image)) {
            GlideUtil.loadImage(getActivity(), shareActivity.caseBean.cover_image, R.drawable.bg_add_photo, contentBinding.pictureView);
        }
    }

    private void onPictureSelected(PictureBean picture) {
        shareActivity.caseBean.cover_image = picture.path;
        showCover();
    }

    private void onNextClick(View view) {
        String title = contentBinding.titleEdit.getText().toString().trim();
        // The cover is checked before the title, so when both are missing only the cover tip
        // shows. The description is optional and is stored untrimmed.
        if (StringUtils.isEmpty(shareActivity.caseBean.cover_image)) {
            ToastUtil.showToast("请上传封面图片");
        } else if (StringUtils.isEmpty(title)) {
            ToastUtil.showToast(R.string.tips_input_title);
        } else {
            shareActivity.caseBean.title = title;
            shareActivity.caseBean.describe = contentBinding.talkEdit.getText().toString();
            CreateShareTwoFragment twoFragment = new CreateShareTwoFragment();
            // The second step is added rather than replaced, so this page stays alive while
            // hidden, and back returns to it with its fields intact.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, twoFragment)
                    .addToBackStack(null)
                    .hide(this)
                    .show(twoFragment)
                    .commit();
        }
    }
}
