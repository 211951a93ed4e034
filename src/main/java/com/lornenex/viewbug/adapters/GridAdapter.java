/*
 * Keeps its own list of files: setItems replaces it wholesale and addItems splices new files into
 * it. Each cell is a MediaItemView sized to one grid column. Every cell reports taps back through
 * this adapter's onClickItem, which forwards them to the one listener given to setListener.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.viewbug.widget.Component.GridAdapterListener;
import com.lornenex.viewbug.widget.Component.MediaItemView;
import com.lornenex.viewbug.widget.Component.MediaItemViewListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Square thumbnails of media files for the gallery grid; a tapped file goes to the listener.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> implements MediaItemViewListener {
    public final Context mContext;
    public final ArrayList<File> mItems = new ArrayList<>();
    public GridAdapterListener mListener;

    public GridAdapter(Context context) {
        mContext = context;
    }

    public void setListener(GridAdapterListener listener) {
        mListener = listener;
    }

    public void setItems(ArrayList<File> files) {
        mItems.clear();
        mItems.addAll(files);
        notifyDataSetChanged();
    }

    /**
     * Inserts the files at the given position, usually the current item count.
     */
    public void addItems(ArrayList<File> files, int position) {
        // The position must lie between 0 and the current size, or ArrayList.addAll throws
        // IndexOutOfBoundsException. The insert notice then covers exactly files.size() rows
        // starting at that position.
        mItems.addAll(position, files);
        notifyItemRangeInserted(position, files.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MediaItemView view = new MediaItemView(mContext);
        // Square cells: as wide as one column of the grid.
        RecyclerView.LayoutManager manager = parent instanceof RecyclerView ? ((RecyclerView) parent).getLayoutManager() : null;
        // The column count comes from the grid's span count, or is four when the parent has no
        // GridLayoutManager. For a 1080-pixel-wide grid with 3 spans each cell is 360 pixels high.
        // Before layout the parent width is 0, and the height falls back to WRAP_CONTENT.
        int columns = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 4;
        int side = parent.getWidth() > 0 ? parent.getWidth() / columns : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        view.setListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mediaItemView.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onClickItem(File f) {
        // Taps that arrive before setListener, or with no listener set, are dropped.
        if (mListener != null) {
            mListener.onClickMediaItem(f);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final MediaItemView mediaItemView;

        public ViewHolder(MediaItemView view) {
            super(view);
            mediaItemView = view;
        }
    }
}
