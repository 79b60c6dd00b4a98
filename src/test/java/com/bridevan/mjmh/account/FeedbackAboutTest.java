/*
 * Checks that the feedback screen refuses an empty message and stores a trimmed one on the test
 * server, and that the about screen shows its title and version text.
 */
package com.bridevan.mjmh.account;

import android.widget.EditText;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.TestServer;
import com.bridevan.mjmh.activity.my.AboutWeActivity;
import com.bridevan.mjmh.activity.my.FeedbackAgreeActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutTest {

    @Test
    public void feedbackIsStoredOnTheServer() throws Exception {
        String tel = TestServer.signUp();
        FeedbackAgreeActivity a = Robolectric.buildActivity(FeedbackAgreeActivity.class).setup().get();
        // An empty submit shows a toast, keeps the screen open and writes nothing, so the user's
        // record has no feedbacks key at all.
        a.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入您想说的话！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(TestServer.start().user(tel).get("feedbacks"));

        ((EditText) a.findViewById(R.id.et_content)).setText("  希望增加夜间模式  ");
        // The surrounding spaces are trimmed before saving, and a successful submit finishes the
        // activity.
        a.findViewById(R.id.bt_submit).performClick();
        assertTrue(a.isFinishing());
        JsonArray stored = TestServer.start().user(tel).getAsJsonArray("feedbacks");
        assertEquals(1, stored.size());
        assertEquals("希望增加夜间模式", stored.get(0).getAsJsonObject().get("msg").getAsString());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutWeActivity a = Robolectric.buildActivity(AboutWeActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The leading space is part of the expected version text.
        assertEquals(" v1.3.2", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
    }
}
