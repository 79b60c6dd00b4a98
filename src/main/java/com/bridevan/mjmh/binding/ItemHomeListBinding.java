/*
 * Resolves the eleven views of a home list card in one walk of the view tree. The two image views
 * and eight text views are exposed as public final fields for a caller to fill. The private
 * constructor maps array slots to fields, then tags the root and requests a first rebind.
 * executeBindings binds no values, so the only pending state is the dirty flag.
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
 * Binding for item_home_list.
 */
public class ItemHomeListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The ten child ids take slots 1 to 10, and the root layout keeps slot 0.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.iv_picture, 1);
        viewIds.put(R.id.iv_portrait, 2);
        viewIds.put(R.id.tv_name, 3);
        viewIds.put(R.id.tv_appoint, 4);
        viewIds.put(R.id.tv_title, 5);
        viewIds.put(R.id.tv_address, 6);
        viewIds.put(R.id.tv_describe, 7);
        viewIds.put(R.id.tv_appoint_time, 8);
        viewIds.put(R.id.tv_like, 9);
        viewIds.put(R.id.tv_see, 10);
    }
    // views
    @NonNull
    public final ImageView ivPicture;
    @NonNull
    public final ImageView ivPortrait;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvAppoint;
    @NonNull
    public final TextView tvAppointTime;
    @NonNull
    public final TextView tvDescribe;
    @NonNull
    public final TextView tvLike;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSee;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    private final LinearLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ItemHomeListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root plus ten mapped ids. If an id were added to viewIds at slot 11, this
        // count would have to grow to 12, or the array would be too short.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIds));
    }

    private ItemHomeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivPicture = (ImageView) bindings[1];
        this.ivPortrait = (ImageView) bindings[2];
        // Fields are assigned in name order while slots follow viewIds, so tvAddress reads slot 6
        // and the next line's tvAppoint reads slot 4.
        this.tvAddress = (TextView) bindings[6];
        this.tvAppoint = (TextView) bindings[4];
        this.tvAppointTime = (TextView) bindings[8];
        this.tvDescribe = (TextView) bindings[7];
        this.tvLike = (TextView) bindings[9];
        this.tvName = (TextView) bindings[3];
        this.tvSee = (TextView) bindings[10];
        this.tvTitle = (TextView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag lets the library find this binding
        // from the root view later.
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
