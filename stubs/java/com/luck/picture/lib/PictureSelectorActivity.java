// Stand-in for PictureSelector's picker screen: no gallery or camera here, so it returns the files a test hands it in its intent, else cancels.
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(PictureConfig.EXTRA_RESULT_SELECTION)) {
            setResult(RESULT_OK, PictureSelector.putIntentResult(PictureSelector.obtainMultipleResult(getIntent())));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
