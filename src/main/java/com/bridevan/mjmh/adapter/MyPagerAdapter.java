/*
 * Pages a ViewPager through the MyListView list given to setViews. Each page view is also its own
 * key: instantiateItem adds the view and returns it, isViewFromObject compares by identity, and
 * destroyItem removes it. setViews must come before the pager asks for the count, since getCount
 * reads the list directly.
 */
package com.bridevan.mjmh.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bridevan.mjmh.views.MyListView;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter{
    private Context context;
    private List<MyListView> views;

    public MyPagerAdapter(){
    }

    public MyPagerAdapter(Context context){
        this.context = context;
    }

    public void setViews(List<MyListView> views) {
        this.views = views;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
