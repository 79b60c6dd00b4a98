/*
 * Shared helpers for this package. idle drains the main looper, pick taps an option in the latest
 * popup by its text, rows strips the header and footer wrapper from a list's adapter, and find
 * searches a view tree for a TextView with an exact text.
 */
package com.bridevan.mjmh.main;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;


import org.robolectric.RuntimeEnvironment;


import static org.robolectric.Shadows.shadowOf;

/** Signs in the seeded user as LoginActivity and MyFragment do, and taps popup options. */
final class Screens {

    /**
     * Only static helpers, so no instance is ever made.
     */
    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the option with that text in the popup shown last, as a finger does. */
    static void pick(String text) {
        // Throws a NullPointerException if no popup has been shown, or if no option has that text.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = find(w.getContentView(), text);
        v.setPressed(true);
        v.performClick();
        // Runs the work the click posted, so callers read the updated rows right away.
        idle();
    }

    /** The list's own adapter, without the header and footer rows. */
    static ListAdapter rows(ListView list) {
        ListAdapter ad = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter when it has headers or footers.
        // Unwrapping makes position 0 the first data row.
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    static View find(View root, String text) {
        // Depth-first in child order, matching the whole text exactly. Button and other TextView
        // subclasses match as well, the first match wins, and null means none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
