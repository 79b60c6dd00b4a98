/*
 * Shows chosen pictures in a grid, followed by an add tile while fewer than maxCount are shown.
 * Every cell uses item_filter_image. bindItem turns the cell after the last picture into the add
 * tile and gives every other cell a delete button and an image loaded through GlideUtil, as local
 * or remote depending on isLocation. Add and delete taps are only reported to the
 * PhotoActionListener, and the caller passes the changed list back through setPictures.
 */
package com.bridevan.mjmh.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridevan.mjmh.R;
import com.bridevan.mjmh.bean.PictureBean;
import com.bridevan.mjmh.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GridImageAdapter
 */
public class GridImageAdapter extends RecyclerView.Adapter {
    private Context context;
    private PhotoActionListener actionListener;
    private LayoutInflater inflater;
    /**
     * setPictures stores the caller's list reference, not a copy, and it must not be null because
     * getItemCount reads its size.
     */
    private List<PictureBean> pictures = new ArrayList<>();
    private int maxCount = 9;
    private boolean isLocation;
    protected ItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(@android.support.annotation.NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ViewHolder) viewHolder, i);
    }

    @android.support.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@android.support.annotation.NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public GridImageAdapter(Context context, PhotoActionListener actionListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.actionListener = actionListener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPictures(List<PictureBean> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // The extra slot is the add tile. With maxCount 9, three pictures give 4 items, with
        // positions 0 to 2 as pictures and 3 as the add tile, while nine pictures give 9 items and
        // no add tile.
        if (pictures.size() < maxCount) {
            return pictures.size() + 1;
        }
        return pictures.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks the add tile and 2 a picture; RecyclerView recycles holders only within their
        // own type, so the add tile's image click listener never ends up on a picture.
        if (isAddPosition(position)) {
            return 1;
        } else
            return 2;
    }

    @android.support.annotation.NonNull
    public ViewHolder createItemViewHolder(@android.support.annotation.NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_filter_image, parent, false);
        return new ViewHolder(view);
    }

    private boolean isAddPosition(int position) {
        // The add tile sits right after the last picture, at index pictures.size().
        int appendDataSize = pictures.size() == 0 ? 0 : pictures.size();
        return position == appendDataSize;
    }

    public void bindItem(@android.support.annotation.NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            holder.image.setImageResource(R.drawable.bg_add_photo);
            holder.image.setOnClickListener(this::onAddClick);
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            // The position is read from the holder at tap time, not from the bound index, so it
            // stays correct after items shift without a rebind.
            holder.deleteView.setOnClickListener(view -> onDeleteClick(holder, view));
            String path = pictures.get(position).path;
            // Pictures are center-cropped, show the add-photo drawable while loading and use
            // Glide's ALL disk cache strategy.
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(R.drawable.bg_add_photo).diskCacheStrategy(DiskCacheStrategy.ALL);
            if (isLocation) {
                GlideUtil.loadLocationImage(holder.itemView.getContext(), path, options, holder.image);
            } else {
                GlideUtil.loadImage(holder.itemView.getContext(), path, options, holder.image);
            }
        }
        // Cell taps are only wired when a listener was set before binding.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
        }
    }

    private void onAddClick(View view) {
        actionListener.onAddPhoto();
    }

    private void onDeleteClick(@android.support.annotation.NonNull ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // NO_POSITION means the holder is no longer tied to an item, for example while it is being
        // removed, so the tap is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Only the index is reported; removing the picture and refreshing are left to the
        // listener.
        actionListener.onDeletePhoto(position);
    }

    private void onItemClick(@android.support.annotation.NonNull ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        itemClickListener.onItemClick(position, view);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout deleteView;
        TextView durationText;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            deleteView = view.findViewById(R.id.ll_del);
            durationText = view.findViewById(R.id.tv_duration);
        }
    }

    public interface PhotoActionListener {
        void onAddPhoto();

        void onDeletePhoto(int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }
}
