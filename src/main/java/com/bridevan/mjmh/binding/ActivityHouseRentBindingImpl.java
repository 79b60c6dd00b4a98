/*
 * Maps the 25 id-bearing views of activity_house_rent into a 26-slot array, passes them to
 * ActivityHouseRentBinding, and holds the root ScrollView itself. viewIds numbers the views 1 to
 * 25 in layout order. The super call lists them in the base class's alphabetical parameter order,
 * so each argument picks its slot by number. executeBindings applies no values; a rebind only
 * clears the dirty bit.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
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
 * Binds activity_house_rent onto ActivityHouseRentBinding.
 */
public class ActivityHouseRentBindingImpl extends ActivityHouseRentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.select_address, 2);
        viewIds.put(R.id.region, 3);
        viewIds.put(R.id.address, 4);
        viewIds.put(R.id.year, 5);
        viewIds.put(R.id.floor, 6);
        viewIds.put(R.id.area, 7);
        viewIds.put(R.id.room, 8);
        viewIds.put(R.id.lobby, 9);
        viewIds.put(R.id.select_direction, 10);
        viewIds.put(R.id.direction, 11);
        viewIds.put(R.id.select_lift, 12);
        viewIds.put(R.id.lift, 13);
        viewIds.put(R.id.select_decoration, 14);
        viewIds.put(R.id.decoration, 15);
        viewIds.put(R.id.mode, 16);
        viewIds.put(R.id.tenancy, 17);
        viewIds.put(R.id.rental, 18);
        viewIds.put(R.id.down_payment, 19);
        viewIds.put(R.id.live_in, 20);
        viewIds.put(R.id.house_focus, 21);
        viewIds.put(R.id.facility_grid, 22);
        viewIds.put(R.id.describe, 23);
        viewIds.put(R.id.photo_list, 24);
        viewIds.put(R.id.submit, 25);
    }
    // views
    @NonNull
    private final ScrollView rootScroll;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityHouseRentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: 25 mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, includes, viewIds));
    }

    private ActivityHouseRentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: the first parameter, address, reads slot 4 because R.id.address was put at 4,
        // and the last, year, reads slot 5. Each cast must also agree with the base parameter
        // type, so a TextView such as decoration (slot 15) cannot trade places with an EditText.
        super(bindingComponent, root, 0
                , (EditText) bindings[4]
                , (EditText) bindings[7]
                , (TextView) bindings[15]
                , (EditText) bindings[23]
                , (TextView) bindings[11]
                , (EditText) bindings[19]
                , (GridLayout) bindings[22]
                , (EditText) bindings[6]
                , (EditText) bindings[21]
                , (TextView) bindings[13]
                , (EditText) bindings[20]
                , (EditText) bindings[9]
                , (EditText) bindings[16]
                , (RecyclerView) bindings[24]
                , (TextView) bindings[3]
                , (EditText) bindings[18]
                , (EditText) bindings[8]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[12]
                , (Button) bindings[25]
                , (EditText) bindings[17]
                , (EditText) bindings[1]
                , (EditText) bindings[5]
        );
        // The root here is a ScrollView, unlike the LinearLayout or RelativeLayout roots of the
        // other screens, so this cast must change if the layout's outer view does.
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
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
     * Taking the flags under the lock and zeroing them makes hasPendingBindings report false
     * afterwards, until the next invalidateAll.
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
