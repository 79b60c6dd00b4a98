/*
 * Checks how pushes and deep links reach their pages. PushActivity takes either a view intent with
 * query parameters or a body extra holding JSON, finishes, and starts either MainActivity or
 * another screen directly; MainActivity then starts the target page. App's static target is shared
 * across tests, so the @After hook clears it. WebBean.get() is read after each open to confirm
 * which id was carried through.
 */
package com.bridevan.mjmh.account;

import com.bridevan.mjmh.TestServer;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.PushActivity;
import com.bridevan.mjmh.activity.WXLoginActivity;
import com.bridevan.mjmh.activity.custom.CustomDetailActivity;
import com.bridevan.mjmh.activity.house.RentHouseDetailActivity;
import com.bridevan.mjmh.activity.store.GoodsDetailActivity;
import com.bridevan.mjmh.app.App;
import com.bridevan.mjmh.bean.WebBean;
import com.bridevan.mjmh.utils.AndroidUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @After
    public void noTargetLeft() {
        App.setTarget("");
    }

    /** Starts PushActivity with the intent and follows it into MainActivity; returns the page MainActivity opens. */
    private static String opened(Intent intent) {
        // Idling lets PushActivity's posted work run before the test checks that it finished.
        PushActivity push = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(push.isFinishing());
        Intent next = shadowOf(push).getNextStartedActivity();
        // When PushActivity goes straight to a page other than MainActivity, such as login, that
        // class name is the result.
        if (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            return next.getComponent().getClassName();
        }
        // Otherwise MainActivity is built from the forwarded intent, and the class of the activity
        // it starts next is returned.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The JSON goes in the body extra, with the type and id nested under extra.
     */
    private static Intent push(String body) {
        return new Intent(RuntimeEnvironment.getApplication(), PushActivity.class).putExtra("body", body);
    }

    @Test
    public void linkAndPushOpenTheirPage() throws Exception {
        TestServer.signUp();
        // The type and id query parameters select the goods page and id 301.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mjmh://open?type=goods&id=301&title=%E5%95%86%E5%93%81"),
                RuntimeEnvironment.getApplication(), PushActivity.class);
        assertEquals(GoodsDetailActivity.class.getName(), opened(link));
        // WebBean.get() holds the id of the page just opened.
        assertEquals("301", WebBean.get().id);

        assertEquals(CustomDetailActivity.class.getName(),
                opened(push("{\"extra\":{\"type\":\"custom\",\"id\":\"202\",\"title\":\"案例\"}}")));
        assertEquals("202", WebBean.get().id);

        assertEquals(RentHouseDetailActivity.class.getName(),
                opened(push("{\"extra\":{\"type\":\"rent_house\",\"id\":\"302\"}}")));
        // The rent page is built here without any intent, yet its web view loads id 302, so the id
        // reaches it from shared state and not from an intent. The target is empty afterwards.
        RentHouseDetailActivity rent = Robolectric.buildActivity(RentHouseDetailActivity.class).setup().get();
        assertTrue(shadowOf((WebView) rent.findViewById(R.id.web_view)).getLastLoadedUrl().contains("id=302"));
        assertEquals("", App.getTarget());
    }

    @Test
    public void anUnpaidOrderOpensNothingOnReturn() throws Exception {
        TestServer.signIn();
        // With the custom_order target pending and location granted, MainActivity starts no
        // activity for this signed-in user.
        App.setTarget("custom_order");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
    }

    @Test
    public void withoutTokenPushOpensLogin() throws Exception {
        // An empty token makes the push end on WXLoginActivity, whichever branch opened() takes.
        AndroidUtils.writeSharedPreferencesString("token", "");
        assertEquals(WXLoginActivity.class.getName(),
                opened(push("{\"extra\":{\"type\":\"active\",\"id\":\"5\"}}")));
    }
}
