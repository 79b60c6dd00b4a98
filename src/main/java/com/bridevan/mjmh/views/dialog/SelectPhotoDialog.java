/*
 * A bottom dialog with take-photo and choose-photo buttons, whose handlers are the listeners
 * passed to the constructor and wired in initView. Cancel only dismisses. The dialog never closes
 * itself on the two action buttons, so the caller's listeners decide whether it closes.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.view.View;

import com.bridevan.mjmh.R;

public class SelectPhotoDialog extends BaseBottomDialog {

    private View.OnClickListener onTakePicListener;
    private View.OnClickListener onSelectPicListener;

    public SelectPhotoDialog(Context context,
                             View.OnClickListener onTakePic,
                             View.OnClickListener onSelectPic) {
        super(context);

        onTakePicListener = onTakePic;
        onSelectPicListener = onSelectPic;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_select_photo);

        findViewById(R.id.bt_cancel).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.bt_take_pic).setOnClickListener(onTakePicListener);
        findViewById(R.id.bt_select_pic).setOnClickListener(onSelectPicListener);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }
}
