/*
 * Binds the certificate-success layout to CertificateSuccBinding, exposing the name and
 * card-number text views. mapBindings collects three slots (root, tv_name, tv_card_no), and the
 * private constructor casts the two texts into the superclass before tagging the root and calling
 * invalidateAll. executeBindings then resets the single dirty bit without writing to either text
 * view.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds fragment_certificate_succ onto CertificateSuccBinding.
 */
public class FragmentCertificateSuccBinding extends CertificateSuccBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.tv_name, 1);
        viewIds.put(R.id.tv_card_no, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public FragmentCertificateSuccBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private FragmentCertificateSuccBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tv_card_no from slot 2 is passed before tv_name from slot 1, following the superclass
        // parameter order.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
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
        // Copies the flags into a local and zeroes the field in one locked step, so a later
        // invalidateAll starts a fresh pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
