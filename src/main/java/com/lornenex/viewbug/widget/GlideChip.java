/*
 * A Material Chip that can take its icon from a URL loaded by Glide and tell a GlideChipListener
 * when it is ready. setNameIcon sets the text and notifies at once. The four-argument setIconUrl
 * delays both the text and the notification until the bitmap arrives, so a failed load never
 * notifies. The two-argument form changes only the icon and never notifies. Each of these setters
 * returns the chip for chaining.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.chip.Chip;
import com.lornenex.viewbug.interfaces.GlideChipListener;

public class GlideChip extends Chip {

    /**
     * Optional callback; every place that notifies it checks for null first.
     */
    public GlideChipListener listener;

    public GlideChip(Context context) {
        super(context, null);
    }

    public GlideChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideChip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public GlideChipListener getListener() {
        return listener;
    }

    public void setListener(GlideChipListener listener) {
        this.listener = listener;
    }

    public GlideChip setNameIcon(String name){

        setText(name);

        GlideChipListener listener = this.listener;

        // call back for chip loaded
        if(listener != null){

            listener.loadedFinished();

        }

        return this;

    }

    /**
     * The text is applied only in onResourceReady, so a failed or cleared load leaves the previous
     * text in place.
     */
    public GlideChip setIconUrl(String n_text, String url, Drawable placeHolder, Context ctx) {

        RequestOptions reqOptions = new RequestOptions();

        reqOptions.centerCrop();
        reqOptions.priority(Priority.NORMAL);
        reqOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        reqOptions.placeholder(placeHolder);
        // Decodes at 75 by 75 px, center-cropped and then circle-cropped, with the disk cache off,
        // so the image is not read back from disk on later calls.
        reqOptions.override(75, 75);
        reqOptions.circleCrop();

        Context c = getContext();

        // A non-null context passed in takes precedence over the chip's own, and it decides which
        // lifecycle Glide ties the request to.
        if(ctx != null) c = ctx;


        // The placeholder is applied both in the options and on the builder, with the same
        // drawable each time.
        Glide.with(c).asBitmap().apply(reqOptions).placeholder(placeHolder).load(url).into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

                // Called when Glide releases the bitmap; switching to the placeholder stops the
                // chip from drawing a bitmap Glide may reuse.
                setChipIcon(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                // Any exception while building or applying the icon is caught, which also skips
                // setText and the listener.
                try{

                    Resources resource = getResources();

                    // The bitmap is wrapped and made circular for the chip icon, on top of Glide's
                    // circle crop.
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resource, bitmap);

                    roundedBitmapDrawable.setCircular(true);

                    setChipIcon(roundedBitmapDrawable);

                    setText(n_text);

                    GlideChipListener listener = GlideChip.this.listener;

                    if(listener != null){

                        listener.loadedFinished();

                    }

                }catch (Exception ex){

                }


            }
        });

        return this;

    }

    public GlideChip setIconUrl(String url, Drawable placeHolder) {

        // Uses the chip itself as the Glide scope and none of the options above. Since the target
        // asks for no size, the bitmap is loaded at its original size.
        Glide.with(GlideChip.this).asBitmap().placeholder(placeHolder).load(url).into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

                setChipIcon(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                try {

                    Resources resource = getResources();

                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resource, bitmap);

                    roundedBitmapDrawable.setCircular(true);

                    setChipIcon(roundedBitmapDrawable);

                }catch (Exception ex){


                }


            }
        });

        return this;

    }
}
