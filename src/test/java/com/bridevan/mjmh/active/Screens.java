/*
 * Static helpers shared by the event tests to start screens, follow the intents they start, read
 * and tap views, and reach a screen's WebView bridge. Each tap is followed by draining the main
 * looper, so work the tap posted has run before the caller asserts.
 */
package com.bridevan.mjmh.active;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.http.js.JSObject;

import org.robolectric.Robolectric;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Signs the seeded user in against the stand-in server and drives screens the way a user does. */
final class Screens {

    private Screens() {
    }
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start and resume, and the idle that follows lets work posted during
        // setup finish.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    /** Starts the screen that the given one asked for, with the intent it built. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Consumes the intent the screen started last. The assertion fails when it names another
        // class, so a test cannot silently follow the wrong screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    static Intent extras(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return new Intent().putExtras(b);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Taps a row of a dialog's price list. */
    static void pick(Dialog d, int position) {
        ListView list = d.findViewById(R.id.list_view);
        // Clicks with a freshly built row view and uses the position as the id. No idle follows,
        // so the caller's next click or idle runs any posted work.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The bridge object the screen gave its web page. */
    static JSObject page(Activity a) {
        // Returns the object registered under toMjmhApp on the screen's web_view. Calling its
        // methods acts as the page itself would.
        return (JSObject) shadowOf((WebView) a.findViewById(R.id.web_view)).getJavascriptInterface("toMjmhApp");
    }

    static String loadedUrl(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Runs a page's call on another thread, as WebView does, then lets the main thread catch up. */
    static void onBridgeThread(Runnable call) throws InterruptedException {
        Thread t = new Thread(call);
        t.start();
        // join waits until the call has ended, so the idle that follows runs everything it posted
        // to the main looper.
        t.join();
        idle();
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving the clock forward; delayed
        // work needs idleMainLooper with a duration.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
