/*
 * Binds the payment-result layout to PayResultBinding. The two navigation controls, a title,
 * success and fail views, a message, and two action buttons are located by id in one walk from the
 * LinearLayout root. Each view is cast and passed up in the superclass parameter order. Binding
 * passes only toggle a dirty flag, which invalidateAll sets and executeBindings clears.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds activity_pay_result onto PayResultBinding.
 */
public class ActivityPayResultBinding extends PayResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Eight ids fill slots 1 to 8, from back_button to done_button.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.back_button, 1);
        viewIds.put(R.id.exit_button, 2);
        viewIds.put(R.id.title_text, 3);
        viewIds.put(R.id.success_view, 4);
        viewIds.put(R.id.fail_view, 5);
        viewIds.put(R.id.message_text, 6);
        viewIds.put(R.id.order_button, 7);
        viewIds.put(R.id.done_button, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityPayResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 9: root plus eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private ActivityPayResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // back_button from slot 1 must be an ImageView, and done_button from slot 8 is passed
        // second as a Button. A layout element of another type would fail these casts.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (Button) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (Button) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        // The root slot is always 0, and its tag is cleared once it has been mapped.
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

    /**
     * Copies and clears the flag under the instance lock, so hasPendingBindings returns false
     * afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
