/*
 * Checks the bottom tabs of MainActivity. Each tab must leave exactly its own main fragment
 * visible, location updates must start with the screen and stop when it is destroyed, and the
 * discover list must scroll to its end. A tap on the brand image must open a web page screen with
 * id "718". The location permission is granted before setup, so the screen can ask for updates
 * while it starts.
 */
package com.bridevan.mjmh.main;

import com.bridevan.mjmh.TestServer;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.MyWebViewActivity;
import com.bridevan.mjmh.fragment.main.HomeFragment;
import com.bridevan.mjmh.fragment.main.HouseFragment;
import com.bridevan.mjmh.fragment.main.InfoFragment;
import com.bridevan.mjmh.fragment.main.MyFragment;
import com.bridevan.mjmh.fragment.main.StoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void tabsSwitchFragments() throws Exception {
        TestServer.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = screen.get();
        ViewGroup tabs = a.findViewById(R.id.tab_layout);
        Class<?>[] shown = {HomeFragment.class, HouseFragment.class, InfoFragment.class, StoreFragment.class, MyFragment.class};
        // Runs from the last tab to the first, so the loop ends on the home tab, the one shown
        // after setup.
        for (int i = shown.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            // Fragment transactions are posted, so the looper must run before the hidden flags are
            // read.
            Screens.idle();
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Only fragments whose tag ends in "Fragment" are checked. Each must be hidden
                // exactly when it is not an instance of the class for tab i.
                if (f.getTag() != null && f.getTag().endsWith("Fragment")) {
                    assertEquals(f.getTag(), !shown[i].isInstance(f), f.isHidden());
                }
            }
        }
        // The location updates asked for once the permission is there stop with the screen.
        ShadowLocationManager location = shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE));
        // One listener is registered while the screen runs.
        assertEquals(1, location.getLocationUpdateListeners().size());
        screen.pause().stop().destroy();
        // Tearing the screen down removes that listener.
        assertEquals(0, location.getLocationUpdateListeners().size());
    }

    @Test
    public void discoverListScrollsToItsEndAndTheBrandOpensItsPage() throws Exception {
        TestServer.signIn();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        // The list sits in the fragment tagged "customFragment", and this lookup runs straight
        // after the tab click.
        ListView list = a.getSupportFragmentManager().findFragmentByTag("customFragment").getView().findViewById(R.id.list_view);
        View brand = null;
        for (int i = 0; i < list.getCount(); i++) {
            // Steps the selection one row at a time and idles each time, so that every row is laid
            // out at some point.
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Keeps the first brand view found. If no row ever holds one, brand stays null and the
            // click below throws.
            brand = brand != null ? brand : list.findViewById(R.id.iv_brand);
        }
        brand.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The id travels as a String extra, not an int.
        assertEquals("718", next.getStringExtra("id"));
    }
}
