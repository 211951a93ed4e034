/*
 * A SwipeRefreshLayout that decides whether a pull may start a refresh from the scroll position of
 * a ScrollView passed in through setView. When built in code with only a Context, it also replaces
 * the refresh spinner's image with an animated GIF loaded by Glide.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.util.Global;

import java.lang.reflect.Field;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public ScrollView scrollview;


    public CustomSwipeRefreshLayout(Context context) {
        super(context, null);
        try {
            // Replace the refresh spinner image with the animated logo
            Field currentSpinner = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            // Reads the library's private mCircleView field by reflection; if it is missing or not
            // accessible, the exception is printed and the default spinner stays.
            currentSpinner.setAccessible(true);
            ImageView spinner = (ImageView) currentSpinner.get(this);

            // The GIF is loaded only when Global.useLastGlideVersion is set; otherwise the spinner
            // keeps its normal image.
            if (Global.useLastGlideVersion) {
                RequestOptions requestOptionsPlaceHolder =
                        new RequestOptions()
                                .error(R.drawable.logo_gif)
                                .useAnimationPool(true)
                                .priority(Priority.IMMEDIATE)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this.getContext())
                        .asGif().load(R.drawable.logo_gif)
                        .apply(requestOptionsPlaceHolder)
                        .into(spinner);
            }


        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The constructor used for XML inflation does not replace the spinner image.
     */
    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // Allows a refresh only when the ScrollView is at the very top; setView must be called
        // before touches reach this layout, because scrollview is used here without a check.
        return scrollview.getScrollY() != 0;
    }

    public void setView(ScrollView scrollview) {
        this.scrollview = scrollview;
    }
}
