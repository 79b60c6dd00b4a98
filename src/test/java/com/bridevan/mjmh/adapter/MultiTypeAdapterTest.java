/*
 * Checks MultiTypeAdapter and CommonAdapter using plain strings and the platform's one-line list
 * layout. Delegates claim rows by prefix, and each test reads row text back through getView.
 * Together this covers how a view type is chosen, how a row is bound, and whether the adapters
 * keep the list they were given.
 */
package com.bridevan.mjmh.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridevan.mjmh.adapter.adapter.CommonAdapter;
import com.bridevan.mjmh.adapter.adapter.ViewHolder2;
import com.bridevan.mjmh.adapter.multitype.MultiTypeAdapter;
import com.bridevan.mjmh.adapter.multitype.base.ItemViewDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Rows get the delegate that claims their item, and the list adapters keep the caller's list.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiTypeAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Serves as the parent for getView; rows are built against it but never added to it.
     */
    private final FrameLayout parent = new FrameLayout(context);

    /** Claims strings starting with its prefix and shows them behind it in brackets. */
    private static class PrefixDelegate implements ItemViewDelegate<String> {
        private final String prefix;

        PrefixDelegate(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public boolean isForViewType(String item, int position) {
            // An empty prefix claims every string, which makes that delegate a catch-all when it
            // is added last.
            return item.startsWith(prefix);
        }

        @Override
        public void bindView(ViewHolder2 holder, String item, int position) {
            holder.setText(android.R.id.text1, "[" + prefix + "]" + item);
        }
    }

    private String rowText(android.widget.BaseAdapter adapter, int position) {
        return ((TextView) adapter.getView(position, null, parent).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void eachRowTakesTheFirstDelegateThatClaimsIt() {
        // The list is mutable so the test can insert into it later.
        List<String> items = new ArrayList<>(Arrays.asList("banner", "label", "item-1", "item-2"));
        MultiTypeAdapter<String> adapter = new MultiTypeAdapter<>(context, items);
        adapter.addDelegate(new PrefixDelegate("banner"));
        adapter.addDelegate(new PrefixDelegate("item"));
        adapter.addDelegate(new PrefixDelegate(""));

        // Three delegates give three view types, numbered in the order they were added: banner 0,
        // item 1, catch-all 2. "label" matches neither banner nor item, so it falls to 2, while
        // "item-2" gets 1 even though the catch-all would also claim it.
        assertEquals(3, adapter.getViewTypeCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(3));
        assertEquals("[item]item-2", rowText(adapter, 3));
        assertEquals("[]label", rowText(adapter, 1));

        // After item-0 is inserted at the front and setData is called, the count is 5 and row 0 is
        // type 1.
        items.add(0, "item-0");
        adapter.setData(items);
        assertEquals(5, adapter.getCount());
        assertEquals(1, adapter.getItemViewType(0));
    }

    @Test(expected = IllegalStateException.class)
    public void aRowNoDelegateClaimsIsRefused() {
        MultiTypeAdapter<String> adapter = new MultiTypeAdapter<>(context, Arrays.asList("other"));
        adapter.addDelegate(new PrefixDelegate("banner"));
        // No delegate claims "other", so asking for its view type throws.
        adapter.getItemViewType(0);
    }

    @Test
    public void commonAdapterKeepsTheCallersListAndAppendsPages() {
        List<String> page1 = new ArrayList<>(Arrays.asList("a", "b"));
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, android.R.layout.simple_list_item_1, page1) {
            @Override
            protected void convert(ViewHolder2 holder, String item, int position) {
                holder.setText(android.R.id.text1, position + ":" + item);
            }
        };
        // Removing an item from page1 after construction changes the adapter's count, which shows
        // the adapter holds that same list.
        page1.remove(0);
        assertEquals(1, adapter.getCount());
        assertEquals("0:b", rowText(adapter, 0));

        adapter.addData(Arrays.asList("c", "d"));
        // addData had appended c and d to page1 itself. Adding page1 to itself must then leave it
        // as b, c, d, without duplicates.
        adapter.addData(page1);
        assertEquals(Arrays.asList("b", "c", "d"), page1);
        adapter.remove(1);
        // Removing position 1 drops c, so row 1 now binds d with position 1.
        assertEquals("1:d", rowText(adapter, 1));
    }
}
