/*
 * An AppCompatImageView that can return the bitmap it displays. It also carries an int tagId, kept
 * apart from View's object tag, which defaults to 0.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lornenex.viewbug.util.LogUtils;

public class VBImageView extends AppCompatImageView
{
    public int tagId;
    public VBImageView(@NonNull Context context)
    {
       super(context, null);
    }


    public VBImageView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VBImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public Bitmap getImageBitmap()
    {
        Bitmap bitmap = null;
        if (this.getDrawable() != null)
        {
            // getCurrent unwraps state-based drawables to the one shown now. That drawable must be
            // a BitmapDrawable, or the cast throws ClassCastException, for example with a vector
            // or color drawable. With no drawable at all the method returns null.
            BitmapDrawable bmp = (BitmapDrawable) this.getDrawable().getCurrent();
            bitmap = bmp.getBitmap();
            LogUtils.showConsoleMessage("The bitmpa was getted");
        } else
        {
            bitmap = null;
        }

        return bitmap;

    }

    public int getTagId()
    {
        return tagId;
    }

    public void setTagId(int tagId)
    {
        this.tagId = tagId;
    }
}
