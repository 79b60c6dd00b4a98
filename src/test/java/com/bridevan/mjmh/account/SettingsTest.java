/*
 * Exercises the settings screen: changing the avatar through the photo dialog and picture picker,
 * changing the nickname in ModifyNameActivity, and logging out. The static helpers picked and
 * pickPicture are shared with ShareTest, which uses the same dialog and picker. Each change is
 * checked both on the server's user record and on the screen or in UserInfo.
 */
package com.bridevan.mjmh.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.TestServer;
import com.bridevan.mjmh.activity.WXLoginActivity;
import com.bridevan.mjmh.activity.my.SettingActivity;
import com.bridevan.mjmh.activity.my.setting.ModifyNameActivity;
import com.bridevan.mjmh.bean.UserInfo;
import com.bridevan.mjmh.utils.AndroidUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** A picture file as the picker hands it back. */
    static Intent picked(Activity a) throws Exception {
        // The file sits in the activity's private files directory, so every call overwrites the
        // same picked.png.
        File f = new File(a.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8 by 8 ARGB bitmap compressed to PNG gives a real image file to upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // PictureSelector builds the result intent the picker would return, holding one LocalMedia
        // for this path.
        return PictureSelector.putIntentResult(Collections.singletonList(new LocalMedia(f.getPath())));
    }

    /** Clicks "choose picture" in the open photo dialog and answers the picker with a file. */
    static void pickPicture(Activity a) throws Exception {
        // A photo dialog must already be open; getLatestDialog returns the most recently shown
        // one.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_select_pic).performClick();
        // The click must have started PictureSelectorActivity for a result. RESULT_OK with the
        // file is then fed straight back to the activity's result handling.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked(a));
    }

    @Test
    public void avatarNameAndLogout() throws Exception {
        String tel = TestServer.signUp();
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity a = c.get();
        assertEquals(tel, ((TextView) a.findViewById(R.id.tv_tel)).getText().toString());

        a.findViewById(R.id.layout_portrait).performClick();
        pickPicture(a);
        // The uploaded path the server stored under /uploads/ is the same one UserInfo now holds.
        String portrait = TestServer.start().user(tel).get("portrait").getAsString();
        assertTrue(portrait, portrait.startsWith("/uploads/"));
        assertEquals(portrait, UserInfo.get().getMember().getPortrait());

        a.findViewById(R.id.layout_nick_name).performClick();
        ModifyNameActivity name = Robolectric.buildActivity(ModifyNameActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) name.findViewById(R.id.et_name)).setText("新昵称");
        // Pressing back in ModifyNameActivity saves the name to the server and finishes the
        // screen.
        name.findViewById(R.id.iv_back).performClick();
        assertTrue(name.isFinishing());
        assertEquals("新昵称", TestServer.start().user(tel).get("nick_name").getAsString());
        // The settings screen shows the new name after a pause and resume.
        c.pause().resume();
        assertEquals("新昵称", ((TextView) a.findViewById(R.id.tv_nick_name)).getText().toString());

        // A file placed under the cache's img directory shows whether logout clears that
        // directory.
        File cached = new File(a.getCacheDir(), "img/old.jpg");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        a.findViewById(R.id.btn_exit).performClick();
        // Logout takes effect only through the dialog's confirm button; afterwards the token is
        // empty, the cached file is gone, and login is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertEquals("", AndroidUtils.getSharedPreferencesString("token"));
        assertFalse(cached.exists());
        assertTrue(a.isFinishing());
        assertEquals(WXLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
