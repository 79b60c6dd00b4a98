/*
 * Holds typed references to the version update dialog's views: cancel and update buttons, and text
 * views for the content, size and version. A concrete subclass finds the views and passes them in.
 * The constructor sets up ViewDataBinding first, then stores each view in a final field that is
 * assigned once.
 */
package com.bridevan.mjmh.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Base binding for dialog_version_update, used by VersionUpdateDialog.
 */
public abstract class VersionUpdateDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btCancel;
    @NonNull
    public final Button btUpdate;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvSize;
    @NonNull
    public final TextView tvVersion;

    protected VersionUpdateDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btCancel
        , Button btUpdate
        , TextView tvContent
        , TextView tvSize
        , TextView tvVersion
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btCancel = btCancel;
        this.btUpdate = btUpdate;
        this.tvContent = tvContent;
        this.tvSize = tvSize;
        this.tvVersion = tvVersion;
    }
}
