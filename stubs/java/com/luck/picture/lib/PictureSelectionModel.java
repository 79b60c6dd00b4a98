// Stand-in for PictureSelector's PictureSelectionModel: collects the picker options and starts the picker for a result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {

    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        // Options travel only as intent extras, and the stub activity never reads them. The
        // library keeps them in its selection config instead.
        intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra("mimeType", mimeType).putExtra("camera", camera);
    }

    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra("compress", compress);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        intent.putExtra("maxSelectNum", maxSelectNum);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        intent.putExtra("imageSpanCount", imageSpanCount);
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        intent.putExtra("selectionMode", selectionMode);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
