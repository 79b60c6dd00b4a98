/*
 * Shows exactly one placeholder row, inflated fresh on every getView call.
 */
package com.bridevan.mjmh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridevan.mjmh.R;

public class EmptyListAdapter extends BaseAdapter {

    private int layoutResId=0;
    private Context context;

    public EmptyListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int i) {
        // The position itself serves as the item; there is no backing data.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Zero means no custom layout was chosen, so item_empty_adapter is used; any other value
        // is inflated as a layout id.
        if (layoutResId==0){
            view= LayoutInflater.from(context).inflate(R.layout.item_empty_adapter,viewGroup,false);
        }else {
            view= LayoutInflater.from(context).inflate(layoutResId,viewGroup,false);
        }

        return view;
    }


}
