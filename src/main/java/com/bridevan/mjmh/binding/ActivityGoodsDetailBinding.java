/*
 * Binds the goods-detail layout straight onto ViewDataBinding, so it declares its twelve view
 * fields itself rather than receiving them from a base class. The public constructor walks the
 * tree into a 13-slot array using viewIds. The private one casts each slot into its public final
 * field and keeps the root RelativeLayout privately. Callers reach the banner, price texts, web
 * view and toolbar container through these fields; executeBindings sets no values on them.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.youth.banner.Banner;

/**
 * Binding for activity_goods_detail, used by GoodsDetailActivity.
 */
public class ActivityGoodsDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots run 1 to 12 in layout order, e.g. banner in 2 and iv_shopping_cart in 12; the field
     * assignments in the constructor read the same numbers.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.bottom_container, 1);
        viewIds.put(R.id.banner, 2);
        viewIds.put(R.id.tv_goods_name, 3);
        viewIds.put(R.id.tv_shop_price, 4);
        viewIds.put(R.id.tv_market_price, 5);
        viewIds.put(R.id.tv_integral, 6);
        viewIds.put(R.id.tv_stock, 7);
        viewIds.put(R.id.tv_describe, 8);
        viewIds.put(R.id.progress_bar, 9);
        viewIds.put(R.id.web_view, 10);
        viewIds.put(R.id.toolbar_container, 11);
        viewIds.put(R.id.iv_shopping_cart, 12);
    }
    // views
    @NonNull
    public final Banner banner;
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final ImageView ivShoppingCart;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout toolbarContainer;
    @NonNull
    public final TextView tvDescribe;
    @NonNull
    public final TextView tvGoodsName;
    @NonNull
    public final TextView tvIntegral;
    @NonNull
    public final TextView tvMarketPrice;
    @NonNull
    public final TextView tvShopPrice;
    @NonNull
    public final TextView tvStock;
    @NonNull
    public final WebView webView;
    /**
     * Kept private; outside code reaches the root through getRoot of ViewDataBinding.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    // runtime variables
    private long dirtyFlags = -1L;

    public ActivityGoodsDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the highest slot, 12, plus one for the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIds));
    }

    private ActivityGoodsDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means no observable objects are tracked, so only invalidateAll
        // sets dirtyFlags.
        super(bindingComponent, root, 0);
        // Each cast must match the view type in the layout for that id; a different view type
        // under R.id.banner would throw ClassCastException here. A view absent from the layout
        // leaves its slot null despite @NonNull.
        this.banner = (Banner) bindings[2];
        this.bottomContainer = (LinearLayout) bindings[1];
        this.ivShoppingCart = (ImageView) bindings[12];
        this.progressBar = (ProgressBar) bindings[9];
        this.toolbarContainer = (FrameLayout) bindings[11];
        this.tvDescribe = (TextView) bindings[8];
        this.tvGoodsName = (TextView) bindings[3];
        this.tvIntegral = (TextView) bindings[6];
        this.tvMarketPrice = (TextView) bindings[5];
        this.tvShopPrice = (TextView) bindings[4];
        this.tvStock = (TextView) bindings[7];
        this.webView = (WebView) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view, which is
        // how the binding is found again from that view.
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
