/*
 * Binds the second-hand house listing form to SecondHandHouseBinding. The form is under a
 * ScrollView root and holds many text inputs, value labels inside tappable selector rows, a photo
 * RecyclerView, and a submit button. mapBindings collects twenty-four id-bearing views plus the
 * root into a twenty-five-slot array. The private constructor casts each slot and passes it in the
 * superclass parameter order. The constructor then clears the root tag, attaches this binding to
 * root, and requests a pass that only resets the dirty flag.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridevan.mjmh.R;

/**
 * Binds activity_second_hand_house onto SecondHandHouseBinding.
 */
public class ActivitySecondHandHouseBinding extends SecondHandHouseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Each selector row is mapped just before its label. For example, region_select is at slot 3
     * and region at 4, and lift_select is at 15 and lift at 16. The photo list is at 23 and submit
     * at 24.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.community, 2);
        viewIds.put(R.id.region_select, 3);
        viewIds.put(R.id.region, 4);
        viewIds.put(R.id.address, 5);
        viewIds.put(R.id.room, 6);
        viewIds.put(R.id.lobby, 7);
        viewIds.put(R.id.direction_select, 8);
        viewIds.put(R.id.direction, 9);
        viewIds.put(R.id.house_style_select, 10);
        viewIds.put(R.id.house_style, 11);
        viewIds.put(R.id.decoration_select, 12);
        viewIds.put(R.id.decoration, 13);
        viewIds.put(R.id.year, 14);
        viewIds.put(R.id.lift_select, 15);
        viewIds.put(R.id.lift, 16);
        viewIds.put(R.id.area, 17);
        viewIds.put(R.id.expect_price, 18);
        viewIds.put(R.id.sale_price, 19);
        viewIds.put(R.id.tag, 20);
        viewIds.put(R.id.house_focus, 21);
        viewIds.put(R.id.describe, 22);
        viewIds.put(R.id.photo_list, 23);
        viewIds.put(R.id.submit, 24);
    }
    // views
    @NonNull
    private final ScrollView rootScroll;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivitySecondHandHouseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 25: slot 0 for the ScrollView root plus twenty-four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includes, viewIds));
    }

    private ActivitySecondHandHouseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, so address from slot 5 leads, then area
        // from 17 and community from 2. photo_list from slot 23 must be a RecyclerView; a
        // mismatched element type would throw ClassCastException.
        super(bindingComponent, root, 0
                , (EditText) bindings[5]
                , (EditText) bindings[17]
                , (EditText) bindings[2]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[12]
                , (EditText) bindings[22]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[8]
                , (EditText) bindings[18]
                , (EditText) bindings[21]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[16]
                , (LinearLayout) bindings[15]
                , (EditText) bindings[7]
                , (RecyclerView) bindings[23]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[3]
                , (EditText) bindings[6]
                , (EditText) bindings[19]
                , (Button) bindings[24]
                , (EditText) bindings[20]
                , (EditText) bindings[1]
                , (EditText) bindings[14]
        );
        // The root here is a ScrollView, kept in rootScroll, and its tag is cleared after mapping.
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass is requested only after every view field is assigned.
        invalidateAll();
    }

    /**
     * Sets the single pending bit and asks the framework to schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the next pass clears the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Takes the flag and resets it to 0 under the lock, so a call to invalidateAll during the pass
     * still leaves a pending bit. No view is written.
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
