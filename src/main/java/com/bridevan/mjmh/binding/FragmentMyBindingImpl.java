/*
 * Looks up the 24 named views of the profile fragment plus the root ScrollView, and passes the
 * named ones to FragmentMyBinding. The public constructor asks mapBindings for a 25-slot array
 * filled according to viewIds. The private constructor casts each slot to the type the superclass
 * expects, clears the root's tag, attaches this binding to the root and schedules a first rebind.
 * No variables are bound, so the dirty-flag methods only track whether that rebind has run.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds fragment_my onto FragmentMyBinding.
 */
public class FragmentMyBindingImpl extends FragmentMyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers run from 1 to 24 in the order the ids are listed; slot 0 is reserved for the
     * root ScrollView.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.header, 1);
        viewIds.put(R.id.head_image, 2);
        viewIds.put(R.id.nick_name, 3);
        viewIds.put(R.id.tel, 4);
        viewIds.put(R.id.my_appoint, 5);
        viewIds.put(R.id.share, 6);
        viewIds.put(R.id.setting, 7);
        viewIds.put(R.id.focus_active, 8);
        viewIds.put(R.id.collect_activity_count, 9);
        viewIds.put(R.id.register_active, 10);
        viewIds.put(R.id.apply_activity_count, 11);
        viewIds.put(R.id.house_focus, 12);
        viewIds.put(R.id.collect_houses_count, 13);
        viewIds.put(R.id.house_appointment, 14);
        viewIds.put(R.id.apply_houses_count, 15);
        viewIds.put(R.id.active_focus, 16);
        viewIds.put(R.id.my_order, 17);
        viewIds.put(R.id.shopping_cart, 18);
        viewIds.put(R.id.my_integral, 19);
        viewIds.put(R.id.my_coupon, 20);
        viewIds.put(R.id.certification, 21);
        viewIds.put(R.id.feedback, 22);
        viewIds.put(R.id.about_we, 23);
        viewIds.put(R.id.customer_service, 24);
    }
    // views
    @NonNull
    private final ScrollView rootScroll;

    // runtime variables
    private long dirtyFlags = -1L;

    public FragmentMyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the root slot plus the 24 ids; an id given slot 25 or higher would not fit in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includes, viewIds));
    }

    private FragmentMyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow FragmentMyBinding's parameter order, so the indexes jump around:
        // aboutWe comes first and is slot 23 (R.id.about_we), activeFocus is slot 16, and the last
        // one, tel, is slot 4. Adding a view means adding its id to viewIds, raising the array
        // size and inserting its cast at the matching parameter position.
        super(bindingComponent, root, 0
                , (TextView) bindings[23]
                , (TextView) bindings[16]
                , (TextView) bindings[11]
                , (TextView) bindings[15]
                , (TextView) bindings[21]
                , (TextView) bindings[9]
                , (TextView) bindings[13]
                , (TextView) bindings[24]
                , (TextView) bindings[22]
                , (LinearLayout) bindings[8]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[5]
                , (TextView) bindings[20]
                , (TextView) bindings[19]
                , (TextView) bindings[17]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[18]
                , (TextView) bindings[4]
        );
        // Slot 0 holds the root; its type must match the layout's root element or this cast fails
        // during construction.
        this.rootScroll = (ScrollView) bindings[0];
        // Clears the marker tag the binding library puts on bound views; setRootTag then links the
        // root to this binding.
        this.rootScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0, the only flag this binding uses, under the lock, then requests the rebind
     * outside the lock so the library schedules work without the lock held.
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

    /**
     * Takes and zeroes the flags under the lock. A concurrent invalidateAll therefore either lands
     * before and is consumed, or lands after and leaves a pending bit. No view is written here.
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
