/*
 * Maps the screen-share dialog layout onto ScreenShareDialogBinding. The layout has a shot area
 * with a cover image, title, price and QR-code image, plus share, save and close controls, all
 * looked up by mapBindings into a ten-slot array. The private constructor casts the slots into the
 * superclass, then tags the root and calls invalidateAll. The single dirty bit is set and cleared
 * under the instance lock, and executeBindings updates no view.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds dialog_screen_share onto ScreenShareDialogBinding.
 */
public class DialogScreenShareBinding extends ScreenShareDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.layout_shot, 1);
        viewIds.put(R.id.iv_cover, 2);
        viewIds.put(R.id.tv_title, 3);
        viewIds.put(R.id.tv_price, 4);
        viewIds.put(R.id.iv_qr_code, 5);
        viewIds.put(R.id.bt_share_wx, 6);
        viewIds.put(R.id.bt_share_friend, 7);
        viewIds.put(R.id.bt_save, 8);
        viewIds.put(R.id.bt_close, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public DialogScreenShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }

    private DialogScreenShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four controls bt_close, bt_save, bt_share_friend and bt_share_wx come first, taken
        // from slots 9 down to 6, because the superclass lists its parameters alphabetically. They
        // are cast to TextView, not Button.
        super(bindingComponent, root, 0
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Because the flag is zeroed inside the lock, a concurrent invalidateAll either lands
        // before the reset and is consumed by this pass, or lands after it and sets the bit again
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
