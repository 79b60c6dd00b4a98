/*
 * Binds the publish-form layout to PublishFormBaseBinding. mapBindings fills a 5-slot array from
 * the viewIds table. Slots 1 to 4 go to the base constructor, and slot 0 is kept as the root
 * LinearLayout. dirtyFlags, guarded by the object's lock in invalidateAll, hasPendingBindings and
 * executeBindings, tracks whether a rebind is pending.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridevan.mjmh.R;

public class PublishFormBinding extends PublishFormBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Four ids take slots 1 to 4, and slot 0 is left for the root, giving 5 slots.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.iv_picture, 1);
        viewIds.put(R.id.et_title, 2);
        viewIds.put(R.id.et_talk, 3);
        viewIds.put(R.id.bt_next, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public PublishFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 has to exceed the highest slot, 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private PublishFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in the base constructor's order, the reverse of slot order here.
        // R.id.bt_next at 4 comes first as nextButton, and R.id.iv_picture at 1 comes last as
        // pictureView.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (EditText) bindings[3]
                , (EditText) bindings[2]
                , (ImageView) bindings[1]
        );
        // Slot 0 is the root container, which no viewIds entry claims; it is cast to LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after the root tag is set, so the first rebind is requested for a fully
        // built binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings() report pending work until executeBindings() resets the field to 0.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares the object lock with invalidateAll and executeBindings, so the value read is
        // their latest write.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and reset happen in one locked step, so an invalidateAll call cannot land between
            // them and be lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
