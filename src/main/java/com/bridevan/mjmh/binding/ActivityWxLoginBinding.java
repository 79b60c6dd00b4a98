/*
 * Turns the two-button login layout into a binding. mapBindings places the root in slot 0 and the
 * buttons in slots 1 and 2, and the private constructor passes them to WxLoginBinding. No data is
 * bound, so a rebind just clears the pending flag.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds activity_wx_login onto WxLoginBinding.
 */
public class ActivityWxLoginBinding extends WxLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // wx_login_button takes slot 1 and phone_login_button slot 2, which the casts in the
        // constructor read back.
        viewIds.put(R.id.wx_login_button, 1);
        viewIds.put(R.id.phone_login_button, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityWxLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus two buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private ActivityWxLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes a TextView first, so phone_login_button from slot 2 is cast to
        // TextView. That cast also succeeds if the view is a Button, since Button extends
        // TextView. wx_login_button from slot 1 is then passed as the Button.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (Button) bindings[1]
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Only clears the flag; with no variables there is nothing to push into the views.
            this.dirtyFlags = 0;
        }
    }
}
