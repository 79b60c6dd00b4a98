/*
 * Static helpers for the house tests: drain the main looper, read the latest toast and the next
 * started intent, and tap options in popups, drop-down lists, wheel dialogs and list rows by their
 * text. Most taps end with idle, so posted work has run before the test asserts. Row views are
 * built fresh from the adapter rather than taken from the laid-out list.
 */
package com.bridevan.mjmh.house;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.views.PickerView;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


import static org.robolectric.Shadows.shadowOf;

/** Signs in the seeded user as LoginActivity and MyFragment do; reads and taps what a screen shows. */
final class Houses {

    private Houses() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns the short class name, plus a space and the id extra when the intent has extras,
        // for example ".activity.house.NewHouseDetailActivity 102". It returns null when nothing
        // was started or the intent has no component. Each call consumes one started intent.
        return i == null || i.getComponent() == null ? null : i.getComponent().getShortClassName() + (i.getExtras() == null ? "" : " " + i.getExtras().get("id"));
    }

    /** Taps the option with that text in the popup shown last, as a finger does. */
    static void pick(String text) {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = find(w.getContentView(), text);
        v.setPressed(true);
        v.performClick();
        idle();
    }

    /** Taps the entry with that text in the drop-down list shown last. */
    static void spin(String text) {
        // The drop-down's list is the first child of the latest popup's content view. Entries are
        // compared with equals, so only string items can match, and every matching entry is
        // clicked, not just the first.
        ListView l = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            if (text.equals(l.getAdapter().getItem(i))) {
                l.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /** Turns the wheel of the dialog shown last to that text and confirms. */
    static void pickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        PickerView wheel = (PickerView) d.findViewById(R.id.picker_view);
        // Steps the wheel value 0, 1, 2 and so on until its current content equals text. If it
        // already shows text, no value is set.
        for (int i = 0; !text.equals(wheel.getContentByCurrValue()); i++) {
            wheel.setValue(i);
        }
        d.findViewById(R.id.bt_confirm).performClick();
        idle();
    }

    /** Opens the price dialog on the detail, picks option i and confirms; the next screen's intent. */
    static Intent choose(Activity d, int i) {
        d.findViewById(R.id.tv_book).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.list_view)).performItemClick(null, i, i);
        dialog.findViewById(R.id.confirm_view).performClick();
        // Returns the intent the confirm tap started, or null when none was started.
        return shadowOf(d).getNextStartedActivity();
    }

    /** Taps filter tab i, then its option with that text. */
    static void filter(Activity a, int tab, String text) {
        // The tabs are the children of filter_container's first child, and tab indexes them.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.filter_container)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        pick(text);
    }

    /** The view of one list row, built by the list's adapter as the list would. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The first row showing that text. */
    static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = row(list, i);
            // find searches the whole row, so any TextView in it with exactly that text matches.
            // The method returns null when no row has it.
            if (find(v, text) != null) {
                return v;
            }
        }
        return null;
    }

    /** The text of the view with that id in every row that has one. */
    static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // A null adapter yields an empty list. Rows without a TextView of that id are skipped, so
        // the result can be shorter than the adapter's count.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View v = a.getView(i, null, list).findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    static View find(View root, String text) {
        // Searches depth-first and matches only a TextView whose whole text equals text. A view is
        // checked before its children, and the first match in child order wins.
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
