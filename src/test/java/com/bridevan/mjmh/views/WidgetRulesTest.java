/*
 * Runs under Robolectric and drives PickerView, ExpandTabView and FlexRadioGroup with synthetic
 * touches and clicks, checking selected indices and listener calls. Each picker gets fixed 300 by
 * 500 bounds, so drag distances map to whole rows. Every value change a picker reports goes into
 * the shared changes list, which each test reads after its gestures.
 */
package com.bridevan.mjmh.views;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The picker wheel, the filter tab row and the radio group the screens rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * Seven options, which is more than the five the wrap-around test needs.
     */
    private static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each entry is {oldVal, newVal} from one listener call. JUnit builds a new test instance per
     * test method, so the list starts empty in every test.
     */
    private final List<int[]> changes = new ArrayList<>();

    /** 500 px high, so each of the five rows is 100 px and the middle row is centred at 250. */
    private PickerView picker(String[] values, int value) {
        PickerView picker = new PickerView(context, null);
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 300, 500);
        picker.setDisplayedValues(values);
        picker.setValue(value);
        // The listener is attached after setValue, so the starting value leaves no entry.
        picker.setOnValueChangedListener((PickerView.OnValueChangedListener) (p, oldVal, newVal) -> changes.add(new int[]{oldVal, newVal}));
        return picker;
    }

    /** A slow drag from y=250 by dy px: too slow to fling. */
    private void drag(PickerView picker, float dy) {
        // All events share down time t. The second MOVE to the final y makes the last movement
        // before the UP cover no distance.
        long t = SystemClock.uptimeMillis();
        touch(picker, t, t, MotionEvent.ACTION_DOWN, 250);
        touch(picker, t, t + 1000, MotionEvent.ACTION_MOVE, 250 + dy / 2);
        touch(picker, t, t + 2000, MotionEvent.ACTION_MOVE, 250 + dy);
        touch(picker, t, t + 3000, MotionEvent.ACTION_MOVE, 250 + dy);
        touch(picker, t, t + 4000, MotionEvent.ACTION_UP, 250 + dy);
    }

    private void tap(PickerView picker, float y) {
        long t = SystemClock.uptimeMillis();
        touch(picker, t, t, MotionEvent.ACTION_DOWN, y);
        // A 50 ms down and up at one y, with no movement. The tests expect a tap on a row above or
        // below the centre to select that row.
        touch(picker, t, t + 50, MotionEvent.ACTION_UP, y);
    }

    private void touch(PickerView picker, long down, long at, int action, float y) {
        // x = 150 is the horizontal centre of the 300 px picker. The event is recycled right after
        // onTouchEvent, so the picker must not keep a reference to it.
        MotionEvent event = MotionEvent.obtain(down, at, action, 150, y, 0);
        picker.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pickerSelectsByDragAndTapAndReportsOncePerGesture() {
        // Trace of the gestures below: value 2 is 周三. Dragging up 100 px (one row) moves to 3.
        // Dragging down 200 px moves back two rows to 1. Tapping 100 px below the centre picks the
        // row below, 2. Tapping the centre row changes nothing.
        PickerView picker = picker(DAYS, 2);
        assertEquals("周三", picker.getContentByCurrValue());

        drag(picker, -100);
        assertEquals(3, picker.getValue());
        assertEquals("周四", picker.getContentByCurrValue());
        drag(picker, 200);
        assertEquals(1, picker.getValue());
        tap(picker, 250 + 100);
        assertEquals(2, picker.getValue());
        tap(picker, 250);
        assertEquals(2, picker.getValue());

        // There are only three entries. Each drag or tap reports once, with its start and end
        // values, not once per row passed, and the centre tap reports nothing.
        assertEquals(3, changes.size());
        assertEquals(Arrays.toString(new int[]{2, 3}), Arrays.toString(changes.get(0)));
        assertEquals(Arrays.toString(new int[]{3, 1}), Arrays.toString(changes.get(1)));
        assertEquals(Arrays.toString(new int[]{1, 2}), Arrays.toString(changes.get(2)));

        // setValue from code changes the value without calling the listener.
        picker.setValue(5);
        assertEquals(3, changes.size());
    }

    @Test
    public void pickerWrapsAroundWithFiveOrMoreOptionsOnly() {
        // With seven options the wheel wraps. Dragging down one row from 0 gives 6, and tapping
        // two rows below the centre from 6 goes past the end to 1.
        PickerView picker = picker(DAYS, 0);
        drag(picker, 100);
        assertEquals(6, picker.getValue());
        tap(picker, 250 + 200);
        assertEquals(1, picker.getValue());

        String[] times = {"上午", "下午", "晚上"};
        // With three options the wheel does not wrap. A downward drag at 0 stays at 0, and a 500
        // px (five-row) upward drag stops at the last index, 2. Tapping below that row leaves it
        // at 2, so only the drag to 2 is reported.
        PickerView shortPicker = picker(times, 0);
        // The first picker's reports are also in the list, so it is cleared before counting the
        // short picker's.
        changes.clear();
        drag(shortPicker, 100);
        assertEquals(0, shortPicker.getValue());
        drag(shortPicker, -500);
        assertEquals(2, shortPicker.getValue());
        tap(shortPicker, 250 + 100);
        assertEquals(2, shortPicker.getValue());
        assertEquals(1, changes.size());
    }

    @Test
    public void pickerKeepsValueInsideNewOptionsAndTakesVisitListener() {
        PickerView picker = picker(DAYS, 6);
        // With only two options, the old value 6 no longer fits and drops to 0. An out-of-range
        // setValue(9) then ends at 1.
        picker.setDisplayedValues(new String[]{"上午", "下午"});
        assertEquals(0, picker.getValue());
        picker.setValue(9);
        assertEquals(1, picker.getValue());

        List<Integer> values = new ArrayList<>();
        picker.setOnValueChangedListener((view, num, value) -> values.add(value));
        // y = 150 is one row above the centre, so the value goes from 1 to 0. The replacement
        // listener receives the new value as its third argument.
        tap(picker, 150);
        assertEquals(Arrays.asList(0), values);
    }

    @Test
    public void expandTabExpandsOneTabAtATime() {
        ExpandTabView tabs = new ExpandTabView(context, null);
        List<String> calls = new ArrayList<>();
        // One child per title, none of them selected at first.
        tabs.setValue(Arrays.asList("区域", "价格", "户型", "面积"));
        tabs.setOnButtonClickListener((position, expanded) -> calls.add(position + ":" + expanded));
        assertEquals(4, tabs.getChildCount());
        assertEquals(-1, selectedTab(tabs));

        // Clicking a tab selects it and deselects the others, and clicking the selected tab again
        // collapses it. Each click reports the position and whether that tab is now expanded.
        tabs.getChildAt(1).performClick();
        assertEquals(1, selectedTab(tabs));
        tabs.getChildAt(2).performClick();
        assertEquals(2, selectedTab(tabs));
        tabs.getChildAt(2).performClick();
        assertEquals(-1, selectedTab(tabs));
        assertEquals(Arrays.asList("1:true", "2:true", "2:false"), calls);

        tabs.getChildAt(0).performClick();
        tabs.resetTabs();
        assertEquals(-1, selectedTab(tabs));
        // After resetTabs, clicking the tab that was open expands it again ("3:true") instead of
        // collapsing it. So reset clears the view's own record of the open tab, not just the
        // selected flags.
        tabs.getChildAt(3).performClick();
        tabs.resetTabs();
        assertEquals(-1, selectedTab(tabs));
        tabs.getChildAt(3).performClick();
        assertEquals("3:true", calls.get(calls.size() - 1));
    }

    /**
     * Returns the index of the one selected child, or -1 if none is selected. The inner assert
     * fails the test if two children are selected.
     */
    private int selectedTab(ExpandTabView tabs) {
        int selected = -1;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).isSelected()) {
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void flexRadioGroupChecksOneButtonAtATime() {
        FlexRadioGroup group = new FlexRadioGroup(context, null);
        List<Integer> checked = new ArrayList<>();
        group.setOnCheckedChangeListener(checked::add);
        RadioButton red = new RadioButton(context);
        RadioButton blue = new RadioButton(context);
        group.addView(red);
        group.addView(blue);
        assertEquals(View.NO_ID, group.getCheckedRadioButtonId());

        // Clicking a button checks it and unchecks the previously checked one. The listener
        // receives each newly checked id once, in order.
        red.performClick();
        assertEquals(red.getId(), group.getCheckedRadioButtonId());
        blue.performClick();
        assertEquals(blue.getId(), group.getCheckedRadioButtonId());
        assertFalse(red.isChecked());
        assertTrue(blue.isChecked());
        assertEquals(Arrays.asList(red.getId(), blue.getId()), checked);

        // Removing every button leaves the group with no checked id.
        group.removeAllViews();
        assertEquals(View.NO_ID, group.getCheckedRadioButtonId());
    }
}
