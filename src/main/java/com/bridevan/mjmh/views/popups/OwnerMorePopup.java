/*
 * A bubble-shaped action menu with send, stop, modify and delete, tied to one list position.
 * setListener stores the listener and position and wires the four buttons. Each button dismisses
 * the popup first and then passes the stored position to the listener. toggle always goes through
 * showAt with BOTTOM and an offset of dp2px(52). showAt points the bubble's arrow toward the
 * anchor, places the window, or dismisses the popup if it is already showing.
 */
package com.bridevan.mjmh.views.popups;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.bridevan.mjmh.utils.ILog;
import com.bridevan.mjmh.views.BubbleRelativeLayout;

public class OwnerMorePopup extends BasePopup {

    private OwnerMoreListener listener;
    private int position;

    public OwnerMorePopup(Context context) {
        super(context);

        setupPopup();
    }

    private void setupPopup() {
        inflateLayout(R.layout.pop_owner_more);

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The background is fully transparent, so only the bubble layout is drawn.
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        setOutsideTouchable(false);
        // A focusable popup takes input focus from the window beneath it while it is shown.
        setFocusable(true);
    }

    private void bindActions() {
        contentView.findViewById(R.id.bt_send).setOnClickListener(this::onSendClicked);
        contentView.findViewById(R.id.bt_stop).setOnClickListener(this::onStopClicked);
        contentView.findViewById(R.id.bt_modify).setOnClickListener(this::onModifyClicked);
        contentView.findViewById(R.id.bt_delete).setOnClickListener(this::onDeleteClicked);
    }

    private void onSendClicked(View v) {
        dismissIfShowing();
        listener.onSend(position);
    }

    private void onStopClicked(View v) {
        dismissIfShowing();
        listener.onStop(position);
    }

    private void onModifyClicked(View v) {
        dismissIfShowing();
        listener.onModify(position);
    }

    private void onDeleteClicked(View v) {
        dismissIfShowing();
        listener.onDelete(position);
    }

    /**
     * Must be called before any button is tapped, because the handlers read listener and position
     * when clicked. Each call rewires the buttons and replaces the position.
     */
    public void setListener(OwnerMoreListener listener, int index) {
        this.listener = listener;
        position = index;

        bindActions();
    }

    @Override
    public void toggle(View parentView) {
        ILog.x("contentView.getWidth() = " + contentView.getWidth());
        ILog.x("contentView.getMeasuredWidth() = " + contentView.getMeasuredWidth());
        // Unlike BasePopup.toggle, this always uses the bubble placement below the anchor. The
        // offset is passed on to setArrow.
        showAt(parentView, Gravity.BOTTOM, AndroidUtils.dp2px(52));
    }

    /**
     * gravity is the side of parentView the popup opens on.
     */
    public void showAt(View parentView, int gravity, float offsetX) {
        // LEFT is kept when gravity matches none of the four cases. The placement switch then has
        // no case either, so nothing is shown; CENTER, for example, sets a LEFT arrow and shows no
        // window.
        BubbleRelativeLayout.ArrowDirection arrowPosition = BubbleRelativeLayout.ArrowDirection.LEFT;

        if (!isShowing()) {

            // The arrow points back at the anchor: opening below puts the arrow on top, opening to
            // the right puts it on the left.
            switch (gravity) {
                case Gravity.BOTTOM:
                    arrowPosition = BubbleRelativeLayout.ArrowDirection.TOP;
                    break;

                case Gravity.TOP:
                    arrowPosition = BubbleRelativeLayout.ArrowDirection.BOTTOM;
                    break;

                case Gravity.RIGHT:
                    arrowPosition = BubbleRelativeLayout.ArrowDirection.LEFT;
                    break;

                case Gravity.LEFT:
                    arrowPosition = BubbleRelativeLayout.ArrowDirection.RIGHT;
                    break;
            }

            int[] location = new int[2];
            // The anchor's screen coordinates are needed by the TOP, RIGHT and LEFT placements.
            parentView.getLocationOnScreen(location);

            ILog.x("parent.getMeasuredWidth() = " + parentView.getMeasuredWidth());
            ILog.x("parent.getWidth() = " + parentView.getWidth());
            ILog.x("bubbleOffset 1 = " + offsetX);

            ((BubbleRelativeLayout) contentView).setArrow(arrowPosition, offsetX);

            switch (gravity) {
                case Gravity.BOTTOM:
                    showAsDropDown(parentView);
                    break;

                case Gravity.TOP:
                    // Above the anchor: x is the anchor's left edge, y is its top minus
                    // getHeight().
                    int xOffset = location[0];
                    int yOffset = location[1];
                    showAtLocation(parentView, Gravity.NO_GRAVITY, xOffset, yOffset - getHeight());
                    break;

                case Gravity.RIGHT:
                    // To the right of the anchor, half its height above its top. An anchor at
                    // (100, 400) that is 50 wide and 40 tall gives (150, 380).
                    xOffset = location[0] + parentView.getWidth();
                    yOffset = location[1] - parentView.getHeight() / 2;
                    showAtLocation(parentView, Gravity.NO_GRAVITY, xOffset, yOffset);
                    break;

                case Gravity.LEFT:
                    xOffset = location[0] - getHeight();
                    yOffset = location[1] - parentView.getHeight() / 2;

                    showAtLocation(parentView, Gravity.NO_GRAVITY, xOffset, yOffset);
                    break;
            }
        } else {
            // A second call while showing closes the popup, so showAt also behaves as a toggle.
            dismiss();
        }
    }

    public interface OwnerMoreListener {

        void onSend(int position);

        void onStop(int position);

        void onModify(int position);

        void onDelete(int position);
    }
}
