/*
 * Shows the about screen, giving it its title and a version label once the layout is in place.
 */
package com.bridevan.mjmh.activity.my;

import android.os.Bundle;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.base.activity.ActionBarActivity;
import com.bridevan.mjmh.binding.AboutWeBinding;
import com.bridevan.mjmh.utils.AppUtil;

public class AboutWeActivity extends ActionBarActivity<AboutWeBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_we);
        showVersionInfo();
    }

    /**
     * 显示当前软件版本信息
     */
    private void showVersionInfo() {
        setTitle(getString(R.string.about_we));
        AppUtil.getChannel(this);
        // The version is a fixed literal with a leading space, so the label reads " v1.3.2"
        // whatever the installed build is.
        binding.tvVersion.setText(" v" + "1.3.2");
    }

}
