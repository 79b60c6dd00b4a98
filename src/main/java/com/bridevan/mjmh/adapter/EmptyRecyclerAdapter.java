/*
 * RecyclerView adapter that always reports one item, an item_empty_adapter view in an EmptyHolder,
 * with nothing to bind.
 */
package com.bridevan.mjmh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevan.mjmh.R;

public class EmptyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_adapter,parent,false);

        return new EmptyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


    }

    @Override
    public int getItemCount() {
        return 1;
    }

    protected  class EmptyHolder extends RecyclerView.ViewHolder{

        private TextView textView;

        public EmptyHolder(View itemView) {
            super(itemView);

            textView=itemView.findViewById(R.id.tv_no_data);

        }
    }
}
