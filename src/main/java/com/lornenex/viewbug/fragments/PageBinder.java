/*
 * Shows one drawable in a RecyclerView page row: the binder keeps the drawable id given at
 * construction, inflates row_page for view type PAGE, and sets that image on each bind.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.viewbug.R;

import jp.satorufujiwara.binder.recycler.RecyclerBinder;

public class PageBinder extends RecyclerBinder<DemoViewType> {
    /**
     * Fixed at construction, so every row this binder binds shows the same drawable.
     */
    public final
    @DrawableRes
    int mResId;

    public PageBinder(Activity activity, @DrawableRes int resourceId) {
        super(activity, DemoViewType.PAGE);
        mResId = resourceId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mImageView.setImageResource(mResId);
        // Recycled holders get this tag overwritten with the current position.
        viewHolder.mImageView.setTag(position);
    }

    @Override
    public int layoutResId() {
        return R.layout.row_page;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final AspectRatioImageView mImageView;

        public ViewHolder(View view) {
            super(view);
            // The cast throws ClassCastException unless img_page in row_page is an
            // AspectRatioImageView.
            mImageView = (AspectRatioImageView) view.findViewById(R.id.img_page);

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
