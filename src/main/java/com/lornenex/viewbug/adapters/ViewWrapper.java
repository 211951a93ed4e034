/*
 * Wraps any View in a RecyclerView holder and keeps its type, so adapters reach it without
 * casting.
 */
package com.lornenex.viewbug.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    public final V view;

    public ViewWrapper(V view) {
        super(view);
        this.view = view;
    }

    public V getView(){
        return view;
    }

}
