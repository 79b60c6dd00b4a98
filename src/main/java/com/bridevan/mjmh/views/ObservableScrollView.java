/*
 * Only the constructor used by layout inflation is defined; no scroll handling is added or
 * overridden.
 */
package com.bridevan.mjmh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView that OnScrollChangedListener reports on.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
