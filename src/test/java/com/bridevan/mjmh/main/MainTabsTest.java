package com.bridevan.mjmh.main;

import com.bridevan.mjmh.TestServer;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.PushActivity;
import com.bridevan.mjmh.activity.custom.CustomDetailActivity;
import com.bridevan.mjmh.app.App;
import com.bridevan.mjmh.fragment.main.StoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void tabsSwitchFragments() throws Exception {
        TestServer.signIn();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = a.findViewById(R.id.tab_layout);
        tabs.getChildAt(3).performClick();
        Screens.idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getTag() != null && f.getTag().endsWith("Fragment")) {
                assertEquals(f.getTag(), !(f instanceof StoreFragment), f.isHidden());
            }
        }
    }

    @Test
    public void pushTargetOpensItsDetailOnResume() throws Exception {
        TestServer.signIn();
        Intent push = new Intent().putExtra("body", "{\"extra\":{\"id\":\"203\",\"type\":\"custom\",\"title\":\"新中式四居\"}}");
        PushActivity p = Robolectric.buildActivity(PushActivity.class, push).setup().get();
        Screens.idle();
        Intent main = shadowOf(p).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity a = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", App.getTarget());
        CustomDetailActivity d = Robolectric.buildActivity(CustomDetailActivity.class, next).setup().get();
        String url = shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("custom.html?id=203&apptoken="));
    }
}
