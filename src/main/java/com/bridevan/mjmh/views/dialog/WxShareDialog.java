/*
 * A bottom dialog with two share buttons, whose click handlers are the listeners passed to the
 * constructor and wired in initView, plus a cancel button that only dismisses. The share buttons
 * do not close the dialog themselves.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.view.View;

import com.bridevan.mjmh.R;

public class WxShareDialog extends BaseBottomDialog {

    private View.OnClickListener onShareWxListener;
    private View.OnClickListener onShareFriendListener;

    public WxShareDialog(Context context,
                         View.OnClickListener onShareWx,
                         View.OnClickListener onShareFriend) {
        super(context);

        onShareWxListener = onShareWx;
        onShareFriendListener = onShareFriend;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_wx_share);

        findViewById(R.id.bt_cancel).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.bt_share_wx).setOnClickListener(onShareWxListener);
        findViewById(R.id.bt_share_friend).setOnClickListener(onShareFriendListener);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }
}
