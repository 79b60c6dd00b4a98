// Stand-in for FlycoTabLayout's OnTabSelectListener: reports taps on a tab.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
