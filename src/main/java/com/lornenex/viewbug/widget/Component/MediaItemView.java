/*
 * Builds a full-size, centre-cropped thumbnail view, loads a file into it with Glide on bind, and
 * on a tap passes the bound file to the listener set through setListener.
 */
package com.lornenex.viewbug.widget.Component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lornenex.viewbug.R;

import java.io.File;

/**
 * One cell of the gallery grid: the thumbnail of a media file. A tap reports the file to the
 * listener.
 */
public class MediaItemView extends FrameLayout implements View.OnClickListener {
    public ImageView mMediaThumb;
    public File mFile;
    public MediaItemViewListener mListener;

    public MediaItemView(Context context) {
        super(context);
        ImageView thumb = new ImageView(context);
        thumb.setId(R.id.mMediaThumb);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The thumbnail is added with its id before this runs; bind draws into the field
        // mMediaThumb, not into the local view.
        new MediaItemView_ViewBinding(this);
        setOnClickListener(this);
    }

    public void setListener(MediaItemViewListener listener) {
        mListener = listener;
    }

    public void bind(File file) {
        mFile = file;
        Glide.with(getContext()).load(file).centerCrop().into(mMediaThumb);
    }

    @Override
    public void onClick(View v) {
        // Before bind or setListener a tap reports nothing.
        if (mListener != null && mFile != null) {
            mListener.onClickItem(mFile);
        }
    }
}
