/*
 * Connects the inflated phone-binding form to BindPhoneBinding. The form has phone, code and
 * password inputs and send-code and submit buttons. mapBindings fills a six-slot array from
 * viewIds, with slot 0 holding the root LinearLayout, and the private constructor casts each slot
 * and passes it up. No variables are bound, so a rebind only clears dirtyFlags.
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

import com.bridevan.mjmh.R;

/**
 * Binds activity_bind_phone onto BindPhoneBinding.
 */
public class ActivityBindPhoneBinding extends BindPhoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.phone_input, 1);
        viewIds.put(R.id.code_input, 2);
        viewIds.put(R.id.send_code_button, 3);
        viewIds.put(R.id.password_input, 4);
        viewIds.put(R.id.submit_button, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityBindPhoneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private ActivityBindPhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters, not slot numbers: code_input at 2 comes first,
        // then password_input at 4, phone_input at 1, send_code_button at 3 and submit_button at
        // 5.
        super(bindingComponent, root, 0
                , (EditText) bindings[2]
                , (EditText) bindings[4]
                , (EditText) bindings[1]
                , (Button) bindings[3]
                , (Button) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flags to one pending bit under the lock, then asks for a rebind outside the lock.
     */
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
