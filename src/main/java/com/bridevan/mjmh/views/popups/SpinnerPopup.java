/*
 * A dropdown list that matches the anchor's width and shows the given strings in a ListView.
 * Tapping a row passes items[position] to the listener and dismisses the popup. Size, adapter and
 * content view are all set up once, in the constructor.
 */
package com.bridevan.mjmh.views.popups;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridevan.mjmh.R;

public class SpinnerPopup extends BasePopup {

    private SpinnerItemClickListener listener;

    private View anchorView;
    private String[] items;

    public SpinnerPopup(Context context, View parentView, String[] data) {
        super(context);

        anchorView = parentView;
        items = data;

        setupList();
    }

    private void setupList() {
        // The width is read at construction time, so the anchor must already be laid out; an
        // anchor that has not been laid out reports a width of 0.
        setWidth(anchorView.getWidth());
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        setOutsideTouchable(false);
        setFocusable(true);

        // The adapter wraps the same items array that onItemSelected indexes.
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.spinner_item_tv, items);

        LinearLayout popupLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mypinner_dropdown, null);
        ListView listView = (ListView) popupLayout.findViewById(R.id.listView);
        listView.setAdapter(arrayAdapter);

        setContentView(popupLayout);

        // The click listener must be set with setOnItemClickListener before a row is tapped.
        listView.setOnItemClickListener(this::onItemSelected);
    }

    private void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position is the row index in the adapter, so items[position] is that row's text.
        listener.onItemClick(items[position]);
        dismiss();
    }

    public void setOnItemClickListener(SpinnerItemClickListener listener) {
        this.listener = listener;
    }

    public interface SpinnerItemClickListener {
        void onItemClick(String item);
    }
}
