/*
 * Exposes the views of a web detail screen as final fields: statusBarView, a progress bar, the
 * MyWebView, a bottom container and a toolbar container. Each is set once by the constructor,
 * which subclasses call with the views they have located.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bridevan.mjmh.views.MyWebView;

/**
 * Base binding for activity_base_detail, used by BaseDetailActivity.
 */
public abstract class ActivityBaseDetailBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final FrameLayout toolbarContainer;
    @NonNull
    public final MyWebView webView;

    /**
     * Parameters follow the field names alphabetically. statusBarView is typed as a plain View, so
     * any view type fits that slot.
     */
    protected ActivityBaseDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout bottomContainer
        , ProgressBar progressBar
        , View statusBarView
        , FrameLayout toolbarContainer
        , MyWebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bottomContainer = bottomContainer;
        this.progressBar = progressBar;
        this.statusBarView = statusBarView;
        this.toolbarContainer = toolbarContainer;
        this.webView = webView;
    }
}
