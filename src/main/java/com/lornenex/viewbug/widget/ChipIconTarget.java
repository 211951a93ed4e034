/*
 * Glide bitmap target bound to one GlideChip, held in a final field set at construction. When
 * Glide clears the load, the chip's icon is replaced by whatever placeholder Glide passes, which
 * may be null.
 */
package com.lornenex.viewbug.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ChipIconTarget extends CustomTarget<Bitmap> {
    public final GlideChip chip;
    public ChipIconTarget(GlideChip chip) {
        this.chip = chip;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        chip.setChipIcon(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
    }
}
