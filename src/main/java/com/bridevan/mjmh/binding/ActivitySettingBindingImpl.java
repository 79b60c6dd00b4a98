/*
 * Turns an inflated settings layout into a binding. mapBindings walks the view tree once and
 * returns an array of views, and the private constructor casts those slots into the base class's
 * fields. invalidateAll marks work as pending and requestRebind later leads to executeBindings.
 * This layout binds no variables, so a rebind only clears the pending flag that hasPendingBindings
 * reports.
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
 * Binds activity_setting onto ActivitySettingBinding.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.layout_portrait, 1);
        viewIds.put(R.id.iv_portrait, 2);
        viewIds.put(R.id.layout_nick_name, 3);
        viewIds.put(R.id.tv_nick_name, 4);
        viewIds.put(R.id.tv_tel, 5);
        viewIds.put(R.id.layout_address, 6);
        viewIds.put(R.id.layout_modify_pwd, 7);
        viewIds.put(R.id.layout_my_qr, 8);
        viewIds.put(R.id.btn_exit, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the array length: slots 1 to 9 come from viewIds and slot 0 holds the
        // root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }

    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 means there are no observable fields to track. Each cast reads the slot that
        // viewIds assigned, e.g. bindings[9] is btn_exit and becomes btnExit.
        super(bindingComponent, root, 0
                , (Button) bindings[9]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a rebind is pending, and only bit 0 is used because there
            // are no variables. The field's initial -1L also counts as pending until
            // executeBindings clears it.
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
