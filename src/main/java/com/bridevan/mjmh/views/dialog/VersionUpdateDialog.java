/*
 * A top-anchored dialog that announces a new version, with text taken from a VersionBean and
 * update and later buttons that report to an UpdateListener. setVersion must come before initView,
 * which reads the version code, file size and content to fill the text views. setListener must
 * come before any button is tapped. The dialog cannot be cancelled by the back key or an outside
 * tap. In force mode the later button is hidden and gets no handler, so update is the only control
 * left in the dialog that closes it.
 */
package com.bridevan.mjmh.views.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.View;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.binding.VersionUpdateDialogBinding;
import com.bridevan.mjmh.bean.VersionBean;

public class VersionUpdateDialog extends BaseBottomDialog {

    private boolean forceUpdate = false;
    private UpdateListener listener;

    private VersionBean version;

    public VersionUpdateDialog(Context context, boolean isForce) {
        super(context);

        forceUpdate = isForce;
    }

    @Override
    protected void initView() {
        VersionUpdateDialogBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_version_update, null, false);
        setContentView(binding.getRoot());

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if (forceUpdate) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift in
            // force mode.
            binding.btCancel.setVisibility(View.INVISIBLE);
        } else {
            binding.btCancel.setVisibility(View.VISIBLE);
            binding.btCancel.setOnClickListener(this::onLaterClicked);
        }

        binding.btUpdate.setOnClickListener(this::onUpdateClicked);
        // The version code and file size are passed as format arguments into string resources.
        binding.tvVersion.setText(context.getString(R.string.new_version_xxx, version.version_code));
        binding.tvSize.setText(context.getString(R.string.version_size_xxx, version.file_size));
        binding.tvContent.setText(version.content);
    }

    private void onLaterClicked(View v) {
        // Each button notifies the listener first and then dismisses the dialog.
        listener.onLater();
        dismiss();
    }

    private void onUpdateClicked(View v) {
        listener.onUpdate();
        dismiss();
    }

    @Override
    protected void setupWindow() {
        window = getWindow();
        window.setWindowAnimations(R.style.AnimTop);
        window.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    public interface UpdateListener {
        void onUpdate();

        void onLater();
    }
}
