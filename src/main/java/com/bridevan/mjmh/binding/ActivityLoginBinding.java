/*
 * Gathers the login screen's phone and password inputs, the login button and two TextView controls
 * by id, passes them to LoginBinding, and keeps the root LinearLayout. A single dirty bit tracks
 * whether a rebind is pending.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds activity_login onto LoginBinding.
 */
public class ActivityLoginBinding extends LoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slots 1 to 5 follow layout order; slot 0 is the root.
        viewIds.put(R.id.phone_input, 1);
        viewIds.put(R.id.password_input, 2);
        viewIds.put(R.id.login_button, 3);
        viewIds.put(R.id.forget_password_button, 4);
        viewIds.put(R.id.wechat_login_button, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private ActivityLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // forget_password_button (slot 4) is passed first, as a TextView, and login_button (slot
        // 3) second, as a Button, matching the superclass parameters. Slots 4 and 5 must hold a
        // TextView or a subclass of it such as Button, or the cast throws.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (Button) bindings[3]
                , (EditText) bindings[2]
                , (EditText) bindings[1]
                , (TextView) bindings[5]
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
            this.dirtyFlags = 0;
        }
    }
}
